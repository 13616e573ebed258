// Stand-in for FlycoBanner (com.flyco.banner.widget.Banner.BaseIndicatorBanner): a BaseBanner whose indicator is a
// row of rounded bars; the one for the page shown takes the select colour and plays the select animation (one of
// the project's com.flyco.banner.a.a_2 animators).
package com.flyco.banner.widget.Banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.banner.a.a_2;
import com.flyco.banner.widget.Banner.base.BaseBanner;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends BaseBanner<E, T> {
    private final List<View> indicators = new ArrayList<>();
    private float indicatorWidth = 6;
    private float indicatorHeight = 6;
    private float indicatorGap = 8;
    private float cornerRadius = 3;
    private int selectColor = 0xFFFFFFFF;
    private int unselectColor = 0x88888888;
    private Class<? extends a_2> selectAnimClass;
    private int lastPosition = -1;

    public BaseIndicatorBanner(Context context) {
        super(context);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Width of each indicator, in dp. */
    @SuppressWarnings("unchecked")
    public T setIndicatorWidth(float indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        return (T) this;
    }

    /** Height of each indicator, in dp. */
    @SuppressWarnings("unchecked")
    public T setIndicatorHeight(float indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        return (T) this;
    }

    /** Space between indicators, in dp. */
    @SuppressWarnings("unchecked")
    public T setIndicatorGap(float indicatorGap) {
        this.indicatorGap = indicatorGap;
        return (T) this;
    }

    /** Corner radius of the indicators, in dp. */
    @SuppressWarnings("unchecked")
    public T setIndicatorCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setIndicatorSelectColor(int selectColor) {
        this.selectColor = selectColor;
        return (T) this;
    }

    /** The animation played on the indicator of the page that comes. */
    @SuppressWarnings("unchecked")
    public T setSelectAnimClass(Class<? extends a_2> selectAnimClass) {
        this.selectAnimClass = selectAnimClass;
        return (T) this;
    }

    @Override
    public View onCreateIndicator() {
        LinearLayout container = new LinearLayout(mContext);
        container.setOrientation(LinearLayout.HORIZONTAL);
        indicators.clear();
        lastPosition = -1;
        for (int i = 0; i < mDatas.size(); i++) {
            View view = new View(mContext);
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(dp2px(cornerRadius));
            view.setBackground(shape);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp2px(indicatorWidth), dp2px(indicatorHeight));
            lp.leftMargin = i == 0 ? 0 : dp2px(indicatorGap);
            container.addView(view, lp);
            indicators.add(view);
        }
        return container;
    }

    @Override
    public void setCurrentIndicator(int position) {
        for (int i = 0; i < indicators.size(); i++) {
            ((GradientDrawable) indicators.get(i).getBackground()).setColor(i == position ? selectColor : unselectColor);
        }
        if (position == lastPosition || position >= indicators.size()) {
            return;
        }
        if (lastPosition >= 0 && lastPosition < indicators.size()) {
            a_2.c(indicators.get(lastPosition));
        }
        lastPosition = position;
        if (selectAnimClass != null) {
            try {
                selectAnimClass.newInstance().d(indicators.get(position));
            } catch (Exception e) {
                throw new IllegalStateException("cannot play " + selectAnimClass, e);
            }
        }
    }
}
