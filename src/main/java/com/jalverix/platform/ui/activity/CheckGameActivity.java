/*
 * Lets the user pick one game from a list and returns its name and id to the calling screen.
 * initView sets up the list, a text filter, a side letter index and a scroll listener, then asks
 * CheckGamePresenter to load games. The presenter answers through onGamesLoaded, which replaces
 * games and rebuilds letterPositions. The letter index and the filter both read state that
 * onGamesLoaded fills in. Tapping a row ends the screen with result code 2.
 */
package com.jalverix.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalverix.platform.R;
import com.jalverix.platform.adapter.TradeGameAdapter;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.TradeGameData;
import com.jalverix.platform.entry.TradeGameInfo;
import com.jalverix.platform.presenter.CheckGamePresenter;
import com.jalverix.platform.widget.MyLetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CheckGameActivity extends BasePActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.myLetterListView)
    MyLetterListView myLetterListView;

    private TradeGameAdapter adapter;
    /**
     * Full unfiltered list. It starts empty so the adapter and the filter work before loading
     * finishes, and onGamesLoaded replaces it as a whole.
     */
    private List<TradeGameInfo> games=new ArrayList<>();
    private String[] letters;
    private boolean isScrolling=false;
    /**
     * Maps the first letter of a name code to the index of its group's first row in games. The
     * indexes hold only for the full list, not for a filtered one.
     */
    private HashMap<String,Integer> letterPositions;
    @Override
    protected BasePresenter createPresenter() {
        // initView later casts the instance returned here to CheckGamePresenter.
        return newPresenter();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_game);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        setTitleText("选择游戏");

        myLetterListView.setOnTouchingLetterChangedListener(new LetterTouchListener());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TradeGameAdapter(R.layout.item_trade_game,games);
        adapter.setSortMode("normal");
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes the adapter's current data, which may be the filtered list, so
                // the item is read from the adapter rather than from games.
                TradeGameInfo info = (TradeGameInfo) adapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("name",info.getName());
                intent.putExtra("gameId",info.getId());
                setResult(2,intent);
                finish();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text restores the full list and the letter index. Any other text keeps the
                // names that contain it as a case-sensitive substring: "ar" matches "Star" but not
                // "Arena". The index is hidden while filtering because its positions point at rows
                // of the full list.
                if (TextUtils.isEmpty(s.toString())) {
                    adapter.setSortMode("normal");
                    adapter.setNewData(games);
                    myLetterListView.setVisibility(View.VISIBLE);
                } else {
                    List<TradeGameInfo> searchResult = new ArrayList<>();
                    for (TradeGameInfo item : games) {
                        if (item.getName().contains(s.toString())) {
                            searchResult.add(item);
                        }
                    }
                    adapter.setSortMode("search");
                    adapter.setNewData(searchResult);
                    myLetterListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //拖动或惯性滑动时标记为正在滑动
                if (newState != RecyclerView.SCROLL_STATE_DRAGGING && newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    isScrolling  = false;
                } else {
                    isScrolling  = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isScrolling) {

                    return;
                }
            }
        });
        ((CheckGamePresenter)presenter).loadTradingGames(this);
    }

    protected CheckGamePresenter newPresenter() {
        return new CheckGamePresenter();
    }

    /**
     * 加载游戏返回
     */
    public void onGamesLoaded(TradeGameData data){

        // The presenter's list becomes the source for the adapter, the search filter and the
        // letter index. The index assumes that names with the same first letter sit next to each
        // other.
        games = data.getList();
        adapter.setNewData(games);
        myLetterListView.setVisibility(View.VISIBLE);

        letterPositions =new HashMap<>();
        letters = new String[games.size()];

        //记录每个首字母第一次出现的位置
        for (int i = 0; i < games.size(); i++) {

            // Each name code needs at least one character, or substring(0,1) throws.
            String currentStr = games.get(i).getNameCode().substring(0,1);

            String previewStr = "";
            // Row 0 is compared with a single space, so it starts a group unless its code begins
            // with a space. Example: codes Apple, Ant, Bee give A→0 and B→2. A later A that is not
            // adjacent to the others would overwrite A with its own index.
            if((i-1)>=0){
                previewStr= games.get(i-1).getNameCode().substring(0,1);
            }else {
                previewStr=" ";
            }

            if (!previewStr.equals(currentStr)) {
                String name = games.get(i).getNameCode().substring(0,1);
                letterPositions.put(name, i);
                // letters holds the group letter at each group's first row and null at every other
                // row.
                letters[i] = name;
            }
        }
    }
    /**
     * Scrolls so the first row of the touched letter is shown, and ignores letters that have no
     * entry in letterPositions. It relies on onGamesLoaded having built letterPositions.
     */
    private class LetterTouchListener implements MyLetterListView.OnLetterChangedListener {
        @Override
        public void onLetterSelected(String letter) {
            isScrolling =false;
            int position = 0;
            if (letterPositions.get(letter) != null) {
                 position = letterPositions.get(letter);
                mRecyclerView.scrollToPosition(position);
            }
        }
    }
}
