/*
 * One fragment serves three bill lists, chosen by the "type" argument: 1, 2, and any other value.
 * The type sets the three column headers, is passed to the adapter, and picks which presenter
 * method loadData calls. Paging works as in the winning records list: refresh resets pageNum to 1,
 * load-more increments it, and showBills replaces the list for page 1, appends for later pages and
 * ends load-more at the last page.
 */
package com.jalverix.platform.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalverix.platform.R;
import com.jalverix.platform.adapter.BillInfoAdapter;
import com.jalverix.platform.base.BaseFragment;
import com.jalverix.platform.entry.BillInfoListData;
import com.jalverix.platform.presenter.BillPresenter;

public class BillFragment extends BaseFragment<BillPresenter>
    implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

  @BindView(R.id.title2)
  TextView mTitle2;
  @BindView(R.id.title3)
  TextView mTitle3;
  @BindView(R.id.title4)
  TextView mTitle4;
  @BindView(R.id.swipe_refresh)
  SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;

  /**
   * Type 1 and type 2 have their own branches; every other value, including a missing argument
   * read as 0, falls to the third branch.
   */
  private int type;
  private int pageNum = 1;

  private BillInfoAdapter adapter;

  @Override protected BillPresenter createPresenter() {
    return newPresenter();
  }

  public static BillFragment newInstance(int type) {
    Bundle args = new Bundle();
    args.putInt("type", type);
    BillFragment fragment = new BillFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected void initViews(View rootView) {
    type = getArguments().getInt("type");
    // For example, type 2 shows the headers 游戏名, 充值 and 返利 and loads the records through
    // loadConsume.
    if (type == 1) {
      mTitle2.setText("标题");
      mTitle3.setText("类型");
      mTitle4.setText("金额");
    } else if (type == 2) {
      mTitle2.setText("游戏名");
      mTitle3.setText("充值");
      mTitle4.setText("返利");
    } else {
      mTitle2.setText("好友");
      mTitle3.setText("状态");
      mTitle4.setText("返利");
    }

    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    // The adapter gets the type as well, so each list's rows can match its own headers.
    adapter = new BillInfoAdapter(R.layout.item_bill, null, type);
    mRecyclerView.setAdapter(adapter);
    adapter.setOnLoadMoreListener(this, mRecyclerView);
    adapter.setEmptyView(R.layout.layout_no_data, (ViewGroup) mRecyclerView.getParent());
    mSwipeRefreshLayout.setOnRefreshListener(this);
    loadData();
  }

  protected BillPresenter newPresenter() {
    return new BillPresenter();
  }

  @Override public void onRefresh() {
    pageNum = 1;
    // Load-more is switched off during a refresh so a scroll to the bottom cannot request another
    // page while page 1 is being reloaded.
    adapter.setEnableLoadMore(false);
    loadData();
  }

  @Override public void onLoadMoreRequested() {
    pageNum++;
    loadData();
  }

  /**
   * The branches mirror those in initViews, so the headers and the data source always follow the
   * same type; activity is a field of the base class.
   */
  public void loadData() {
    if (type == 1) {
      presenter.loadHistory(activity, pageNum);
    } else if (type == 2) {
      presenter.loadConsume(activity, pageNum);
    } else {
      presenter.loadFriends(activity, pageNum);
    }
  }

  public void showBills(BillInfoListData data) {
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
    // For example, with pageCount 2 the end footer appears when page 2 arrives, and it stays
    // visible.
    if (pageNum >= data.getPageCount()) {
      adapter.loadMoreEnd(false);
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_bill;
  }
}
