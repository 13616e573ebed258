/*
 * Paged, pull-to-refresh card list. initView sets up the RecyclerView adapter and requests page 1
 * from FirstCardPresenter. Swipe-refresh resets to page 1 and load-more advances one page, and
 * each issues the same request. showCards takes each loaded page, using the shared page counter to
 * choose between replacing and appending data and to decide when paging ends.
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
import com.jalverix.platform.adapter.FirstCardAdapter;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.FirstCardInfo;
import com.jalverix.platform.entry.FirstCardsData;
import com.jalverix.platform.presenter.FirstCardPresenter;

public class FirstCardActivity extends BasePActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The page most recently requested. showCards reads it to interpret the response, so it must
     * still match the request when data arrives.
     */
    private int page = 1;//页码

    private  FirstCardAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_card);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        setTitleBarTitle("首充卡");

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; the no-data layout set below shows until a page with items arrives.
        adapter = new FirstCardAdapter(R.layout.item_first_card, null);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mRecyclerView);

        adapter.setEmptyView(R.layout.layout_no_data, (ViewGroup)mRecyclerView.getParent());

        mSwipeRefreshLayout.setOnRefreshListener(this);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FirstCardInfo card = (FirstCardInfo) adapter.getData().get(position);

            }
        });

        // The share icon opens InvateFriendsActivity with the "type" extra as shown.
        setRightIcon(R.drawable.icon_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FirstCardActivity.this, InvateFriendsActivity.class);
                intent.putExtra("type", "fanlibao");
                startActivity(intent);
            }
        });

        ((FirstCardPresenter)presenter).loadFirstCards(this, page);

    }

    protected FirstCardPresenter newPresenter() {
        return new FirstCardPresenter();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Load-more is turned off so it cannot fire while page 1 is reloading.
        adapter.setEnableLoadMore(false);
        ((FirstCardPresenter)presenter).loadFirstCards(this, page);
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        ((FirstCardPresenter)presenter).loadFirstCards(this, page);
    }

    public void showCards(FirstCardsData data) {
        adapter.loadMoreComplete();
        mSwipeRefreshLayout.setRefreshing(false);
        // Page 1 replaces the list, which covers both first load and refresh; later pages append,
        // skipping empty ones.
        if (page == 1) {
            adapter.setNewData(data.getList());
        } else {
            if (data.getList().size() > 0) {
                adapter.addData(data.getList());
            }
        }

        // Paging stops once the requested page reaches pageCount: with pageCount 3, pages 1 and 2
        // keep load-more alive and page 3 ends it, while pageCount 0 ends it on page 1.
        if (page >= data.getPageCount()) {
            adapter.loadMoreEnd(false);
        }
    }
}
