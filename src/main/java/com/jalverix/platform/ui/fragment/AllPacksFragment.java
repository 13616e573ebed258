/*
 * Shows the packs available for one game, whose id travels in the fragment arguments set by
 * newInstance. initViews reads that id, sets up the list and asks the presenter to load the packs;
 * showPacks then replaces the whole list, with no paging. Tapping a row opens
 * GamePacksInfoActivity with that pack as the "packs" extra, and becoming visible to the user
 * posts a MessageEvent on the default EventBus.
 */
package com.jalverix.platform.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalverix.platform.R;
import com.jalverix.platform.adapter.PacksDetailAdapter;
import com.jalverix.platform.base.BaseFragment;
import com.jalverix.platform.entry.GamePacksData;
import com.jalverix.platform.entry.GamePacksInfo;
import com.jalverix.platform.entry.MessageEvent;
import com.jalverix.platform.presenter.AllPacksPresenter;
import com.jalverix.platform.ui.activity.GamePacksInfoActivity;

import org.greenrobot.eventbus.EventBus;

public class AllPacksFragment extends BaseFragment<AllPacksPresenter> {

  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;

  private int gameId;
  private PacksDetailAdapter adapter;

  @Override protected AllPacksPresenter createPresenter() {
    return newPresenter();
  }

  public static AllPacksFragment newInstance(int gameId) {
    Bundle args = new Bundle();
    // The id is stored in the arguments Bundle so it is still there when the system recreates the
    // fragment.
    args.putInt("gameId", gameId);
    AllPacksFragment fragment = new AllPacksFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      // This can run before the views exist; it only posts an event and does not touch the views.
      EventBus.getDefault().post(new MessageEvent(9, 0, null));
    }
  }

  @Override protected void initViews(View rootView) {
    // getArguments is null if the fragment was not built through newInstance, which makes this
    // line throw.
    gameId = getArguments().getInt("gameId");
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    adapter = new PacksDetailAdapter(R.layout.item_game_packs, null);
    mRecyclerView.setAdapter(adapter);
    presenter.loadPacks(getActivity(), gameId);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is cast to GamePacksInfo, so the adapter's data must hold only that type.
        GamePacksInfo packsInfo = (GamePacksInfo) adapter.getData().get(position);
        Intent intent = new Intent(getActivity(), GamePacksInfoActivity.class);
        intent.putExtra("packs", packsInfo);
        startActivity(intent);
      }
    });
  }

  protected AllPacksPresenter newPresenter() {
    return new AllPacksPresenter();
  }

  public void showPacks(GamePacksData data) {
    // Each call replaces the whole list with the new data.
    adapter.setNewData(data.getList());
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_all_packs;
  }
}
