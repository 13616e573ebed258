/*
 * Shows one paged list of information entries in a pull-to-refresh RecyclerView, either for a
 * category chosen by the type argument or, when a game name is given, for search results.
 * initViews builds the list with a banner header and starts the first load. Refresh resets page to
 * 1 and load-more increments it, and both go through loadData to the presenter. onDataLoaded takes
 * each page's result: it replaces or appends items, fills the banner from slides on page one of
 * category mode, and ends load-more at the last page.
 */
package com.jalverix.platform.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalverix.platform.R;
import com.jalverix.platform.adapter.InformationAdapter;
import com.jalverix.platform.base.BaseFragment;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.InformationData;
import com.jalverix.platform.entry.InformationDetail;
import com.jalverix.platform.entry.MessageEvent;
import com.jalverix.platform.presenter.InformationPresenter;
import com.jalverix.platform.ui.activity.InformationDetailActivity;
import com.jalverix.platform.utils.CommonUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own refresh and load-more listener, so both gestures drive the shared page counter.
 */
public class InformationListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private Banner banner;
    private View headerView;
    private InformationAdapter adapter;
    /**
     * 1-based page number sent with every request; onDataLoaded reads it to choose between
     * replacing and appending, so it must still hold the requested page when the result arrives.
     */
    private int page = 1;
    /**
     * Set once in initViews from the type argument and used only for category loads, never for
     * search.
     */
    private String category;  //资讯 攻略 八卦 图库
    /**
     * Banner entries in the same order as the banner images, so a banner click position indexes
     * straight into this list; replaced on each page-one category load.
     */
    private List<InformationDetail> slides = new ArrayList<>();
    private String gameName;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_information_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createInformationPresenter();
    }

    /**
     * Packs type and gameName into the arguments bundle so they survive recreation; an empty or
     * null gameName selects category mode, a non-empty one selects search.
     */
    public static InformationListFragment newInstance(int type,String gameName){
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("gameName", gameName);
        InformationListFragment fragment = new InformationListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        // type 0 to 3 map to the four category keys; any other value leaves category null.
        int type = getArguments().getInt("type");
        gameName = getArguments().getString("gameName");
        if (type == 0){
            category = "zixun";
        }else if (type == 1){
            category = "gonglue";
        }else if (type == 2){
            category = "bagua";
        }else if (type == 3){
            category = "tuku";
        }

        //headerView
        headerView = getActivity().getLayoutInflater().inflate(R.layout.item_banner_head, null);
        banner = (Banner) headerView.findViewById(R.id.banner);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with no data; the empty view is attached to the RecyclerView's parent so it shows
        // in its place until items arrive.
        adapter = new InformationAdapter(R.layout.item_information, null);
        adapter.setEmptyView(R.layout.layout_no_data, (ViewGroup) mRecyclerView.getParent());
        mRecyclerView.setAdapter(adapter);
        adapter.addHeaderView(headerView);
        // Tied to the RecyclerView so that scrolling near the end calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        loadData();

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(getActivity(), InformationDetailActivity.class);
                // The banner was built from slides in the same order, so slides.get(position) is
                // the entry whose image was tapped.
                intent.putExtra("data", (Serializable)slides.get(position));
                startActivity(intent);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Items are cast to InformationDetail because the adapter only receives the lists
                // passed through setNewData and addData.
                InformationDetail informationDetail = (InformationDetail) baseQuickAdapter.getData().get(i);
                Intent intent = new Intent(getActivity(), InformationDetailActivity.class);
                intent.putExtra("data", informationDetail);
                startActivity(intent);
            }
        });
    }

    /**
     * Kept apart from createPresenter so a subclass can supply another InformationPresenter;
     * loadData casts presenter back to this type.
     */
    protected InformationPresenter createInformationPresenter(){
        return new InformationPresenter();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only in search mode, each time this page becomes visible, an event with code 11 is
        // posted to the default EventBus.
        if (isVisibleToUser && !TextUtils.isEmpty(gameName)){   //搜索游戏
            EventBus.getDefault().post(new MessageEvent(11, 0,null));
        }
    }

    public void onDataLoaded(InformationData data) {
        // The load-more footer and the refresh spinner are both stopped first, whichever gesture
        // started this load.
        adapter.loadMoreComplete();
        mSwipeRefreshLayout.setRefreshing(false);
        // Page one replaces all items, so a refresh drops earlier pages; slides and banner are
        // refreshed only in category mode, since search hides the banner.
        if (page == 1) {
            adapter.setNewData(data.getLists());
            if (TextUtils.isEmpty(gameName)){
                slides.clear();
                slides = data.getSlides();
                showBanner(slides);
            }
        } else if (data.getLists().size() > 0) {
            adapter.addData(data.getLists());
        }
        // The page is compared with getTotal: with a total of 3, pages 1 and 2 keep load-more
        // active and page 3 ends it; false keeps the end view shown.
        if (page >= data.getTotal()) {
            adapter.loadMoreEnd(false);
        }
    }

    public void showBanner(List<InformationDetail> list){
        // Skipped when the fragment is no longer attached, since the result can arrive after it
        // has been removed.
        if (isAdded()){
            List<String> banners = new ArrayList<>();
            // One image string per entry in slide order, keeping banner positions aligned with
            // slides.
            for (InformationDetail news : list) {
                banners.add(news.getSlide());
            }
            CommonUtils.setupBanner(banner, banners, true);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting page sends the reply into the replace branch of onDataLoaded; load-more is
        // disabled so a scroll cannot advance page while page one reloads.
        page = 1;
        adapter.setEnableLoadMore(false);
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request so the presenter fetches the next page and onDataLoaded
        // sees that same number.
        page++;
        loadData();
    }

    public void loadData() {
        // Category mode when gameName is empty; otherwise search by game name, with the banner
        // header hidden.
        if (TextUtils.isEmpty(gameName)){
            ((InformationPresenter) presenter).loadNewsList(getActivity(), category, page);
        }else{
            ((InformationPresenter) presenter).searchNews(getActivity(),gameName,page);
            banner.setVisibility(View.GONE);
        }
    }
}
