/*
 * Lists the user's winning records in pages, with pull-to-refresh and load-more on scroll. Refresh
 * resets pageNum to 1, load-more increments it, and both ask the presenter for that page, passing
 * this activity. showRecords then receives the page: it replaces the list for page 1, appends for
 * later pages and ends load-more once the last page is reached.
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
import com.jalverix.platform.adapter.WinRecodeAdapter;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.entry.GoodsData;
import com.jalverix.platform.presenter.WinningRecordPresenter;

public class WinningRecordActivity extends BasePActivity<WinningRecordPresenter>
    implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

  @BindView(R.id.swipe_refresh)
  SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;

  private WinRecodeAdapter adapter;
  /**
   * One-based page counter shared by onRefresh, onLoadMoreRequested and showRecords; showRecords
   * reads it to decide between replacing and appending.
   */
  private int pageNum = 1;

  @Override protected WinningRecordPresenter createPresenter() {
    // Delegates to the protected newPresenter so a subclass can supply another presenter.
    return newPresenter();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_winning_record);
    initView();
  }

  private void initView() {
    ButterKnife.bind(this);
    setTitleBarTitle("中奖记录");
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new WinRecodeAdapter(R.layout.win_recode_item, null);
    mRecyclerView.setAdapter(adapter);
    adapter.setOnLoadMoreListener(this, mRecyclerView);
    // The empty view is placed in the RecyclerView's parent, so the no-data layout shows while the
    // list is empty.
    adapter.setEmptyView(R.layout.layout_no_data, (ViewGroup) mRecyclerView.getParent());
    mSwipeRefreshLayout.setOnRefreshListener(this);
    presenter.loadLotteryRecords(this, pageNum);
  }

  protected WinningRecordPresenter newPresenter() {
    return new WinningRecordPresenter();
  }

  @Override public void onRefresh() {
    pageNum = 1;
    // Load-more is switched off during a refresh so a scroll to the bottom cannot request page 2
    // while page 1 is being reloaded.
    adapter.setEnableLoadMore(false);
    presenter.loadLotteryRecords(this, pageNum);
  }

  @Override public void onLoadMoreRequested() {
    // The counter moves before the request, so the page being asked for is the one showRecords
    // will see in pageNum, e.g. 2 after the first page.
    pageNum++;
    presenter.loadLotteryRecords(this, pageNum);
  }

  public void showRecords(GoodsData data) {
    adapter.loadMoreComplete();
    mSwipeRefreshLayout.setRefreshing(false);
    if (pageNum == 1) {
      adapter.setNewData(data.getList());
    } else {
      // An empty later page appends nothing.
      if (data.getList().size() > 0) {
        adapter.addData(data.getList());
      }
    }
    // For example, with pageCount 3 the end footer appears once page 3 arrives; loadMoreEnd(false)
    // keeps that footer visible instead of hiding it.
    if (pageNum >= data.getPageCount()) {
      adapter.loadMoreEnd(false);
    }
  }
}
