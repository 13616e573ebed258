/*
 * Paged list of system notices. The first page is requested in initView, pull-to-refresh restarts
 * at page 1, and the adapter's load-more callback asks for the next page; every request goes
 * through MessageCenterPresenter with the "ST" argument. showMessages takes each result, replacing
 * the list for page 1 and appending for later pages, and ends load-more once the last page is
 * reached. Tapping a row opens MessageInfoActivity with that notice.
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
import com.jalverix.platform.adapter.MessageAdapter;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.MessageData;
import com.jalverix.platform.entry.MessageInfo;
import com.jalverix.platform.presenter.MessageCenterPresenter;

/**
 * 消息中心
 */
public class MessageCenterActivity  extends BasePActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private MessageAdapter adapter;

    /**
     * One-based number of the page most recently requested. showMessages compares it with the
     * result to choose between replacing and appending.
     */
    private int page = 1;
    @Override
    protected BasePresenter createPresenter() {
        // Goes through newPresenter so a subclass can supply a different presenter. The casts
        // below assume it is a MessageCenterPresenter.
        return newPresenter();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        initView();
    }
    private void initView() {
        ButterKnife.bind(this);
        setTitleText("系统通知");
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter(R.layout.item_message, null);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this,mRecyclerView);
        adapter.setEmptyView(R.layout.layout_no_data,(ViewGroup) mRecyclerView.getParent());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The clicked MessageInfo is passed under "message", which MessageInfoActivity reads back
        // with getSerializableExtra.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageInfo info = (MessageInfo) adapter.getData().get(position);
                Intent intent = new Intent(MessageCenterActivity.this,MessageInfoActivity.class);
                intent.putExtra("message",info);
                startActivity(intent);
            }
        });
        ((MessageCenterPresenter) presenter).loadMessages(this,page,"ST");

    }
    protected MessageCenterPresenter newPresenter() {
        return new MessageCenterPresenter();
    }
    @Override
    public void onRefresh() {
        page = 1;
        // Load-more is switched off while the first page reloads, so scrolling to the bottom
        // cannot request page 2 for a list that is about to be replaced.
        adapter.setEnableLoadMore(false);
        ((MessageCenterPresenter) presenter).loadMessages(this,page,"ST");
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        ((MessageCenterPresenter) presenter).loadMessages(this,page,"ST");
    }

    public void showMessages(MessageData data) {
        adapter.loadMoreComplete();
        mSwipeRefreshLayout.setRefreshing(false);
        if (page == 1){
            adapter.setNewData(data.getList());
        }else {
            if (data.getList().size() > 0) {
                adapter.addData(data.getList());
            }
        }
        // For example, with a page count of 3, the third load marks the end. loadMoreEnd(false)
        // keeps the end-of-list footer visible rather than removing it.
        if (page >= data.getPageCount()) {
            adapter.loadMoreEnd(false);
        }
    }
}
