/*
 * Shows a paged list of trades under a header that holds a banner of featured trades and four
 * shortcut entries. Resume, pull-to-refresh and load-more each set pageIndex and ask the
 * TabSalePresenter for that page. The presenter answers through showTradeData, which reads the
 * same pageIndex to decide whether to replace the rows or append to them. The banner trades are
 * kept in tradeList, so a banner click at position n opens the n-th of them.
 */
package com.jalverix.platform.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalverix.platform.R;
import com.jalverix.platform.adapter.TradeCenterAdapter;
import com.jalverix.platform.base.BaseFragment;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.TradeInfo;
import com.jalverix.platform.entry.TradeSaleData;
import com.jalverix.platform.presenter.TabSalePresenter;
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

/**
 * 交易中心
 */

public class TabSaleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_name)
    TextView titleName;

    /**
     * Page currently requested. Page 1 rebuilds both the list and the banner, and any higher page
     * is appended.
     */
    private int pageIndex = 1;
    private Banner banner;
    private TradeCenterAdapter tradeAdapter;
    private View headerView;
    /**
     * Featured trades behind the banner, replaced on each page-1 response. Banner click positions
     * index into this list.
     */
    private List<TradeInfo> tradeList = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        // Goes through an overridable factory. Later calls cast presenter to TabSalePresenter, so
        // an override must return that type or a subclass.
        return newSalePresenter();
    }

    @Override
    protected void initViews(View view) {
        titleName.setText("帐号交易");
        // The header is inflated without a parent and handed to the adapter below, which places it
        // above the trade rows.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_trading_head, null);
        banner = (Banner) headerView.findViewById(R.id.banner);
        headerView.findViewById(R.id.sale_view).setOnClickListener(this);
        headerView.findViewById(R.id.recode_view).setOnClickListener(this);
        headerView.findViewById(R.id.trade_problem).setOnClickListener(this);
        headerView.findViewById(R.id.trade_kf).setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        tradeAdapter = new TradeCenterAdapter(R.layout.item_trade_center, null);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(tradeAdapter);
        tradeAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Keeps the header visible alongside the empty view when there are no trades, rather than
        // letting the empty view replace it.
        tradeAdapter.setHeaderAndEmpty(true);
        tradeAdapter.setEmptyView(R.layout.layout_no_data, (ViewGroup) mRecyclerView.getParent());
        tradeAdapter.addHeaderView(headerView);
        tradeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's TradeInfo goes to the detail screen as the "trade" extra.
                TradeInfo info = (TradeInfo) adapter.getData().get(position);
                Intent intent =new Intent( getActivity(), TradeDetailActivity.class);
                intent.putExtra("trade",info);
                startActivity(intent);
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent =new Intent( getActivity(), TradeDetailActivity.class);
                // Relies on tradeList lining up with the banner images, which showTradeData builds
                // from the same list in the same order.
                intent.putExtra("trade", (Serializable) tradeList.get(position));
                startActivity(intent);
            }
        });
    }

    protected TabSalePresenter newSalePresenter() {
        return new TabSalePresenter();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1. Load-more is switched off so that scrolling to
        // the bottom cannot request another page while the first is loading.
        pageIndex = 1;
        tradeAdapter.setEnableLoadMore(false);
        ((TabSalePresenter) presenter).loadTradeSales(getActivity(), pageIndex);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page advances before the request, so showTradeData sees a page above 1 and appends.
        // For example, after page 1 the next request is page 2.
        pageIndex++;
        ((TabSalePresenter) presenter).loadTradeSales(getActivity(), pageIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page 1 reloads each time the fragment resumes, so the list is current after returning
        // from another screen.
        pageIndex = 1;
        ((TabSalePresenter) presenter).loadTradeSales(getActivity(), pageIndex);
    }

    public void showTradeData(TradeSaleData data) {
        // The load-more footer and the refresh spinner both stop first, whichever of them
        // triggered this response.
        tradeAdapter.loadMoreComplete();
        mSwipeRefreshLayout.setRefreshing(false);
        if (pageIndex == 1) {
            tradeAdapter.setNewData(data.getList());
            tradeList = data.getLbtlist();
            if (data.getLbtlist().size()>0) {
                List<String> imageList = new ArrayList<>();
                // the first image of each banner trade's icon list
                for (int i = 0; i < data.getLbtlist().size(); i++) {
                    // Example: the icon string "a.png;b.png" yields "a.png", and a string with no
                    // ';' is used whole.
                    imageList.add(Arrays.asList(data.getLbtlist().get(i).getIconContent().split(";")).get(0));
                }
                CommonUtils.setupBanner(banner, imageList, true);
                banner.setVisibility(View.VISIBLE);
            } else {
                // With no featured trades, the banner is hidden instead of showing an empty
                // slider.
                banner.setVisibility(View.GONE);
            }
        } else {
            // Later pages are appended only when they are non-empty, so an empty page leaves the
            // list unchanged.
            if (data.getList().size() > 0)
                tradeAdapter.addData(data.getList());
        }
        // Stops further load-more requests once the last page is reached, for example pageIndex 3
        // with pageCount 3. Passing false keeps the end footer shown.
        if (pageIndex >= data.getPageCount()) {
            tradeAdapter.loadMoreEnd(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sale_view:
                // Selling and viewing records need a logged-in user. Without one, the login screen
                // opens instead.
                if (getApp().isLogin()) {
                    Intent intent = new Intent(getActivity(), SaleAccountActivity.class);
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
            case R.id.trade_problem: {
                Intent intent = new Intent(getActivity(), ProblemActivity.class);
                intent.putExtra("type", "trade");
                startActivity(intent);
            }
            break;
            case R.id.trade_kf:
                DialogUtils.showServiceDialog(getActivity());
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_sale;
    }
}
