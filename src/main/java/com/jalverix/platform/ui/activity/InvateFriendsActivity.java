/*
 * Builds a share link for the signed-in user, shows it as a QR code and lets the user copy the
 * link or save the code image. initView reads the user from the user manager and the "type" and
 * "usergame" intent extras, then picks the link builder by type and renders the QR bitmap. A long
 * press opens a save popup whose save button hands the image view's drawing cache to
 * SavePictureTask. That task writes a PNG in the background and toasts the result on the main
 * thread. shareUrl is set once in initView and read later by the copy handler.
 */
package com.jalverix.platform.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.User;
import com.jalverix.platform.entry.UserGame;
import com.jalverix.platform.presenter.InviteFriendsPresenter;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.ToastUtils;
import com.jalverix.platform.widget.AnchorPopupWindow;
import com.jalverix.platform.widget.popup.PopupHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

public class InvateFriendsActivity extends BasePActivity {

    @BindView(R.id.picture)
    ImageView mPicture;
    @BindView(R.id.title_name2)
    TextView tvShareTitle;
    @BindView(R.id.tv_title_intro)
    TextView tvIntro;

    private UserGame userGame;
    private User user;
    /**
     * type comes from the intent; shareUrl is what both the QR code and the copy button use.
     */
    private String type, shareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invate_friends);
        initView();
    }

    @Override
    protected BasePresenter createPresenter() {
        return createInvitePresenter();
    }

    private void initView() {
        ButterKnife.bind(this);
        setTitleText("邀请好友");
        user = getUserManager().getUser();
        tvShareTitle.setText("分享" + getResources().getString(R.string.app_name));

        // Html.fromHtml turns the big, font and b tags into spans, so the reward figure 100 shows
        // larger, bold and coloured inside plain text.
        String html = "您邀请的好友在" + getResources().getString(R.string.app_name)
            + "下载游戏并进行充值，每位好友给您的奖励<big><font color ='#18b4ed'><b>100</b></font></big>平台币封顶";
        Spanned spanned = Html.fromHtml(html);
        tvIntro.setText(spanned);

        // Both extras are read every time, but usergame is only used on the games branch.
        userGame = (UserGame) getIntent().getSerializableExtra("usergame");
        type = getIntent().getStringExtra("type");

        // games builds a game-specific link with share type 2; fanlibao builds a plain invite
        // link.
        if (type.equals("games")) {
            shareUrl = buildGameShareUrl(2);
        } else if (type.equals("fanlibao")) {
            shareUrl = buildInviteUrl();
        }

        // CommonUtils.createQrCode encodes the chosen link into the bitmap shown in mPicture.
        Bitmap bitmap = CommonUtils.createQrCode(shareUrl);
        mPicture.setImageBitmap(bitmap);
        mPicture.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showSaveDialog();
                // Returning true consumes the long press so it is not also handled as a normal
                // click.
                return true;
            }
        });
    }

    /**
     * 邀请详情
     */
    private String buildGameShareUrl(int type) {
        // Stays empty if UTF-8 encoding throws, and the caller then receives an empty link.
        String encode = "";
        try {
            // Only the game name is URL-encoded, because it may hold spaces or non-ASCII text; the
            // invite code and game id are appended as is. For example, a name "A B" becomes
            // gameName=A+B.
            encode = "http://server.example:15022/appserver/explore/share?gameName="
                + URLEncoder.encode(userGame.getGame().getName(), "UTF-8") + "&onlyCode="
                + user.getInviteCode() + "&type=" + type + "&gameId="
                + userGame.getGame().getId();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 邀请好友
     */
    private String buildInviteUrl() {
        // Carries only the user's invite code, with no game or type parameters.
        return "http://server.example:15022/appserver/explore/share?onlyCode="
            + user.getInviteCode();
    }

    public void showSaveDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_save_picture, null);
        // PopupHelper.show displays the inflated layout; the final reference lets both button
        // handlers dismiss the same popup.
        final AnchorPopupWindow popupWindow = PopupHelper.show(contentView);
        contentView.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawing cache must be enabled before getDrawingCache can return a bitmap;
                // showSaveResult turns it off after the save finishes.
                mPicture.setDrawingCacheEnabled(true);
                Bitmap bmp = mPicture.getDrawingCache();
                // With no cached bitmap nothing is saved, but the popup is still dismissed below.
                if (null != bmp) {
                    new SavePictureTask().execute(bmp);
                }
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 保存图片到相册
     */
    private class SavePictureTask extends AsyncTask<Bitmap, Void, String> {

        @Override
        protected String doInBackground(Bitmap... params) {
            // Runs off the main thread; only the message string is passed back to onPostExecute.
            return saveBitmap(params);
        }

        @Override
        protected void onPostExecute(String result) {
            showSaveResult(result);
        }

        /**
         * result starts as the failure message and is replaced only after the stream closes. Any
         * exception is printed and the current message is returned, so a failure after the write
         * still reports success.
         */
        protected String saveBitmap(Bitmap... params) {
            String result = "保存失败";
            try {
                String sdcard = Environment.getExternalStorageDirectory().toString();
                // Images go into a platform folder under external storage, created along with any
                // missing parents.
                File file = new File(sdcard + "/platform");
                if (!file.exists()) {
                    file.mkdirs();
                }

                // A millisecond timestamp name keeps successive saves from overwriting each other.
                File pictureFile = new File(file.getAbsolutePath(), new Date().getTime() + ".png");

                FileOutputStream out = new FileOutputStream(pictureFile);
                try {
                    // PNG is lossless, so the quality value 100 has no effect.
                    params[0].compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                } finally {
                    out.close();
                }

                // The message names the folder path, not the file name.
                result = "保存成功" + file.getAbsolutePath();

                // Also registers the image with the system media store so gallery apps can list
                // it.
                MediaStore.Images.Media.insertImage(getContentResolver(),
                    pictureFile.getAbsolutePath(), new Date().getTime() + ".png", null);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // The scan broadcast is given the new file's URI.
                intent.setData(Uri.fromFile(pictureFile));
                sendBroadcast(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;
        }

        protected void showSaveResult(String result) {
            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
            // Disables the cache enabled by the save button, so the next save takes a fresh
            // snapshot.
            mPicture.setDrawingCacheEnabled(false);
        }
    }

    /**
     * 复制到剪切板
     */
    @OnClick(R.id.ll_copy) public void onClick(View view) {
        switch (view.getId()) {
            // Copies the same shareUrl that the QR code encodes, as plain text under the label
            // "Label".
            case R.id.ll_copy:
                //获取剪贴板管理器：
                ClipboardManager cm =
                    (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", shareUrl);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtils.show(this, "成功复制到剪贴板");
                break;

        }
    }

    /**
     * createPresenter returns this, which is what lets other code in the class treat presenter as
     * an InviteFriendsPresenter.
     */
    protected InviteFriendsPresenter createInvitePresenter() {
        return new InviteFriendsPresenter();
    }
}
