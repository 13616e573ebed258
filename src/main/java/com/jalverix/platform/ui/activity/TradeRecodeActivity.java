/*
 * Hosts four trade-record tabs in a ViewPager under a sliding tab strip. One titles array drives
 * the tab labels, the page count and the page titles. Each page is a TradeRecodeFragment built
 * from its position. The screen uses no presenter.
 */
package com.jalverix.platform.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.ui.fragment.TradeRecodeFragment;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * 交易记录
 *
 */

public class TradeRecodeActivity extends BasePActivity {
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Order matters: each index is passed to TradeRecodeFragment.newInstance, so reordering
     * changes which list each tab shows.
     */
    private String[] tabTitles = {"已发布", "已购买", "已出售","已关注"};
    private TradePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_recode);
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        setTitleBarTitle("交易记录");
        pagerAdapter = new TradePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 3 with four pages keeps every page alive, so switching tabs does not rebuild
        // them.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setViewPager(mViewPager, tabTitles);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    private class TradePagerAdapter extends FragmentPagerAdapter {

        public TradePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position,
            // so each tab's fragment is created once per manager.
            return TradeRecodeFragment.newInstance(position);
        }
    }
}
