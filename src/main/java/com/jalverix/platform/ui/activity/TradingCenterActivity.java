/*
 * Shows a paged list of trade listings under a scrolling header that holds a banner carousel and
 * four shortcut entries. Pull-down, load-more and every resume ask the presenter for page
 * pageIndex. showTradeData takes each result: page 1 replaces both the list and the banner, and
 * later pages append. Load-more is closed once pageIndex reaches the page count. Tapping a list
 * row or a banner slide opens TradeDetailActivity with that TradeInfo under the "trade" extra. The
 * header shortcuts open sale, records, help or a service dialog, and the first two send logged-out
 * users to login instead.
 */
package com.jalverix.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalverix.platform.R;
import com.jalverix.platform.adapter.TradeCenterAdapter;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.TradeInfo;
import com.jalverix.platform.entry.TradeSaleData;
import com.jalverix.platform.presenter.TradingCenterPresenter;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.DialogUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TradingCenterActivity extends BasePActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

@BindView(R.id.swipe_refresh)
SwipeRefreshLayout mSwipeRefreshLayout;
@BindView(R.id.recycler_view)
RecyclerView mRecyclerView;

private Banner banner;
/**
 * Page last requested. When it is 1, the next result replaces the list and banner; any larger
 * value appends to the list.
 */
private int pageIndex = 1;
private TradeCenterAdapter tradeAdapter;
private View headerView;
/**
 * Backing items for the banner slides, looked up by slide position in the banner click handler. It
 * is replaced as a whole on each first-page result.
 */
private List<TradeInfo> bannerList = new ArrayList<>();

@Override
protected BasePresenter createPresenter() {
    return createTradePresenter();
}

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_trading_center);
    initView();
}

private void initView() {
    ButterKnife.bind(this);
    setTitleBarTitle("\u5e10\u53f7\u4ea4\u6613\u4e2d\u5fc3");
    // Inflated with no parent because the adapter, not a layout, owns it once it is added as a
    // header below, so it scrolls with the rows.
    headerView = LayoutInflater.from(this).inflate(R.layout.item_trading_head, null);
    banner = (Banner) headerView.findViewById(R.id.banner);
    headerView.findViewById(R.id.sale_view).setOnClickListener(this);
    headerView.findViewById(R.id.recode_view).setOnClickListener(this);
    headerView.findViewById(R.id.trade_problem).setOnClickListener(this);
    headerView.findViewById(R.id.trade_kf).setOnClickListener(this);

    mSwipeRefreshLayout.setOnRefreshListener(this);
    // Starts with no data; rows arrive only through showTradeData.
    tradeAdapter = new TradeCenterAdapter(R.layout.item_trade_center, null);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.setAdapter(tradeAdapter);
    // Registering with the RecyclerView lets the adapter call onLoadMoreRequested when the list
    // nears its end.
    tradeAdapter.setOnLoadMoreListener(this, mRecyclerView);
    // Keeps the header with its banner and shortcuts visible even while the empty view is shown.
    tradeAdapter.setHeaderAndEmpty(true);
    tradeAdapter.setEmptyView(R.layout.layout_no_data, (ViewGroup) mRecyclerView.getParent());
    tradeAdapter.addHeaderView(headerView);
    tradeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Position indexes the adapter's own data list, which holds TradeInfo rows.
            TradeInfo info = (TradeInfo) adapter.getData().get(position);
            final Intent intent = new Intent(TradingCenterActivity.this, TradeDetailActivity.class);
            intent.putExtra("trade", info);
            startActivity(intent);
        }
    });

    banner.setOnBannerListener(new OnBannerListener() {
        @Override
        public void OnBannerClick(int position) {
            Intent intent = new Intent(TradingCenterActivity.this, TradeDetailActivity.class);
            // The slide position indexes bannerList. That works because bannerList and the banner
            // images are taken from the same getLbtlist result in showTradeData, in the same
            // order.
            final TradeInfo info = bannerList.get(position);
            intent.putExtra("trade", (Serializable) info);
            startActivity(intent);
        }
    });
}

protected TradingCenterPresenter createTradePresenter() {
    return new TradingCenterPresenter();
}

/**
 * 下拉刷新
 */
@Override
public void onRefresh() {
    pageIndex = 1;
    // Turns off load-more while the first page reloads, so a scroll-triggered request for a later
    // page cannot overlap the refresh.
    tradeAdapter.setEnableLoadMore(false);
    ((TradingCenterPresenter) presenter).loadTradingIndex(this, pageIndex);
}

/**
 * 上拉加载
 */
@Override
public void onLoadMoreRequested() {
    pageIndex += 1;
    ((TradingCenterPresenter) presenter).loadTradingIndex(this, pageIndex);
}

@Override
protected void onResume() {
    super.onResume();
    // Every return to this screen starts again from page 1, so pages appended earlier are replaced
    // by the fresh first page.
    pageIndex = 1;
    ((TradingCenterPresenter) presenter).loadTradingIndex(this, pageIndex);
}

public void showTradeData(TradeSaleData data) {
    // Both loading indicators are cleared first, whichever of refresh, resume or load-more caused
    // this result.
    tradeAdapter.loadMoreComplete();
    mSwipeRefreshLayout.setRefreshing(false);
    if (pageIndex == 1) {
        tradeAdapter.setNewData(data.getList());
        bannerList = data.getLbtlist();
        if (data.getLbtlist().size() > 0) {
            List<String> imgList = new ArrayList<String>();
            for (int i = 0; i < data.getLbtlist().size(); i++) {
                TradeInfo bannerItem = (TradeInfo) data.getLbtlist().get(i);
                // Only the first ';'-separated part of iconContent becomes the slide image. For
                // example, "a.png;b.png" gives "a.png".
                imgList.add(Arrays.asList(bannerItem.getIconContent().split(";")).get(0));
            }
            CommonUtils.setupBanner(banner, imgList, true);
            banner.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.GONE);
        }
    } else {
        // An empty later page adds nothing, but the page-count check below still runs.
        if (data.getList().size() > 0) {
            tradeAdapter.addData(data.getList());
        }
    }
    // For example, with a page count of 3, the result for page 3 ends load-more and no request for
    // page 4 is made.
    if (pageIndex >= data.getPageCount()) {
        tradeAdapter.loadMoreEnd(false);
    }
}

@Override
public void onClick(View view) {
    switch (view.getId()) {
        case R.id.sale_view:
            if (getApp().isLogin()) {
                final Intent intent = new Intent(this, SaleAccountActivity.class);
                intent.putExtra("type", "sale");
                startActivity(intent);
            }else{
                startActivity(new Intent(this, LoginActivity.class));
            }
            break;
        case R.id.recode_view:
            if (getApp().isLogin()) {
                startActivity(new Intent(this, TradeRecodeActivity.class));
            }else{
                startActivity(new Intent(this, LoginActivity.class));
            }
            break;
        case R.id.trade_problem:
            final Intent intent = new Intent(this, ProblemActivity.class);
            intent.putExtra("type", "trade");
            startActivity(intent);
            break;
        case R.id.trade_kf:
            DialogUtils.showServiceDialog(this);
            break;
    }
}

}
