/*
 * Builds each guide page in code as a FrameLayout holding a centre-cropped image that fills the
 * page, taken from the drawable resource id at that position in mDatas. The last page also gets a
 * rounded blue button anchored to the bottom centre, whose click goes to the listener set by
 * setOnJumpClickL; earlier pages have no button.
 */
package com.jalverix.platform.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.banner.widget.Banner.BaseIndicatorBanner;

/**
 * The guide pages: one full-screen picture (a drawable) a page; the last page has the button
 * that leaves the guide.
 */
public class SimpleGuideBanner extends BaseIndicatorBanner<Integer, SimpleGuideBanner> {

    public interface OnJumpClickL {
        void onJumpClick();
    }

    private OnJumpClickL onJumpClickL;

    public SimpleGuideBanner(Context context) {
        super(context);
    }

    public SimpleGuideBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnJumpClickL(OnJumpClickL onJumpClickL) {
        this.onJumpClickL = onJumpClickL;
    }

    @Override
    public View onCreateItemView(int position) {
        FrameLayout page = new FrameLayout(mContext);
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // mDatas holds drawable resource ids, so an item goes straight to setImageResource.
        image.setImageResource(mDatas.get(position));
        page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // The button's place follows the data size, so with a single item the only page carries
        // it.
        if (position == mDatas.size() - 1) {
            TextView jump = new TextView(mContext);
            jump.setText("立即体验");
            jump.setTextColor(Color.WHITE);
            jump.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            jump.setGravity(Gravity.CENTER);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.BLUE);
            background.setCornerRadius(dp2px(20));
            jump.setBackground(background);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp2px(160), dp2px(40),
                    Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            // The gravity anchors the button to the bottom centre; this margin lifts it above the
            // page's edge.
            lp.bottomMargin = dp2px(60);
            page.addView(jump, lp);
            jump.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the click does nothing.
                    if (onJumpClickL != null) {
                        onJumpClickL.onJumpClick();
                    }
                }
            });
        }
        return page;
    }
}
