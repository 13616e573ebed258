/*
 * Shows one of four paged trade record lists, chosen by the type argument. loadData routes each
 * type to a presenter call, and the presenter answers through showSaleData for type 0 or
 * showTradingData for the rest. pageIndex decides whether a response replaces the rows or appends
 * to them. Sale rows also start a delete flow: an edit dialog, then a confirmation, then the
 * presenter delete, then onDeleteSuccess clears a stored entry and reloads page 1.
 */
package com.jalverix.platform.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalverix.platform.R;
import com.jalverix.platform.adapter.SaleRecodeAdapter;
import com.jalverix.platform.adapter.TadingRecodeAdapter;
import com.jalverix.platform.base.BaseFragment;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.TradeInfo;
import com.jalverix.platform.entry.TradeSaleData;
import com.jalverix.platform.presenter.TradeRecordPresenter;
import com.jalverix.platform.ui.activity.TradeDetailActivity;
import com.jalverix.platform.utils.AppPreferences;
import com.jalverix.platform.utils.DialogUtils;
import com.jalverix.platform.utils.ToastUtils;

public class TradeRecodeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Both adapters are always created, but only the one matching type is attached to the list.
     */
    private TadingRecodeAdapter tradingAdapter;
    private SaleRecodeAdapter saleAdapter;

    private int pageIndex = 1;
    /**
     * Read from the arguments in initViews. Values 0, 1 and 2 each have their own list, and
     * loadData maps any other value to the attention list.
     */
    private int type;

    @Override
    protected BasePresenter createPresenter() {
        return newRecordPresenter();
    }

    /**
     * The fragment must be created through this method, because initViews reads "type" from the
     * arguments bundle.
     */
    public static TradeRecodeFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        TradeRecodeFragment fragment = new TradeRecodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trade_recode;
    }

    @Override
    protected void initViews(View view) {
        type = getArguments().getInt("type");
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tradingAdapter = new TadingRecodeAdapter(R.layout.item_trade_code, null, type);
        saleAdapter = new SaleRecodeAdapter(R.layout.item_sale_recode, null);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // type 0 shows the sale list, every other type the trading list
        if (type == 0) {
            mRecyclerView.setAdapter(saleAdapter);
            saleAdapter.setOnLoadMoreListener(this, mRecyclerView);
            saleAdapter.setEmptyView(R.layout.layout_no_data, (ViewGroup) mRecyclerView.getParent());
        } else {
            mRecyclerView.setAdapter(tradingAdapter);
            tradingAdapter.setOnLoadMoreListener(this, mRecyclerView);
            tradingAdapter.setEmptyView(R.layout.layout_no_data, (ViewGroup) mRecyclerView.getParent());
        }
        // Listeners are set on both adapters even though only one is attached. The detached
        // adapter's listener never fires.
        saleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final TradeInfo info = (TradeInfo) adapter.getData().get(position);
                // Confirming the edit dialog leads to a second confirmation before anything is
                // deleted.
                DialogUtils.showEditDialog(getActivity(), info, new DialogUtils.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        confirmDelete(info);
                    }
                });
            }
        });
        tradingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TradeInfo info = (TradeInfo) adapter.getData().get(position);
                // only type 3 opens the trade detail
                if(type==3){
                    Intent intent = new Intent(getActivity(), TradeDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("trade", info);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1 of the current type's list.
        pageIndex = 1;
        loadData();
    }

    public void confirmDelete(final TradeInfo info) {
        // Only a confirm reaches the presenter. Cancelling leaves the record in place.
        DialogUtils.showOkCancelDialog(getActivity(), "删除交易", "确认删除交易吗", "确认", new DialogUtils.ConfirmCallback() {
            @Override
            public void onConfirm() {
                ((TradeRecordPresenter) presenter).deleteSale(getActivity(), info);
            }
        });
    }

    public void loadData() {
        // Types 0 and 2 share loadSellList, passing 0 or 1 as its third argument. Type 1 loads the
        // buy list, and any other value, such as 3, loads the attention list.
        if (type == 0) {
            ((TradeRecordPresenter) presenter).loadSellList(activity, pageIndex, 0);
        } else if (type == 1) {
            ((TradeRecordPresenter) presenter).loadBuyList(activity, pageIndex);
        } else if (type == 2) {
            ((TradeRecordPresenter) presenter).loadSellList(activity, pageIndex, 1);
        } else {
            ((TradeRecordPresenter) presenter).loadAttentionList(activity, pageIndex);
        }
    }

    public void showTradingData(TradeSaleData data) {
        // The load-more footer and the refresh spinner stop first. Then page 1 replaces the rows,
        // and later non-empty pages are appended.
        tradingAdapter.loadMoreComplete();
        mSwipeRefreshLayout.setRefreshing(false);
        if (pageIndex == 1) {
            tradingAdapter.setNewData(data.getList());
        } else {
            if (data.getList().size() > 0)
                tradingAdapter.addData(data.getList());
        }
        // With pageCount 2, the response to page 2 ends load-more, so page 3 is never requested.
        if (pageIndex >= data.getPageCount()) {
            tradingAdapter.loadMoreEnd(false);
        }
    }

    /**
     * Applies the same paging rules as showTradingData to the sale adapter used by type 0.
     */
    public void showSaleData(TradeSaleData data) {
        saleAdapter.loadMoreComplete();
        mSwipeRefreshLayout.setRefreshing(false);
        if (pageIndex == 1) {
            saleAdapter.setNewData(data.getList());
        } else {
            if (data.getList().size() > 0)
                saleAdapter.addData(data.getList());
        }
        if (pageIndex >= data.getPageCount()) {
            saleAdapter.loadMoreEnd(false);
        }
    }

    protected TradeRecordPresenter newRecordPresenter() {
        return new TradeRecordPresenter();
    }

    @Override
    public void onRefresh() {
        // Disables load-more only on the attached adapter, so paging cannot start while page 1
        // reloads.
        pageIndex = 1;
        if (type == 0) {
            saleAdapter.setEnableLoadMore(false);
        } else {
            tradingAdapter.setEnableLoadMore(false);
        }
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page advances before loading, so the response is appended.
        pageIndex++;
        loadData();
    }

    public void onDeleteSuccess(TradeInfo info) {
        ToastUtils.showToast(activity, "删除交易成功");
        // clear the stored entry kept for this trade
        AppPreferences.getInstance(activity).putString(info.getRoleName() + "-" + info.getId(), "");
        // Reloading page 1 drops the deleted trade from the list.
        onRefresh();
    }

}
