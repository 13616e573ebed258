/*
 * Non-cancelable loading dialog whose views are built in code: a spinning ProgressBar above a
 * white message, inside a shadowed panel. setMessage stores the text, and once onCreate has built
 * the views it also updates the TextView directly. The message can therefore be set before or
 * after the dialog is created.
 */
package com.bramelio.plugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramelio.plugin.manager.resource.ResourceManager;
import com.bramelio.plugin.manager.resource.ResourceName;
import com.bramelio.plugin.utils.DisplayUtils;
import com.bramelio.plugin.utils.ViewUtils;

public class LoadingDialog extends BaseDialog {

    private final static int WRAP_CONTENT = LinearLayout.LayoutParams.WRAP_CONTENT;

    private final static int MATCH_PARENT = LinearLayout.LayoutParams.MATCH_PARENT;

    public LoadingDialog(Context context) {
        super(context);
        // Requests a 200dp by 200dp window; dpToPx keeps that size the same on screens of
        // different density.
        this.getWindow().setLayout(
                DisplayUtils.dpToPx(200),
                DisplayUtils.dpToPx(200)
        );
    }

    /**
     * Stays null until onCreate calls buildLayout, which is why setMessage checks it before use.
     */
    private TextView mTvMsg = null;

    /**
     * Holds text given to setMessage before the views exist; buildLayout copies it into the
     * TextView.
     */
    private String mMessage = null;

    /**
     * 构建视图
     */
    private FrameLayout buildLayout() {
        final FrameLayout rootFrameLayout = new FrameLayout(getContext());
        // Outer layer: a frame with 2dp padding whose drawable has a 2dp stroke and a fill, both
        // fully transparent, so only the padding around the panel shows its effect.
        rootFrameLayout.setLayoutParams(new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        rootFrameLayout.setPadding(
                DisplayUtils.dpToPx(2),
                DisplayUtils.dpToPx(2),
                DisplayUtils.dpToPx(2),
                DisplayUtils.dpToPx(2)
        );
        //background shape
        int strokeWidth = DisplayUtils.dpToPx(2); // 2dp 边框宽度
        int strokeColor = 0x00000000;// 边框颜色
        int fillColor = 0x00000000;// 内部填充颜色
        GradientDrawable gd = new GradientDrawable();// 创建drawable
        gd.setGradientType(GradientDrawable.SWEEP_GRADIENT);
        gd.setStroke(strokeWidth, strokeColor);
        // The corner radius is in raw pixels, unlike the other sizes here, which go through
        // dpToPx.
        gd.setCornerRadius(3);
        gd.setColor(fillColor);
        ViewUtils.setBackground(rootFrameLayout, gd);// 设置边框的矩形
        final RelativeLayout frameLayout = new RelativeLayout(getContext());
        frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        frameLayout.setPadding(DisplayUtils.dpToPx(20), DisplayUtils.dpToPx(20), DisplayUtils.dpToPx(20), DisplayUtils.dpToPx(20));
        frameLayout.setGravity(Gravity.CENTER);
        // The middle layer centers its content inside 20dp padding and uses the SHADOW_BG drawable
        // from ResourceManager as the panel background.
        ViewUtils.setBackground(frameLayout, ResourceManager.getInstance().getDrawable(ResourceName.SHADOW_BG, 0, 0));
        // Inner vertical column, also padded by 20dp, that holds the spinner and the message, both
        // centered.
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setBackgroundColor(Color.TRANSPARENT);
        contentLayout.setPadding(DisplayUtils.dpToPx(20), DisplayUtils.dpToPx(20), DisplayUtils.dpToPx(20), DisplayUtils.dpToPx(20));//内边框
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT);
        params.alignWithParent = true;
        ProgressBar mPbLoading = new ProgressBar(getContext());
        mPbLoading.setClickable(false);
        LinearLayout.LayoutParams paramsPb = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(46),
                DisplayUtils.dpToPx(46));
        // The spinner is a 46dp square with a 10dp gap below it before the text.
        paramsPb.setMargins(0, 0, 0, DisplayUtils.dpToPx(10));
        mTvMsg = new TextView(getContext());
        mTvMsg.setGravity(Gravity.CENTER);
        mTvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTvMsg.setTextColor(Color.parseColor("#ffffffff"));
        // Applies any message set before the dialog was created; a null message leaves the text
        // empty.
        mTvMsg.setText(mMessage);
        LinearLayout.LayoutParams paramsTv = new LinearLayout.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT);
        paramsTv.gravity = Gravity.CENTER;
        contentLayout.addView(mPbLoading, paramsPb);
        contentLayout.addView(mTvMsg, paramsTv);
        frameLayout.addView(contentLayout, params);
        rootFrameLayout.addView(frameLayout);
        return rootFrameLayout;
    }

    @Override
    public void setMessage(String message) {
        this.mMessage = message;
        if (this.mTvMsg != null) {
            this.mTvMsg.setText(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are built here rather than in the constructor, so mTvMsg exists only after the
        // first show() or create().
        final FrameLayout rootFrameLayout = buildLayout();
        setContentView(rootFrameLayout);
    }

}
