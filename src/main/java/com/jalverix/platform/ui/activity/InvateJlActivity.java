/*
 * Lists invite rewards one page at a time, with pull-to-refresh and load-more. initView sets up
 * the list and asks InviteRecordPresenter for page 1. onRefresh resets to page 1 and
 * onLoadMoreRequested moves to the next page, and showBillList handles each response. pageIndex is
 * shared by the requests and showBillList, which uses it to decide between replacing and appending
 * rows.
 */
package com.jalverix.platform.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalverix.platform.R;
import com.jalverix.platform.adapter.BillInfoAdapter;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.BillInfoListData;
import com.jalverix.platform.presenter.InviteRecordPresenter;

public class InvateJlActivity extends BasePActivity implements
    SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

    private BillInfoAdapter billAdapter;
    /**
     * Page numbers start at 1, and showBillList treats page 1 as a fresh list.
     */
    private int pageIndex = 1;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invate_jl);
        initView();
    }

    @Override protected BasePresenter createPresenter() {
        return createBillPresenter();
    }

    private void initView() {
        ButterKnife.bind(this);
        setTitleText("邀请奖励");
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with a null list, so rows only arrive through showBillList.
        billAdapter = new BillInfoAdapter(R.layout.item_bill, null, 3);
        mRecyclerView.setAdapter(billAdapter);
        // The adapter calls onLoadMoreRequested when the list is scrolled near its end.
        billAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // The empty view is placed in the RecyclerView's parent and shows while the adapter has no
        // rows.
        billAdapter.setEmptyView(R.layout.layout_no_data, (ViewGroup) mRecyclerView.getParent());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        ((InviteRecordPresenter) presenter).loadFriends(this, pageIndex);
    }

    @Override public void onRefresh() {
        pageIndex = 1;
        // Load-more is switched off while page 1 reloads, so a scroll cannot request another page
        // in the meantime.
        billAdapter.setEnableLoadMore(false);
        ((InviteRecordPresenter) presenter).loadFriends(this, pageIndex);
    }

    @Override public void onLoadMoreRequested() {
        // Incremented before the request, so showBillList sees the page number that was asked for.
        pageIndex++;
        // Pull-to-refresh is switched off until this page arrives, so a refresh cannot reset
        // pageIndex while the page is pending.
        mSwipeRefreshLayout.setEnabled(false);
        ((InviteRecordPresenter) presenter).loadFriends(this, pageIndex);
    }

    public void showBillList(BillInfoListData data) {
        // Both the load-more footer and the refresh spinner are stopped, whichever request
        // produced this response.
        billAdapter.loadMoreComplete();
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(true);
        if (pageIndex == 1) {
            billAdapter.setNewData(data.getList());
        } else {
            // An empty later page adds nothing, but the page-count check below still runs.
            if (data.getList().size() > 0) {
                billAdapter.addData(data.getList());
            }
        }
        // Once the current page reaches the page count, loadMoreEnd(false) stops further load-more
        // requests. For example, with pageCount 3 the response to page 3 ends paging.
        if (pageIndex >= data.getPageCount()) {
            billAdapter.loadMoreEnd(false);
        }
    }

    /**
     * A failed request lets pull-to-refresh start again.
     */
    public void onLoadFailed() {
        mSwipeRefreshLayout.setEnabled(true);
    }

    protected InviteRecordPresenter createBillPresenter() {
        return new InviteRecordPresenter();
    }
}
