/*
 * Lists a category's games page by page, with pull-to-refresh and load-more. The intent supplies
 * the title, a TYPE string and a category id. loadData uses TYPE to send either a paged category
 * query or a home query to CategoryGamePresenter. pageIndex is shared state: refresh resets it to
 * 1, load-more raises it, and showGames reads it to decide whether to replace or append results
 * and when to stop paging.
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
import com.jalverix.platform.adapter.CategoryGameListAdapter;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.CategoryGamePresenter;
import com.jalverix.platform.entry.GamesInfo;
import com.jalverix.platform.entry.UserGame;
import com.jalverix.platform.utils.CommonUtils;

import java.util.List;

/**
 * @desc 游戏分类列表
 */
public class CategoryGameActivity extends BasePActivity
    implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

  /**
   * Read from the TYPE extra; loadData calls equals on it, so the extra must be present.
   */
  private String categoryType;
  /**
   * Falls back to 0 when the categoryID extra is absent.
   */
  private int categoryId;
  @BindView(R.id.swipe_refresh) SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

  private CategoryGameListAdapter adapter;
  /**
   * 1-based number of the page most recently requested.
   */
  private int pageIndex = 1;

  @Override protected BasePresenter createPresenter() {
    return createCategoryPresenter();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_category_game);
    initView();
  }

  private void initView() {
    ButterKnife.bind(this);
    setTitleText(getIntent().getStringExtra("categoryGame"));
    categoryType = getIntent().getStringExtra("TYPE");
    categoryId = getIntent().getIntExtra("categoryID", 0);

    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new CategoryGameListAdapter(R.layout.item_game, null, this);
    mRecyclerView.setAdapter(adapter);

    adapter.setOnLoadMoreListener(this, mRecyclerView);
    // The empty view is placed in the recycler's parent and shows while the adapter has no data.
    adapter.setEmptyView(R.layout.layout_no_data, (ViewGroup) mRecyclerView.getParent());
    mSwipeRefreshLayout.setOnRefreshListener(this);

    // 游戏详情界面
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UserGame userGame = (UserGame) adapter.getData().get(position);
        Intent intent = new Intent(CategoryGameActivity.this, GameDetailActivity.class);
        intent.putExtra("gameId", userGame.getGame().getId());
        startActivity(intent);
      }
    });
    // The first load runs with pageIndex 1.
    loadData();
  }

  protected CategoryGamePresenter createCategoryPresenter() {
    return new CategoryGamePresenter();
  }

  public void loadData() {
    // Only "category" sends categoryId and pageIndex; any other TYPE asks for the home list, which
    // takes no page.
    if (categoryType.equals("category")) {
      ((CategoryGamePresenter) presenter).getCategoryDetail(this, categoryId, pageIndex);
    }else {
      ((CategoryGamePresenter) presenter).getNewHome(this);
    }
  }

  // -----------------刷新回调------------------
  @Override public void onRefresh() {
    // Load-more is turned off so it cannot raise pageIndex while page 1 is being fetched again.
    pageIndex = 1;
    adapter.setEnableLoadMore(false);
    loadData();
  }

  @Override public void onLoadMoreRequested() {
    // pageIndex is raised before loading, so the request asks for the next page.
    pageIndex ++;
    loadData();
  }

  /**
   * 分类游戏记录
   * @param topGames       游戏数据
   */
  public void showGames(GamesInfo topGames) {
    // The data is converted before branching, so both branches use the same list.
    List<UserGame> userGames = CommonUtils.buildUserGameList(this, topGames.getList());
    // Both the load-more and refresh indicators are stopped, whichever one triggered this call.
    adapter.loadMoreComplete();
    mSwipeRefreshLayout.setRefreshing(false);
    // Page 1 replaces the list, and later pages are appended only when they hold results.
    if (pageIndex == 1){
      adapter.setNewData(userGames);
    }else{
      if (topGames.getList().size() > 0){
        adapter.addData(userGames);
      }
    }
    // For example, with a page count of 3, once page 3 arrives pageIndex is 3 and load-more ends;
    // a page count of 0 or 1 ends it after the first page.
    if (pageIndex >= topGames.getPageCount()) {
      adapter.loadMoreEnd(false);
    }
  }

}
