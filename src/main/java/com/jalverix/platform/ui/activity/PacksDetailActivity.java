/*
 * Shows the gift packs for one game. The game id and name come from the intent, the list is
 * requested once from PacksDetailPresenter, and showPacks puts the result into the adapter.
 * Tapping an item opens GamePacksInfoActivity with that GamePacksInfo as a Serializable extra
 * under "packs".
 */
package com.jalverix.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalverix.platform.R;
import com.jalverix.platform.adapter.PacksDetailAdapter;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.GamePacksData;
import com.jalverix.platform.entry.GamePacksInfo;
import com.jalverix.platform.presenter.PacksDetailPresenter;

public class PacksDetailActivity extends BasePActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private PacksDetailAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packs_detail);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        String gameName = getIntent().getStringExtra("gameName");
        // A missing "gameId" extra defaults to 0, and that value is still sent to the presenter.
        int gameId = getIntent().getIntExtra("gameId", 0);
        // Without a name, the title falls back to a generic gift-pack title.
        if (gameName != null) {
            setTitleBarTitle(gameName + "礼包");
        } else {
            setTitleBarTitle("游戏礼包");
        }
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with null data, so the list stays empty until showPacks runs.
        adapter = new PacksDetailAdapter(R.layout.item_game_packs, null);
        mRecyclerView.setAdapter(adapter);
        ((PacksDetailPresenter) presenter).loadPacksDetail(this, gameId);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                GamePacksInfo packsInfo = (GamePacksInfo) baseQuickAdapter.getData().get(position);
                Intent intent = new Intent(PacksDetailActivity.this, GamePacksInfoActivity.class);
                Bundle bundle = new Bundle();
                // putSerializable requires GamePacksInfo to be Serializable, and the target screen
                // reads the item back by the key "packs".
                bundle.putSerializable("packs", packsInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    protected PacksDetailPresenter newPresenter() {
        return new PacksDetailPresenter();
    }

    public void showPacks(GamePacksData data) {
        // Replaces the whole list, since this screen has no paging.
        adapter.setNewData(data.getList());
    }
}
