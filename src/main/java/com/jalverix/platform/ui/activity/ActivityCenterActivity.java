/*
 * Lists activities in a pull-to-refresh, paged list and opens a detail screen for a tapped item.
 * pageIndex is shared by the refresh callback, the load-more callback and showActivityData. Each
 * callback sets it before asking the presenter for that page, and showActivityData reads it to
 * decide whether the reply replaces or extends the list and whether paging has ended.
 */
package com.jalverix.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalverix.platform.R;
import com.jalverix.platform.adapter.ActivityAdapter;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.ActivityData;
import com.jalverix.platform.entry.ActivityInfo;
import com.jalverix.platform.presenter.ActivityCenterPresenter;

public class ActivityCenterActivity extends BasePActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private ActivityAdapter activityAdapter;
    /**
     * One-based page number of the last request; 1 means the first page.
     */
    private int pageIndex = 1;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center);
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);

        setTitleBarTitle("活动中心");
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        activityAdapter = new ActivityAdapter(R.layout.item_activity, null);
        mRecyclerView.setAdapter(activityAdapter);
        // Registers this activity so the adapter calls onLoadMoreRequested when the list is
        // scrolled near its end.
        activityAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // The empty view shows while the adapter holds no items, including before the first reply.
        activityAdapter.setEmptyView(R.layout.layout_no_data, (ViewGroup) mRecyclerView.getParent());
        mSwipeRefreshLayout.setOnRefreshListener(this);

        activityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data; the id and type of the tapped entry
                // are the only extras passed on.
                ActivityInfo activityInfo= (ActivityInfo) adapter.getData().get(position);
                Intent intent=new Intent(ActivityCenterActivity.this, UpMessageInfoActivity.class);
                intent.putExtra("id",activityInfo.getId());
                intent.putExtra("type",activityInfo.getType());
                startActivity(intent);
            }
        });
        ((ActivityCenterPresenter) presenter).loadMessages(this,pageIndex);
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts from the first page, so the reply replaces the list.
        pageIndex=1;
        // Load-more is turned off so scrolling during the refresh cannot push pageIndex past 1
        // before the first page arrives.
        activityAdapter.setEnableLoadMore(false);
        ((ActivityCenterPresenter) presenter).loadMessages(this,pageIndex);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request, so showActivityData reads the reply as this page.
        pageIndex++;
        ((ActivityCenterPresenter) presenter).loadMessages(this,pageIndex);
    }

    public void showActivityData(ActivityData data){
        // Both indicators are cleared first, whichever callback started the request.
        activityAdapter.loadMoreComplete();
        mSwipeRefreshLayout.setRefreshing(false);
        if(pageIndex==1){
            activityAdapter.setNewData(data.getList());
        }else {
            // Later pages are appended only when non-empty; an empty later page leaves the list as
            // it was.
            if(data.getList().size()>0){
                activityAdapter.addData(data.getList());
            }
        }
        // Example: with pageCount 3, after page 3 arrives pageIndex is 3, so loadMoreEnd(false)
        // stops further requests and keeps the end footer visible.
        if(pageIndex>=data.getPageCount()){
            activityAdapter.loadMoreEnd(false);
        }
    }

    protected ActivityCenterPresenter newPresenter() {
        return new ActivityCenterPresenter();
    }
}
