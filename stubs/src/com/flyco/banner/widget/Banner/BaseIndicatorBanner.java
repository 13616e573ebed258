// Stand-in for FlycoBanner (com.flyco.banner.widget.Banner.BaseIndicatorBanner): a banner over a support ViewPager
// whose pages the subclass makes from its source list, with a bottom bar holding a row of rounded indicators; the
// one for the page shown takes the select colour and plays the select animation (one of the project's
// com.flyco.banner.a.BaseAnimator animators). The pages turn only when swiped: its one user, the guide, turns auto-scroll off.
package com.flyco.banner.widget.Banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.flyco.banner.a.BaseAnimator;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends RelativeLayout {
    protected Context mContext;
    /** The source items, one page each. */
    protected List<E> mDatas = new ArrayList<>();
    private final ViewPager viewPager;
    private final LinearLayout bar;
    private final List<View> indicators = new ArrayList<>();
    private float indicatorWidth = 6;
    private float indicatorHeight = 6;
    private float indicatorGap = 8;
    private float cornerRadius = 3;
    private int selectColor = 0xFFFFFFFF;
    private int unselectColor = 0x88888888;
    private Class<? extends BaseAnimator> selectAnimClass;
    private int lastPosition = -1;

    public BaseIndicatorBanner(Context context) {
        this(context, null);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(bar, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentIndicator(position);
            }
        });
    }

    /** The page of the item at this position. */
    public abstract View onCreateItemView(int position);

    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        mDatas = list == null ? new ArrayList<E>() : list;
        return (T) this;
    }

    /** Padding of the bottom bar, in dp. */
    @SuppressWarnings("unchecked")
    public T barPadding(float left, float top, float right, float bottom) {
        bar.setPadding(dp2px(left), dp2px(top), dp2px(right), dp2px(bottom));
        return (T) this;
    }

    /** The pages turn only when swiped, so there is no auto-scroll to turn off. */
    @SuppressWarnings("unchecked")
    public T setAutoScrollEnable(boolean isAutoScrollEnable) {
        return (T) this;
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
    public T setSelectAnimClass(Class<? extends BaseAnimator> selectAnimClass) {
        this.selectAnimClass = selectAnimClass;
        return (T) this;
    }

    /** Makes the pages and their indicators and shows the first. */
    public void startScroll() {
        final List<View> pages = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            pages.add(onCreateItemView(i));
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        bar.removeAllViews();
        indicators.clear();
        lastPosition = -1;
        for (int i = 0; i < mDatas.size(); i++) {
            View view = new View(mContext);
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(dp2px(cornerRadius));
            view.setBackground(shape);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp2px(indicatorWidth), dp2px(indicatorHeight));
            lp.leftMargin = i == 0 ? 0 : dp2px(indicatorGap);
            bar.addView(view, lp);
            indicators.add(view);
        }
        setCurrentIndicator(0);
    }

    private void setCurrentIndicator(int position) {
        for (int i = 0; i < indicators.size(); i++) {
            ((GradientDrawable) indicators.get(i).getBackground()).setColor(i == position ? selectColor : unselectColor);
        }
        if (position == lastPosition || position >= indicators.size()) {
            return;
        }
        if (lastPosition >= 0 && lastPosition < indicators.size()) {
            BaseAnimator.reset(indicators.get(lastPosition));
        }
        lastPosition = position;
        if (selectAnimClass != null) {
            try {
                selectAnimClass.newInstance().playOn(indicators.get(position));
            } catch (Exception e) {
                throw new IllegalStateException("cannot play " + selectAnimClass, e);
            }
        }
    }

    protected int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
