/*
 * Shows game categories as a side list, with the chosen category's games in a three-column grid
 * that has a shared header. initView asks CategoryPresenter to load the categories, and
 * showCategories fills the side list from that data and preselects the first category. Each game
 * list gets a trailing null entry, which becomes the grid's last cell. Tapping that cell opens
 * CategoryGameActivity for the whole category, while any other cell opens GameDetailActivity.
 */
package com.jalverix.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalverix.platform.R;
import com.jalverix.platform.adapter.CategoryAdapter;
import com.jalverix.platform.adapter.CategoryItemAdapter;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.CategoryData;
import com.jalverix.platform.entry.CategoryInfo;
import com.jalverix.platform.entry.Game;
import com.jalverix.platform.presenter.CategoryPresenter;

import java.util.List;

/**
 * 游戏分类
 */
public class CategoryActivity extends BasePActivity {

  /**
   * Inflated once and added as the header of the grid's adapter.
   */
  private View headerView;

  private CategoryAdapter categoryAdapter;
  private CategoryItemAdapter itemAdapter;
  /**
   * The category whose games the grid shows; the grid's click handler reads it to fill the
   * category intent.
   */
  private CategoryInfo selectedCategory;
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.recycler_info) RecyclerView mInfoRecycler;

  @Override protected BasePresenter createPresenter() {
    // Creates the presenter through newPresenter(), which a subclass can override.
    return newPresenter();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_category);
    initView();
  }

  private void initView() {
    ButterKnife.bind(this);
    setTitleText("游戏分类");

    headerView = getLayoutInflater().inflate(R.layout.item_category_head, null);

    ((CategoryPresenter) presenter).loadCategories(this);

    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.setHasFixedSize(true);
    //分类记录数据
    categoryAdapter = new CategoryAdapter(R.layout.item_category, null);
    mRecyclerView.setAdapter(categoryAdapter);

    // The grid places three games per row.
    mInfoRecycler.setLayoutManager(new GridLayoutManager(this, 3));
    mInfoRecycler.setHasFixedSize(true);
    itemAdapter = new CategoryItemAdapter(R.layout.item_children_category, null);
    mInfoRecycler.setAdapter(itemAdapter);
    itemAdapter.addHeaderView(headerView);

    //侧边分类选择游戏
    categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the tapped category from the side adapter's data.
        selectedCategory = (CategoryInfo) adapter.getData().get(position);
        List<Game> commodityList = selectedCategory.getGame();

        // 末尾补一个空项作为"全部游戏"入口
        int fPosition = commodityList.size() - 1;
        // The null is appended only if the list is empty or its last entry is not already null, so
        // tapping a category again adds no second null; for example, games [A, B] become
        // [A, B, null] on the first tap and stay that way after.
        if (fPosition < 0 || commodityList.get(fPosition) != null) {
          commodityList.add(null);
        }
        // getGame() returns the same list that was just changed, so the grid receives it with the
        // trailing null.
        itemAdapter.setNewData(selectedCategory.getGame());
        categoryAdapter.setSelectedPosition(position);
      }
    });

    //分类下的游戏，末项打开该分类的游戏列表
    itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The last position holds the trailing null, so it opens the category list with TYPE
        // "category"; CategoryGameActivity uses that value to choose a paged category query.
        if (position == adapter.getData().size() - 1) {
          Intent intent = new Intent(CategoryActivity.this, CategoryGameActivity.class);
          intent.putExtra("TYPE", "category");
          intent.putExtra("categoryID", selectedCategory.getId());
          intent.putExtra("categoryGame", selectedCategory.getName());
          startActivity(intent);
        } else {
          // Every other position holds a real Game.
          Game game = (Game) adapter.getData().get(position);
          Intent intent = new Intent(CategoryActivity.this, GameDetailActivity.class);
          intent.putExtra("gameId", game.getId());
          startActivity(intent);
        }
      }
    });
  }

  protected CategoryPresenter newPresenter() {
    return new CategoryPresenter();
  }

  /**
   * 分类记录
   */
  public void showCategories(CategoryData categoryData) {
    // A missing or empty list leaves both adapters unchanged.
    if (categoryData.getList() == null || categoryData.getList().size() == 0) {
      return;
    }
    categoryAdapter.setNewData(categoryData.getList());
    // The first category is preselected so the grid has content when the screen opens.
    selectedCategory = categoryData.getList().get(0);
    List<Game> commodityList = selectedCategory.getGame();

    // Here the null is appended without a check; it becomes the cell that opens the whole
    // category.
    commodityList.add(null);
    itemAdapter.setNewData(commodityList);
  }
}
