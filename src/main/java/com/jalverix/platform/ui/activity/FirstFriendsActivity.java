/*
 * Paged, pull-to-refresh friends list fed by FirstFriendsPresenter.loadFriends. The page counter
 * is shared state: initView requests page 1, onRefresh resets it to 1, and onLoadMoreRequested
 * advances it. showFriends reads it to decide whether a response replaces or extends the list.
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
import com.jalverix.platform.adapter.FriendsAdapter;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.FirstFriendsData;
import com.jalverix.platform.presenter.FirstFriendsPresenter;

public class FirstFriendsActivity extends BasePActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private  FriendsAdapter adapter;
    /**
     * Number of the page most recently requested; showFriends relies on it still matching the
     * response it receives.
     */
    private  int page = 1;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_friends);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        setTitleBarTitle("好友列表");

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FriendsAdapter(R.layout.item_first_friends, null);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mRecyclerView);

        // The no-data layout is added to the RecyclerView's parent and shows while the adapter
        // holds nothing.
        adapter.setEmptyView(R.layout.layout_no_data, (ViewGroup)mRecyclerView.getParent());

        mSwipeRefreshLayout.setOnRefreshListener(this);

        ((FirstFriendsPresenter)presenter).loadFriends(this, page);
    }

    protected FirstFriendsPresenter newPresenter() {
        return new FirstFriendsPresenter();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Disabled so a load-more request cannot overlap the reload of page 1.
        adapter.setEnableLoadMore(false);
        ((FirstFriendsPresenter)presenter).loadFriends(this, page);
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        ((FirstFriendsPresenter)presenter).loadFriends(this, page);
    }

    public void showFriends(FirstFriendsData data) {
        // Load-more and refresh indicators are both cleared first, whichever one triggered the
        // request.
        adapter.loadMoreComplete();
        mSwipeRefreshLayout.setRefreshing(false);
        if (page == 1) {
            adapter.setNewData(data.getList());

        } else {
            if (data.getList().size() > 0) {
                adapter.addData(data.getList());
            }
        }

        // With pageCount 2, page 1 leaves load-more on and page 2 ends it. An empty result with
        // pageCount 0 ends it at page 1.
        if (page >= data.getPageCount()) {
            adapter.loadMoreEnd(false);
        }
    }
}
