/*
 * Shows one day's list of games with server openings in a RecyclerView; the "type" argument
 * chooses the day. initViews reads the argument, sets up an empty adapter with a no-data view and
 * asks the OpenServerPresenter to load. The result comes back through showData, which picks
 * today's or tomorrow's games and converts them into UserGame items for the adapter.
 */
package com.jalverix.platform.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jalverix.platform.R;
import com.jalverix.platform.adapter.OpenServerListAdapter;
import com.jalverix.platform.base.BaseFragment;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.Game;
import com.jalverix.platform.entry.OpenServerData;
import com.jalverix.platform.entry.UserGame;
import com.jalverix.platform.presenter.OpenServerPresenter;
import com.jalverix.platform.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 开服页面Fragment
 */
public class OpenServerFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private String type;
    private OpenServerListAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        // The base class calls createPresenter, and initViews casts the result to
        // OpenServerPresenter, so any newPresenter override must return that type.
        return newPresenter();
    }

    /**
     * Only "today" and "tomorrow" select a list in showData; any other type yields an empty list.
     */
    public static OpenServerFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        OpenServerFragment fragment = new OpenServerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View rootView) {
        type = getArguments().getString("type");
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OpenServerListAdapter(R.layout.item_game, null,getActivity());

        // The empty view is attached to the RecyclerView's parent. It shows while the adapter has
        // no items, including before the first load returns.
        adapter.setEmptyView(R.layout.layout_no_data, (ViewGroup) mRecyclerView.getParent());
        mRecyclerView.setAdapter(adapter);
        ((OpenServerPresenter) presenter).loadOpenServers(getActivity());
    }

    protected OpenServerPresenter newPresenter() {
        return new OpenServerPresenter();
    }

    public void showData(OpenServerData data) {
        List<Game> gameList=new ArrayList<>();

        // gameList starts as an empty list, so an unmatched type still passes a list to
        // buildUserGameList.
        if("today".equals(this.type)){
            gameList=data.getToday();
        }else if("tomorrow".equals(this.type)){
            gameList=data.getTomorrow();
        }

        // 构造匹配后的UserGame
        List<UserGame> list= CommonUtils.buildUserGameList(getActivity(),gameList);
        // Replaces the whole list on each call; no paging is kept here.
        adapter.setNewData(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_open_server;
    }

}
