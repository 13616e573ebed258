/*
 * Shows past announcements for one product as a paged list. Page 1 is requested at start-up.
 * Pull-to-refresh resets to page 1, and reaching the list's end asks for the next page. The
 * presenter returns every page through onDataLoaded, which replaces the list for page 1, appends
 * later pages, and ends paging once the last page has been reached.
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
import com.jalverix.platform.adapter.ToAnnounceAdapter;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.ToAnnounceData;
import com.jalverix.platform.presenter.ToAnnouncePresenter;

public class ToAnnounceActivity extends BasePActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Read from the "productId" intent extra and passed unchanged with every page request.
     */
    private String productId;

    /**
     * One-based page counter shared by the request methods and onDataLoaded. onDataLoaded uses it
     * to choose between replacing and appending, so it must still match the page that just
     * arrived.
     */
    private int pageNo = 1;
    /**
     * True while a next-page request has been sent and its reply has not yet arrived.
     */
    private boolean loadingMore = false;
    private ToAnnounceAdapter  announceAdapter;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_announce);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        setTitleText("往期揭晓");
        productId = getIntent().getStringExtra("productId");

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        announceAdapter = new ToAnnounceAdapter(R.layout.item_to_announce,null);
        mRecyclerView.setAdapter(announceAdapter);
        // The adapter calls onLoadMoreRequested when the list is scrolled near its end.
        announceAdapter.setOnLoadMoreListener(this, mRecyclerView);

        //display emptyView when there is no data
        announceAdapter.setEmptyView(R.layout.layout_no_data, (ViewGroup) mRecyclerView.getParent());

        mSwipeRefreshLayout.setOnRefreshListener(this);
        ((ToAnnouncePresenter) presenter).loadAnnounces(this,pageNo,productId);
    }

    @Override
    public void onRefresh() {
        // A refresh is not started while a next-page reply is still outstanding, so that reply
        // cannot be taken for page 1.
        if (loadingMore) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        pageNo = 1;
        // Load-more is turned off during a refresh, so a next-page request is not started while
        // page 1 is reloading.
        announceAdapter.setEnableLoadMore(false);
        ((ToAnnouncePresenter) presenter).loadAnnounces(this,pageNo,productId);
    }

    @Override
    public void onLoadMoreRequested() {
        pageNo ++;
        loadingMore = true;
        ((ToAnnouncePresenter) presenter).loadAnnounces(this,pageNo,productId);
    }

    public void onDataLoaded(ToAnnounceData toAnnounceData){
        // Both loading indicators are cleared on every response, whichever page it is for.
        loadingMore = false;
        announceAdapter.loadMoreComplete();
        mSwipeRefreshLayout.setRefreshing(false);

        if (pageNo == 1) {
            announceAdapter.setNewData(toAnnounceData.getList());
        } else {
            // An empty later page adds nothing.
            if (toAnnounceData.getList().size() > 0) {
                announceAdapter.addData(toAnnounceData.getList());
            }
        }
        // Worked case: with pageCount 3, loading page 3 gives 3 >= 3 and ends paging. A pageCount
        // of 0 or 1 ends it right after page 1.
        if (pageNo >= toAnnounceData.getPageCount()) {
            announceAdapter.loadMoreEnd(false);
        }
    }

    /**
     * A failed request is no longer outstanding, so a refresh may start again.
     */
    public void onLoadFailed() {
        loadingMore = false;
    }

    protected ToAnnouncePresenter newPresenter() {
        return new ToAnnouncePresenter();
    }

}
