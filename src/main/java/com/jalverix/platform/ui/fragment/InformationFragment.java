/*
 * Shows a titled tab strip over a ViewPager whose four pages are each an InformationListFragment.
 * The titles array drives both the page count and the tab labels. Each page is told its index, and
 * the fragment uses no presenter.
 */
package com.jalverix.platform.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseFragment;
import com.flyco.tablayout.SlidingTabLayout;

public class InformationFragment extends BaseFragment {
    @BindView(R.id.view_pager)  ViewPager mViewPager;
    @BindView(R.id.tab_layout)  SlidingTabLayout mTabLayout;
    @BindView(R.id.tvTopTitle)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Array order is page order: an entry's index is the position passed to
     * InformationListFragment, and adding an entry adds a page.
     */
    private String[] titles = {"资讯","攻略","八卦","图库"};
    private InformationPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_information;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    protected void initViews(View v) {
        // The child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter = new InformationPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps all four pages alive: the current page plus three others.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setViewPager(mViewPager, titles);
        // INVISIBLE hides the back button but keeps its space, so the title does not shift.
        ivBack.setVisibility(View.INVISIBLE);
        tvTitle.setText("资讯中心");

    }

    private class InformationPagerAdapter extends FragmentPagerAdapter {

        public InformationPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Creates a fresh list page for each position. For example, position 2 gives the list
            // fragment index 2 under the third tab.
            return InformationListFragment.newInstance(position, "");

        }
    }
}
