// Stand-in for Umeng share (com.umeng.socialize.ShareAction): the share service is not rebuilt. open() shows a share
// board listing the platforms and added buttons; share() hands the text and link to the platform's app through the
// system's ACTION_SEND and reports to the UMShareListener: onStart, then onResult once the app has it, or onError
// when that app is not installed.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private final List<SnsPlatform> board = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private String text;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        for (SHARE_MEDIA media : list) {
            SnsPlatform sns = new SnsPlatform();
            sns.mShowWord = media.getShowWord();
            sns.mPlatform = media;
            board.add(sns);
        }
        return this;
    }

    /** A button of the board that shows its word; the board draws no icons. */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        SnsPlatform sns = new SnsPlatform();
        sns.mShowWord = showWord;
        board.add(sns);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the board; a tap goes to the board listener, or, without one, shares to the tapped platform. */
    public void open() {
        String[] words = new String[board.size()];
        for (int i = 0; i < words.length; i++) {
            words[i] = board.get(i).mShowWord;
        }
        new AlertDialog.Builder(activity).setItems(words, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SnsPlatform sns = board.get(which);
                if (boardListener != null) {
                    boardListener.onclick(sns, sns.mPlatform);
                } else if (sns.mPlatform != null) {
                    setPlatform(sns.mPlatform).share();
                }
            }
        }).show();
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        StringBuilder body = new StringBuilder();
        if (web != null) {
            append(body, web.getTitle());
            append(body, web.getDescription());
            append(body, web.toUrl());
        } else {
            append(body, text);
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, body.toString());
        if (web != null && web.getTitle() != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        }
        if (platform != null) {
            intent.setPackage(platform.getPackageName());
        }
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            if (listener != null) {
                listener.onError(platform, new IllegalStateException("没有可以接收分享的应用"));
            }
            return;
        }
        activity.startActivity(intent);
        if (listener != null) {
            listener.onResult(platform);
        }
    }

    private static void append(StringBuilder body, String line) {
        if (line != null && !line.isEmpty() && body.indexOf(line) < 0) {
            body.append(body.length() > 0 ? "\n" : "").append(line);
        }
    }
}
