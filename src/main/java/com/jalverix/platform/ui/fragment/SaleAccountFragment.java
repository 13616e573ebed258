/*
 * Shows a paged list of TradeInfo items under a header that holds a banner and four shortcut
 * views. initViews builds the header and adapter and wires refresh, load-more, item clicks and
 * banner clicks. onResume calls onRefresh, which resets pageIndex to 1 and asks
 * SaleAccountPresenter2 for that page, while onLoadMoreRequested asks for the next page.
 * showSaleData replaces the list and banner on page 1, appends on later pages and ends load-more
 * at the last page. onClick routes the header shortcuts.
 */
package com.jalverix.platform.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalverix.platform.R;
import com.jalverix.platform.adapter.TradeCenterAdapter;
import com.jalverix.platform.base.BaseFragment;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.TradeInfo;
import com.jalverix.platform.entry.TradeSaleData;
import com.jalverix.platform.presenter.SaleAccountPresenter2;
import com.jalverix.platform.ui.activity.LoginActivity;
import com.jalverix.platform.ui.activity.ProblemActivity;
import com.jalverix.platform.ui.activity.SaleAccountActivity;
import com.jalverix.platform.ui.activity.TradeDetailActivity;
import com.jalverix.platform.ui.activity.TradeRecodeActivity;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.DialogUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SaleAccountFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tvTopTitle)
    TextView tvTitle;
    private TradeCenterAdapter adapter;
    private View headView;
    /**
     * Page last requested: 1 means a load that replaces the data, and higher values append to it.
     */
    private int pageIndex = 1;
    /**
     * Entries behind the banner images, in the same order; replaced on each first-page load and
     * read by the banner click.
     */
    private List<TradeInfo> bannerList = new ArrayList<>();
    private Banner banner;

    @Override
    protected BasePresenter createPresenter() {
        return createSalePresenter();
    }

    @Override
    protected void initViews(View view) {
        ivBack.setVisibility(View.INVISIBLE);
        tvTitle.setText("游戏帐号交易中心");
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_trading_head, null);
        banner = (Banner) headView.findViewById(R.id.banner);
        // The four header views share this fragment as their click listener, and onClick tells
        // them apart by id.
        headView.findViewById(R.id.sale_view).setOnClickListener(this);
        headView.findViewById(R.id.recode_view).setOnClickListener(this);
        headView.findViewById(R.id.trade_problem).setOnClickListener(this);
        headView.findViewById(R.id.trade_kf).setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        adapter = new TradeCenterAdapter(R.layout.item_trade_center, null);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        // The header stays visible while the no-data view shows, so the banner and shortcuts
        // remain usable on an empty list.
        adapter.setHeaderAndEmpty(true);
        adapter.setEmptyView(R.layout.layout_no_data, (ViewGroup) mRecyclerView.getParent());
        adapter.addHeaderView(headView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TradeInfo tradeInfo = (TradeInfo) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), TradeDetailActivity.class);
                // The whole TradeInfo goes in as an extra under "trade", the same key the banner
                // click uses.
                intent.putExtra("trade", tradeInfo);
                startActivity(intent);
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(getActivity(), TradeDetailActivity.class);
                // position indexes bannerList, which built the banner images in the same order.
                intent.putExtra("trade", (Serializable) bannerList.get(position));
                startActivity(intent);
            }
        });
    }

    protected SaleAccountPresenter2 createSalePresenter() {
        return new SaleAccountPresenter2();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sale_account;
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes showSaleData replace rather than append; load-more is switched off
        // while this load runs.
        pageIndex = 1;
        adapter.setEnableLoadMore(false);
        ((SaleAccountPresenter2) presenter).loadSales(getActivity(), pageIndex);
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request, so showSaleData sees the page it is receiving; after page
        // 1, reaching the list end asks for page 2.
        pageIndex += 1;
        ((SaleAccountPresenter2) presenter).loadSales(getActivity(), pageIndex);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment, including the first display, reloads page 1; initViews
        // requests no data.
        onRefresh();
    }


    public void showSaleData(TradeSaleData saleData) {
        // Stops both the load-more footer and the refresh spinner, whichever of them started this
        // load.
        adapter.loadMoreComplete();
        mSwipeRefreshLayout.setRefreshing(false);
        if (pageIndex == 1) {
            adapter.setNewData(saleData.getList());
            bannerList = saleData.getLbtlist();
            if (saleData.getLbtlist().size() > 0) {
                // The banner shows the first of each item's ';'-separated images
                List<String> bannerImgList = new ArrayList<>();
                for (int i = 0; i < saleData.getLbtlist().size(); i++) {
                    // split(";") yields at least one element, so get(0) is the whole string when
                    // there is no ';'; "a.png;b.png" gives "a.png".
                    bannerImgList.add(Arrays.asList(saleData.getLbtlist().get(i).getIconContent().split(";")).get(0));
                }
                CommonUtils.setupBanner(banner, bannerImgList, true);
                banner.setVisibility(View.VISIBLE);
            } else {
                // With no banner entries the banner is hidden, and bannerList holds the empty list
                // just received.
                banner.setVisibility(View.GONE);
            }
        } else {
            // An empty later page adds nothing, but the check below can still end paging.
            if (saleData.getList().size() > 0) {
                adapter.addData(saleData.getList());
            }
        }
        // With a pageCount of 3, pages 1 and 2 leave load-more on and page 3 calls loadMoreEnd;
        // false keeps the end footer shown rather than gone.
        if (pageIndex >= saleData.getPageCount()) {
            adapter.loadMoreEnd(false);
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.sale_view:
                // Selling and viewing records need a logged-in user; otherwise only LoginActivity
                // opens.
                if (getApp().isLogin()) {
                    intent = new Intent(getActivity(), SaleAccountActivity.class);
                    intent.putExtra("type", "sale");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.recode_view:
                if (getApp().isLogin()) {
                    startActivity(new Intent(getActivity(), TradeRecodeActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.trade_problem:
                intent = new Intent(getActivity(), ProblemActivity.class);
                intent.putExtra("type", "trade");
                startActivity(intent);
                break;
            case R.id.trade_kf:
                DialogUtils.showServiceDialog(getActivity());
                break;
        }
    }
}
