/*
 * Lists the gift packs of one game, with pull-to-refresh and page-by-page loading. Setup, refresh
 * and load-more each set page and call PacksDetailFragmentPresenter.loadNotPackList with it. The
 * result returns through showData, which replaces the list on page 1 and appends on later pages.
 * Tapping an item opens GamePacksInfoActivity, with the item passed as a serializable extra.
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
import com.jalverix.platform.adapter.PacksDetailAdapter;
import com.jalverix.platform.base.BaseFragment;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.GamePacksData;
import com.jalverix.platform.entry.GamePacksInfo;
import com.jalverix.platform.presenter.PacksDetailFragmentPresenter;
import com.jalverix.platform.ui.activity.GamePacksInfoActivity;

/**
 * 游戏礼包列表
 */
public class PacksDetailFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * The 1-based page of the most recent request. showData relies on it still matching the page
     * that produced the data.
     */
    private int page = 1;
    private int gameId;
    private PacksDetailAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The id travels in the fragment arguments, so it survives the fragment being recreated;
     * initViews reads it back.
     */
    public static PacksDetailFragment newInstance(int gameId) {
        Bundle bundle = new Bundle();
        bundle.putInt("gameId", gameId);
        PacksDetailFragment fragment = new PacksDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View rootView) {
        gameId = getArguments().getInt("gameId");

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PacksDetailAdapter(R.layout.item_game_packs, null);
        mRecyclerView.setAdapter(adapter);
        ((PacksDetailFragmentPresenter) presenter).loadNotPackList(getActivity(),page,gameId);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        adapter.setEmptyView(R.layout.layout_no_data, (ViewGroup) mRecyclerView.getParent());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data holds GamePacksInfo items, and this cast depends on showData
                // being the only code that fills it.
                GamePacksInfo item = (GamePacksInfo) adapter.getData().get(position);
                Intent i=new Intent(PacksDetailFragment.this.getActivity(),GamePacksInfoActivity.class);
                Bundle b=new Bundle();
                b.putSerializable("packs",item);
                i.putExtras(b);
                PacksDetailFragment.this.startActivity(i);
            }
        });
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        ((PacksDetailFragmentPresenter) presenter).loadNotPackList(getActivity(),page,gameId);
    }

    protected PacksDetailFragmentPresenter newPresenter() {
        return new PacksDetailFragmentPresenter();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Load-more is switched off while page 1 reloads, so a scroll cannot change page in the
        // meantime.
        adapter.setEnableLoadMore(false);
        ((PacksDetailFragmentPresenter) presenter).loadNotPackList(getActivity(),page,gameId);
    }

    @Override
    public void onLoadMoreRequested() {
        // page is advanced before the request so showData sees the page it is handling. For
        // example, after page 2 has arrived, a scroll loads page 3.
        page += 1;
        ((PacksDetailFragmentPresenter) presenter).loadNotPackList(getActivity(),page,gameId);
    }

    public void showData(GamePacksData data) {
        // Clears both the load-more footer and the refresh spinner first, whichever of them
        // triggered this call.
        adapter.loadMoreComplete();
        mSwipeRefreshLayout.setRefreshing(false);

        // Page 1 replaces the list, which also covers a refresh. Later pages append, and an empty
        // later page adds nothing.
        if (page == 1) {
            adapter.setNewData(data.getList());
        } else {
            if (data.getList().size() > 0) {
                adapter.addData(data.getList());
            }
        }

        // With pageCount 3, the response for page 3 gives 3 >= 3 and ends load-more. A pageCount
        // of 0 ends it already on page 1.
        if (page >= data.getPageCount()) {
            adapter.loadMoreEnd(false);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_packs_detail;
    }
}
