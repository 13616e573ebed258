/*
 * Shows one game's introduction text and a horizontal row of its screenshots, both read from
 * GameCache by the id passed to newInstance. If the game is not cached, initViews returns early
 * and fills in nothing. After layout it decides whether the show-all control is needed, and each
 * click on that control switches the introduction between a short and a long line limit.
 */
package com.jalverix.platform.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalverix.platform.R;
import com.jalverix.platform.adapter.DetailScreenAdapter;
import com.jalverix.platform.base.BaseFragment;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.MessageEvent;
import com.jalverix.platform.entry.UserGame;
import com.jalverix.platform.library.GameCache;
import com.jalverix.platform.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;

public class DetailFragment extends BaseFragment {
    @BindView(R.id.show_all_desc)
    View vShowAllDesc;
    @BindView(R.id.all_desc)
    TextView tvAllDesc;
    @BindView(R.id.game_intro)
    TextView tvGameIntro;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private int gameId;
    private UserGame userGame;

    public static DetailFragment newInstance(int gameId) {
        Bundle bundle = new Bundle();
        bundle.putInt("gameId", gameId);
        DetailFragment detailFragment = new DetailFragment();
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    @Override
    protected void initViews(View view) {
        gameId = getArguments().getInt("gameId");
        userGame = GameCache.getInstance().getGameById(gameId);
        // With no cached game, the intro, the toggle and the screenshot list stay as the layout
        // defines them.
        if (userGame == null) return;
        CommonUtils.setTextOrEmpty(tvGameIntro, userGame.getGame().getIntro());
        // The line count is only known after the TextView has been laid out, so the check runs in
        // a posted Runnable; more than 12 lines shows the toggle.
        tvGameIntro.post(new Runnable() {
            @Override
            public void run() {
                if (tvGameIntro.getLineCount() > 12) {
                    vShowAllDesc.setVisibility(View.VISIBLE);
                } else {
                    vShowAllDesc.setVisibility(View.GONE);
                }
            }
        });
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The screenshot list comes straight from the cached game object.
        DetailScreenAdapter adapter = new DetailScreenAdapter(R.layout.item_detail_screen, userGame.getGame().getScreenshots());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks on screenshots do nothing
            }
        });


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Each time this page becomes visible it posts a MessageEvent of type 8.
            EventBus.getDefault().post(new MessageEvent(8, 0, null));
        }
    }

    /**
     * Starts false, so the first click expands the text.
     */
    private boolean descExpanded;

    @OnClick({R.id.show_all_desc})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_all_desc: {
                // Each click flips the state: expanded allows up to 150 lines, collapsed limits
                // the text to 10, and the label text changes to match.
                descExpanded = !descExpanded;
                if (descExpanded) {
                    tvGameIntro.setMaxLines(150);
                    tvAllDesc.setText("收起介绍");
                } else {
                    tvGameIntro.setMaxLines(10);
                    tvAllDesc.setText("展开全文");
                }
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns no presenter; all data here comes from GameCache.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail;
    }
}
