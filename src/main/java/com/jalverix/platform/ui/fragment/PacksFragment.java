/*
 * Shows a paged, refreshable list of gift packs and handles the buttons on each row. The type
 * argument picks the request in loadData: "1" and "2" call PacksPresenter.loadGamePacks with "ZC"
 * or "TH", and "3" calls loadUserPacks for gameId. Refresh, load-more, a successful deletion and
 * an activity result all reload through loadData using the shared page field. showData replaces or
 * appends rows depending on that page. Row buttons copy a pack's code, confirm and delete a pack,
 * or open PacksDetailActivity, fetching the game first when GameCache lacks it.
 */
package com.jalverix.platform.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalverix.platform.R;
import com.jalverix.platform.adapter.PacksAdapter;
import com.jalverix.platform.base.BaseFragment;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.AlreadyPacksData;
import com.jalverix.platform.entry.AlreadyPacksInfo;
import com.jalverix.platform.entry.CheckGamesData;
import com.jalverix.platform.entry.Game;
import com.jalverix.platform.entry.UserGame;
import com.jalverix.platform.library.GameCache;
import com.jalverix.platform.presenter.PacksPresenter;
import com.jalverix.platform.ui.activity.PacksDetailActivity;
import com.jalverix.platform.utils.DialogUtils;
import com.jalverix.platform.utils.ToastUtils;

public class PacksFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * The 1-based page of the latest request; loadData, deletePack and showData all read it.
     */
    private int page = 1;
    private PacksAdapter adapter;
    private String type;//类型 "1"-ZC "2"-TH "3"-指定游戏的礼包
    private int gameId;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * gameId is only used for type "3", but it is always stored so initViews can read both values.
     */
    public static PacksFragment newInstance(String type,int gameId) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("gameId",gameId);
        PacksFragment fragment = new PacksFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void initViews(View rootView) {
        type = getArguments().getString("type");
        gameId = getArguments().getInt("gameId");

        loadData();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PacksAdapter(R.layout.item_packs, null, type);
        mRecyclerView.setAdapter(adapter);

        // Load-more is tied to mRecyclerView, so scrolling to the end calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setEmptyView(R.layout.layout_no_data, (ViewGroup) mRecyclerView.getParent());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked child's id selects the action; ids not listed here are ignored.
                AlreadyPacksInfo item = (AlreadyPacksInfo) adapter.getData().get(position);

                switch (view.getId()) {
                    case R.id.btn_copy:
                        // Uses android.text.ClipboardManager, whose setText copies the pack's sn
                        // as plain text.
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                        clipboard.setText(item.getSn());
                        ToastUtils.showToast(PacksFragment.this.getActivity(), "已成功复制到剪贴板");
                        break;
                    case R.id.delete_packs:
                        confirmDelete(item);

                        break;
                    case R.id.more_packs:
                        // 详情
                        Intent intent = new Intent(PacksFragment.this.getActivity(), PacksDetailActivity.class);
                        // A cached game supplies the id and name for the detail screen at once.
                        // Otherwise the game is fetched, and onGameChecked opens the screen when
                        // it arrives.
                        UserGame ug = GameCache.getInstance().getGameById(item.getGameId());
                        if (ug != null) {
                            intent.putExtra("gameId", ug.getGame().getId());
                            intent.putExtra("gameName", ug.getGame().getName());
                            startActivity(intent);
                        } else {
                            ((PacksPresenter) presenter).loadGameDetail(PacksFragment.this.getActivity(),item.getGameId());
                        }

                        break;
                }
            }
        });
    }

    private void confirmDelete(final AlreadyPacksInfo packs) {
        DialogUtils.showOkCancelDialog(activity, "删除礼包", "确认删除礼包吗?", "删除", new DialogUtils.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // For type "1" or "2" the delete request carries the same category as loadData
                // plus the current page. For type "3", confirming sends no request.
                int userPacksId = packs.getId();
                // 执行删除动作
                if ("1".equals(type)) {
                    ((PacksPresenter) presenter).deletePack(getActivity(), "ZC", page, userPacksId);
                } else if ("2".equals(type)) {
                    ((PacksPresenter) presenter).deletePack(getActivity(), "TH", page, userPacksId);
                }

            }
        });
    }

    protected PacksPresenter newPresenter() {
        return new PacksPresenter();
    }

    /**
     * Stops both the load-more footer and the refresh spinner before updating the list.
     */
    public void showData(AlreadyPacksData alreadyPacksData) {
        adapter.loadMoreComplete();
        mSwipeRefreshLayout.setRefreshing(false);
        // Page 1 replaces the list; page is 1 on first load, on refresh and after a deletion.
        // Later pages are appended only when they are non-empty.
        if (page == 1) {
            adapter.setNewData(alreadyPacksData.getList());
        } else {
            if (alreadyPacksData.getList().size() > 0) {
                adapter.addData(alreadyPacksData.getList());
            }
        }

        // For example, with pageCount 2, once page 2 arrives 2 >= 2 ends load-more, so no page 3
        // is requested.
        if (page >= alreadyPacksData.getPageCount()) {
            adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Load-more is disabled while page 1 reloads, so scrolling cannot raise page during the
        // refresh.
        adapter.setEnableLoadMore(false);
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // page is raised before loadData so the request and the later showData use the same value.
        page += 1;
        loadData();
    }

    /**
     * An unknown type sends no request and leaves the list as it is.
     */
    public void loadData() {
        if ("1".equals(type)) {
            ((PacksPresenter) presenter).loadGamePacks(getActivity(), "ZC", page);
        } else if ("2".equals(type)) {
            ((PacksPresenter) presenter).loadGamePacks(getActivity(), "TH", page);
        } else if ("3".equals(type)) {
            ((PacksPresenter) presenter).loadUserPacks(getActivity(), gameId, page);
        }
    }

    // 删除成功回调
    public void onDeleteSuccess() {
        ToastUtils.showToast(getActivity(),"礼包删除成功");
        // Back to page 1, so showData replaces the list instead of appending to it.
        page = 1;
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 triggers a reload with the current page value; other result codes are
        // ignored.
        if (resultCode == 2) {// 重新加载数据
            loadData();
        }
    }

    // 游戏详情加载回调
    public void onGameChecked(CheckGamesData data) {
        Game game = data.getGame();
        // Stores the fetched game in GameCache, so a later more_packs tap for this game skips the
        // request.
        GameCache.getInstance().updateGame(game);
        Intent intent = new Intent(PacksFragment.this.getActivity(), PacksDetailActivity.class);
        intent.putExtra("gameId", data.getGame().getId());
        intent.putExtra("gameName", data.getGame().getName());
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_packs;
    }
}
