/*
 * Shows a paged list of game gift packs below a banner header, with pull-to-refresh and load-more.
 * initViews wires the adapter, header, banner and listeners, then asks the presenter for page 1 of
 * packs and for the slide ads. showPacks and showBanners take the results. The shared page field,
 * set by onRefresh and onLoadMoreRequested, tells showPacks whether a result replaces the list or
 * extends it. Item taps and banner taps open PacksDetailActivity, and the search icon opens
 * SearchActivity.
 */
package com.jalverix.platform.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalverix.platform.R;
import com.jalverix.platform.adapter.GamePacksAdapter;
import com.jalverix.platform.app.MyApp;
import com.jalverix.platform.base.BaseFragment;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.AppInfo;
import com.jalverix.platform.entry.GamePacksData;
import com.jalverix.platform.entry.GamePacksInfo;
import com.jalverix.platform.entry.SlideAd;
import com.jalverix.platform.presenter.GamePacksPresenter;
import com.jalverix.platform.ui.activity.PacksDetailActivity;
import com.jalverix.platform.ui.activity.SearchActivity;
import com.jalverix.platform.utils.CommonUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class GamePacksFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.share)
    ImageView mSearch;
    @BindView(R.id.title_name)
    TextView titleName;
    private GamePacksAdapter adapter;
    private List<AppInfo> appList = new ArrayList<>();
    /**
     * Page number of the next expected result: starts at 1, is reset to 1 by onRefresh and is
     * raised by onLoadMoreRequested, so it must match the page whose results reach showPacks.
     */
    private int page = 1;
    private View headerView;
    /**
     * Stays null until the first showBanners call, then holds the slides in the same order as the
     * banner images, so a banner position indexes it directly.
     */
    private List<SlideAd> slideAds;
    private Banner banner;

    @Override
    protected BasePresenter createPresenter() {
        // Returns a GamePacksPresenter, which the casts of presenter in this class rely on.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_packs;
    }

    @Override
    protected void initViews(View view) {
        titleName.setText("\u6e38\u620f\u793c\u5305");
        mSearch.setVisibility(View.VISIBLE);
        mSearch.setImageResource(R.drawable.icon_search);
        appList = MyApp.appInfoList;
        // Inflated without a parent because it is attached as the adapter's header rather than to
        // a view group.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.item_banner_head, null);
        banner = (Banner) headerView.findViewById(R.id.banner);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with no data; showPacks fills it.
        adapter = new GamePacksAdapter(R.layout.item_game_packs, null);
        mRecyclerView.setAdapter(adapter);
        adapter.setHeaderView(headerView);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        ((GamePacksPresenter) presenter).loadPacks(activity, 1);
        ((GamePacksPresenter) presenter).loadSlideAds(activity);
        // Reads the clicked item from the adapter's current data, so it reflects whatever the last
        // showPacks call put there.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GamePacksInfo gamePacksInfo = (GamePacksInfo) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), PacksDetailActivity.class);
                intent.putExtra("gameId", gamePacksInfo.getGameId());
                intent.putExtra("gameName", gamePacksInfo.getName());
                startActivity(intent);
            }
        });
        // The banner position is looked up in slideAds, which showBanners fills before the banner
        // gets its images.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(getActivity(), PacksDetailActivity.class);
                intent.putExtra("gameId", Integer.valueOf(slideAds.get(position).getSlideProId()));
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.share)
    public void onClick(View view) {
        // Only the share view is bound to this method; the check keeps other ids from opening
        // search.
        int id = view.getId();
        if (id == R.id.share) {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            intent.putExtra("flag", "packs_search");
            startActivity(intent);
        }
    }

    protected com.jalverix.platform.presenter.GamePacksPresenter newPresenter() {
        return new com.jalverix.platform.presenter.GamePacksPresenter();
    }

    @Override
    public void onRefresh() {
        // Setting page back to 1 makes the next showPacks replace the list instead of appending to
        // it.
        page = 1;
        // Turns off load-more while page 1 reloads, so a scroll to the bottom cannot raise page
        // during the refresh.
        adapter.setEnableLoadMore(false);
        ((GamePacksPresenter) presenter).loadPacks(activity, page);
        ((GamePacksPresenter) presenter).loadSlideAds(activity);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request; after page 1 has loaded, the first load-more asks for
        // page 2.
        page++;
        ((GamePacksPresenter) presenter).loadPacks(activity, page);
    }

    public void showPacks(GamePacksData packs) {
        finishLoading();
        // Page 1 replaces the data, whether from the first load or a refresh. Later pages are
        // appended, and an empty page adds nothing.
        if (page == 1) {
            adapter.setNewData(packs.getList());
        } else {
            if (packs.getList().size() > 0) adapter.addData(packs.getList());
        }
        // Ends load-more once the last page has arrived; with a page count of 3, this fires after
        // page 3.
        if (page >= packs.getPageCount()) adapter.loadMoreEnd(false);
    }

    /**
     * Stops both the load-more footer and the refresh spinner, whichever one is active.
     */
    public void finishLoading() {
        adapter.loadMoreComplete();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void showBanners(List<SlideAd> slides) {
        // Results that arrive after the fragment has been detached are dropped.
        if (isAdded()) {
            // The list is reused and cleared rather than replaced, so the banner click listener
            // always reads the latest slides.
            if (slideAds == null) {
                slideAds = new ArrayList<>();
            } else {
                slideAds.clear();
            }
            slideAds.addAll(slides);
            List<String> urls = new ArrayList<>();
            for (SlideAd slideAd : slides) {
                urls.add(slideAd.getImageUrl());
            }
            CommonUtils.setupBanner(banner,urls,true);
        }
    }
}
