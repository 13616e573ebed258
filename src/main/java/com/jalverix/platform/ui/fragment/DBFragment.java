/*
 * Shows a two-column grid of goods for sale under a header with a banner and sort tabs, with
 * paging, pull-to-refresh and a shortcut to the shopping cart. The sortType and page fields
 * together define the current request. The tab listener, onResume, refresh, load-more and a type 3
 * MessageEvent set them and call loadSaleList. showGoods reads page to replace or append the
 * results, and it keeps the server time from each response. The item click attaches that time to
 * goods opened under the JX sort. Banners are requested once from initViews and drawn by
 * showBanners.
 */
package com.jalverix.platform.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalverix.platform.R;
import com.jalverix.platform.adapter.GoodsAdapter;
import com.jalverix.platform.base.BaseFragment;
import com.jalverix.platform.entry.GoodsBannerInfo;
import com.jalverix.platform.entry.GoodsData;
import com.jalverix.platform.entry.GoodsInfo;
import com.jalverix.platform.entry.MessageEvent;
import com.jalverix.platform.presenter.DbFragmentPresenter;
import com.jalverix.platform.ui.activity.GoodsActivity;
import com.jalverix.platform.ui.activity.ShoppingCartActivity;
import com.jalverix.platform.utils.ShoppingCardHelper;
import com.jalverix.platform.widget.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DBFragment extends BaseFragment<DbFragmentPresenter> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.title_name)
    TextView titleName;
    /**
     * Sort code sent with every list request. It starts as RQ, which matches the tab checked at
     * the end of initViews, and the tab listener changes it.
     */
    private String sortType = "RQ";
    private GoodsAdapter goodsAdapter;
    private View headView;
    private Banner banner;
    private RadioGroup tabGroup;
    private int page = 1;
    /**
     * Server time from the latest list response; items opened while the JX sort is active carry
     * it.
     */
    private long systemTime;

    @Override
    protected DbFragmentPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initViews(View view) {
        EventBus.getDefault().register(this);
        titleName.setText("夺宝联盟");
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        headView = View.inflate(getActivity(), R.layout.item_db_head, null);
        tabGroup = headView.findViewById(R.id.rg_title);
        banner = headView.findViewById(R.id.sib_simple_usage);
        RadioButton radioButton = headView.findViewById(R.id.tv_renqi);
        goodsAdapter = new GoodsAdapter(null);
        goodsAdapter.addHeaderView(headView);
        mRecyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setOnLoadMoreListener(this,mRecyclerView);
        // Because of setHeaderAndEmpty, this empty view sits below the header, so the banner and
        // tabs stay visible when there are no goods.
        View view1 = getLayoutInflater().inflate(R.layout.layout_no_data,null);
        goodsAdapter.setEmptyView(view1);
        goodsAdapter.setHeaderAndEmpty(true);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsInfo info = (GoodsInfo) adapter.getData().get(position);
                Intent intent=new Intent(getActivity(), GoodsActivity.class);
                // Under the JX sort the item gets state 1 and the last server time before it goes
                // into the intent. Under the other sorts it is passed as it came.
                if("JX".equals(sortType)){
                    info.setStates(1);
                    info.setSystemTime(systemTime);
                }
                intent.putExtra("indiana",info);
                startActivity(intent);
            }
        });
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child click on an item adds that item to the cart with the string "5" and
                // then opens the cart screen.
                ShoppingCardHelper.addGoodsToCard((GoodsInfo) adapter.getData().get(position), String.valueOf(5));
                Intent intent = new Intent(getActivity(), ShoppingCartActivity.class);
                startActivity(intent);
            }
        });
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tv_jiexiao:
                        sortType = "JX";
                        break;
                    case R.id.tv_progress:
                        sortType = "JD";
                        break;
                    case R.id.tv_renqi:
                        sortType = "RQ";
                        break;
                    case R.id.tv_zuixin:
                        sortType = "NEW";
                        break;
                }
                // Item timers are cancelled before the list is replaced with page 1 of the new
                // sort.
                goodsAdapter.cancelTimers();
                page = 1;
                presenter.loadSaleList(getActivity(), page, sortType);
            }
        });
        // If this changes the checked tab, RadioGroup calls the listener above, which sends a page
        // 1 request with RQ. That is why the listener is set first.
        radioButton.setChecked(true);
        presenter.loadBanners(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page on every resume, which means the list may be requested twice
        // when the fragment first starts.
        page = 1;
        presenter.loadSaleList(getActivity(), page, sortType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.type) {
            case 3:
                // Reloads the current page and sort without resetting page to 1.
                presenter.loadSaleList(getActivity(), page, sortType);
                break;
        }
    }

    protected DbFragmentPresenter newPresenter() {
        return new DbFragmentPresenter();
    }

    @Override
    public void onRefresh() {
        page = 1;
        presenter.loadSaleList(getActivity(), page, sortType);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so showGoods appends what comes back.
        page++;
        presenter.loadSaleList(getActivity(), page, sortType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_db;
    }

    public void showGoods(GoodsData goodsData) {
        goodsAdapter.loadMoreComplete();
        mSwipeRefreshLayout.setRefreshing(false);
        // The server time is stored and passed to the adapter on every response, including empty
        // later pages.
        systemTime = goodsData.getSystemTime();
        goodsAdapter.setServerTime(systemTime);
        // Page 1 replaces the list and later non-empty pages are appended. When page reaches the
        // page count, for example page 4 of 4, load-more ends.
        if (page == 1) {
            goodsAdapter.setNewData(goodsData.getList());
        } else {
            if (goodsData.getList().size() > 0) {
                goodsAdapter.addData(goodsData.getList());
            }
        }
        if (page >= goodsData.getPageCount()) {
            goodsAdapter.loadMoreEnd(false);//数据全部加载完毕
        }
    }

    public void showBanners(List<GoodsBannerInfo> bannerInfos) {
        // A null or empty list hides the banner view and returns before any other setup.
        if (bannerInfos == null || bannerInfos.size() == 0) {
            banner.setVisibility(View.GONE);
            return;
        }
        // Stops if the fragment is no longer attached, before any image loading is set up.
        if (!isAdded()) return;
        List<String> bannerUrls = new ArrayList<>();
        // Only the image URL of each banner entry is used.
        for (GoodsBannerInfo gameBannerInfo : bannerInfos) {
            bannerUrls.add(gameBannerInfo.getImageUrl());
        }
        if (bannerUrls.size() < 0) return;
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader(true));
        //设置图片集合
        banner.setImages(bannerUrls);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3500);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }
}
