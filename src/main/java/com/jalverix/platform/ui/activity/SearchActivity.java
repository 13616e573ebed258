/*
 * Search screen for games or gift packs, chosen by the "flag" extra, which is "game_search" or
 * "packs_search"; any other value loads nothing and makes searches do nothing. On open it requests
 * hot content, which the public showKeywords or showHotPacks methods draw as tappable labels.
 * Typing calls the presenter's thinkGames and swaps the scroll view for the results recycler;
 * emptying the box swaps back and clears both accumulators. The other public methods take result
 * objects and update the results list. gameList and packsList collect per-game results into one
 * list that is redrawn after each addition.
 */
package com.jalverix.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalverix.platform.R;
import com.jalverix.platform.adapter.BaseGameListAdapter;
import com.jalverix.platform.adapter.GameListAdapter;
import com.jalverix.platform.adapter.PacksSearchAdapter;
import com.jalverix.platform.adapter.SearchPlayerAdapter;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.CheckGamesData;
import com.jalverix.platform.entry.Game;
import com.jalverix.platform.entry.GamePacksData;
import com.jalverix.platform.entry.GamePacksInfo;
import com.jalverix.platform.entry.GamesInfo;
import com.jalverix.platform.entry.KeywordsData;
import com.jalverix.platform.entry.UserGame;
import com.jalverix.platform.library.GameCache;
import com.jalverix.platform.presenter.SearchPresenter;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.ToastUtils;
import com.jalverix.platform.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BasePActivity {
    @BindView(R.id.title_search_edit)
    EditText etSearch;
    @BindView(R.id.clear_edittext)
    ImageView ivClear;
    @BindView(R.id.show_hot)
    FlowLayout mFlowLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mPlayRecycler;
    @BindView(R.id.scrollView1)
    ScrollView mScrollView;
    @BindView(R.id.search_recycler)
    RecyclerView mSearchRecycler;
    @BindView(R.id.game_title)
    TextView tvGameTitle;

    /**
     * Used only as the box's hint; the search methods use their own keyword parameter or the box
     * text.
     */
    private String keyword;
    /**
     * Either "game_search" or "packs_search"; it decides which presenter calls performSearch and
     * onGameChecked make.
     */
    private String searchType;
    private BaseGameListAdapter gameAdapter;
    private PacksSearchAdapter packsAdapter;
    private SearchPlayerAdapter playerAdapter;

    /**
     * Filled one game at a time by onGameChecked and cleared by fetchGameDetails or when the box
     * is emptied.
     */
    private List<Game> gameList = new ArrayList<>();
    private List<GamePacksInfo> packsList = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return createSearchPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_search);
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        searchType = getIntent().getStringExtra("flag");
        keyword = getIntent().getStringExtra("search");
        // With no "search" extra, the hint from the layout stays.
        if (!TextUtils.isEmpty(keyword)) {
            etSearch.setHint(keyword);
        }

        // Requests the hot content for the current mode and sets the title; with any other flag,
        // no request is made and no title is set here.
        if ("game_search".equals(searchType)) {
            ((SearchPresenter) presenter).loadKeywords(this, 0);
            setTitleBarTitle("热门搜索");
        } else if ("packs_search".equals(searchType)) {
            ((SearchPresenter) presenter).loadPacks(this, 1, "hot");
            setTitleBarTitle("热门礼包");
        }

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke that leaves text sends a thinkGames request, so typing five
                // letters makes five requests.
                if (s.length() > 0) {
                    ((SearchPresenter) presenter).thinkGames(SearchActivity.this, s.toString());
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.INVISIBLE);
                }
                // Empty text shows the scroll view again and drops accumulated results, so the
                // next search starts from empty lists.
                if (s.equals("") || s.length() == 0) {
                    mScrollView.setVisibility(View.VISIBLE);
                    mSearchRecycler.setVisibility(View.GONE);
                    packsList.clear();
                    gameList.clear();
                } else {
                    mScrollView.setVisibility(View.GONE);
                    mSearchRecycler.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        packsAdapter = new PacksSearchAdapter(R.layout.item_game_packs, null);
        gameAdapter = new GameListAdapter(R.layout.item_game, null, this);
        // Both adapters put their no-data view in the recycler's parent, so an empty result shows
        // the no-data layout instead of a blank list.
        packsAdapter.setEmptyView(R.layout.layout_no_data, (ViewGroup) mSearchRecycler.getParent());
        gameAdapter.setEmptyView(R.layout.layout_no_data, (ViewGroup) mSearchRecycler.getParent());

        mPlayRecycler.setHasFixedSize(true);
        // Recommended games are laid out four per row.
        mPlayRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        playerAdapter = new SearchPlayerAdapter(R.layout.item_player_recommend, null);
        mPlayRecycler.setAdapter(playerAdapter);

        mSearchRecycler.setHasFixedSize(true);
        // The results recycler gets its adapter later, game or pack, each time results arrive.
        mSearchRecycler.setLayoutManager(new LinearLayoutManager(this));

        packsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items here are GamePacksInfo, so only pack data may be set on this adapter.
                GamePacksInfo info = (GamePacksInfo) adapter.getData().get(position);
                Intent intent = new Intent(SearchActivity.this, GamePacksInfoActivity.class);
                intent.putExtra("packs", info);
                startActivity(intent);
            }
        });

        gameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Game results are wrapped as UserGame, and the id comes from the inner Game.
                UserGame game = (UserGame) adapter.getData().get(position);
                Intent intent = new Intent(SearchActivity.this, GameDetailActivity.class);
                intent.putExtra("gameId", game.getGame().getId());
                startActivity(intent);
            }
        });

        playerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The recommended grid holds plain Game objects taken straight from the keyword
                // data.
                Game game = (Game) adapter.getData().get(position);
                Intent intent = new Intent(SearchActivity.this, GameDetailActivity.class);
                intent.putExtra("gameId", game.getId());
                startActivity(intent);
            }
        });
    }

    private void renderHotKeywords(List<String> keywords) {
        // Null input draws nothing; each call appends labels after any already in the flow layout.
        if (keywords == null) return;
        LayoutInflater mInflater = LayoutInflater.from(this);
        for (int i = 0; i < keywords.size(); i++) {
            final TextView keywordView = (TextView) mInflater.inflate(R.layout.item_game_search, mFlowLayout, false);
            keywordView.setText(keywords.get(i));
            keywordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap searches with the label's own trimmed text, the same path the search
                    // button takes.
                    performSearch(keywordView.getText().toString().trim());
                }
            });
            mFlowLayout.addView(keywordView);
        }
    }

    private void renderHotPacks(final List<GamePacksInfo> packs) {
        if (packs == null) return;
        LayoutInflater mInflater = LayoutInflater.from(this);
        for (int i = 0; i < packs.size(); i++) {
            TextView keywordView = (TextView) mInflater.inflate(R.layout.item_game_search, mFlowLayout, false);
            keywordView.setText(packs.get(i).getName());
            // Copied into a final local so each label's listener keeps its own position in packs.
            final int index = i;
            keywordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SearchActivity.this, PacksDetailActivity.class);
                    // Tapping a hot pack label opens the pack detail screen for that pack's game
                    // rather than running a search.
                    intent.putExtra("gameId", packs.get(index).getGameId());
                    intent.putExtra("gameName", packs.get(index).getName());
                    startActivity(intent);
                }
            });
            mFlowLayout.addView(keywordView);
        }
    }

    @OnClick({R.id.btn_search, R.id.clear_edittext, R.id.search_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.clear_edittext:
                // Setting empty text also fires the watcher's empty branch, which clears the
                // lists; the next two lines repeat its visibility change.
                etSearch.setText("");
                mScrollView.setVisibility(View.VISIBLE);
                mSearchRecycler.setVisibility(View.GONE);
                break;
            case R.id.btn_search:
                String keyword = etSearch.getText().toString().trim();
                // An empty box is ignored here without a message.
                if (!TextUtils.isEmpty(keyword)) {
                    performSearch(keyword);
                }
                break;
        }
    }

    /***
     * 执行搜索操作
     */
    private void performSearch(String keyword) {
        // Needed for taps on hot keyword labels, which skip the button's empty check.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show(this, "请输入关键词");
            return;
        }
        // Input that CommonUtils.isIdCardValid accepts is refused with a toast before any request
        // is sent.
        if (CommonUtils.isIdCardValid(keyword)) {
            ToastUtils.show(this, "请去掉符号后重试");
            return;
        }
        if ("game_search".equals(searchType)) {
            ((SearchPresenter) presenter).searchGames(this, keyword);
        } else if ("packs_search".equals(searchType)) {
            // A new pack search starts with an empty list because showPackResults appends; the
            // query is read again from the box, not from the keyword argument.
            packsList.clear();
            ((SearchPresenter) presenter).searchPacks(this, 1, etSearch.getText().toString().trim());
        }
    }

    protected SearchPresenter createSearchPresenter() {
        return new SearchPresenter();
    }

    /***
     * 展示找到的游戏列表
     */
    public void showGames(GamesInfo games) {
        // Wraps the raw game list into UserGame items through CommonUtils, then swaps the scroll
        // view for the results.
        List<UserGame> games2 = CommonUtils.buildUserGameList(this, games.getList());
        gameAdapter.setNewData(games2);
        mSearchRecycler.setAdapter(gameAdapter);
        mScrollView.setVisibility(View.GONE);
        mSearchRecycler.setVisibility(View.VISIBLE);
    }

    /***
     * 展示热门搜索的关键词和游戏
     */
    public void showKeywords(KeywordsData keywordData) {
        // renderHotKeywords ignores a null keyword list, so the recommended section below still
        // updates.
        renderHotKeywords(keywordData.getKeyword());

        List<Game> players = keywordData.getList();
        // The recommended title shows only when the list has at least one game; otherwise the grid
        // keeps its earlier data.
        if (players != null && players.size() > 0) {
            playerAdapter.setNewData(keywordData.getList());
            tvGameTitle.setVisibility(View.VISIBLE);
        } else {
            tvGameTitle.setVisibility(View.GONE);
        }
    }

    /***
     * 逐个获取找到的游戏的详情
     */
    public void fetchGameDetails(GamesInfo games){
        // Both accumulators reset so that onGameChecked builds results from this search only.
        packsList.clear();
        gameList.clear();
        // An empty or missing list shows the no-data view at once, and no per-game request is
        // made.
        if (games.getList() == null || games.getList().size() <= 0) {
            gameAdapter.setNewData(null);
            mSearchRecycler.setAdapter(gameAdapter);
            mSearchRecycler.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
            return;
        }

        List<Game> gameList = games.getList();
        if (gameList != null) {
            for (Game game : gameList) {
                // Uses the cached UserGame when GameCache has this id; otherwise it stores the
                // game and uses what updateGame returns. It then sends one loadPackGameDetail
                // request per game, so ten results make ten requests.
                UserGame userGame = GameCache.getInstance().getGameById(game.getId());
                if (userGame == null) {
                    userGame = GameCache.getInstance().updateGame(game);
                }
                ((SearchPresenter) presenter).loadPackGameDetail(this, userGame.getGame().getId());
            }
        }
    }

    /***
     * 展示热门礼包列表
     */
    public void showHotPacks(GamePacksData packs) {
        renderHotPacks(packs.getList());
    }

    /***
     * 按礼包所属的游戏逐个加载礼包详情
     */
    public void fetchPackGames(GamePacksData packs) {
        // A null list does nothing; an empty one shows a toast and hides the scroll view without
        // showing results.
        if (packs.getList() != null) {
            List<GamePacksInfo> packs2 = packs.getList();
            if (packs2.size() > 0) {
                // One loadPacksDetail request per pack's game id, so two packs of the same game
                // produce two requests.
                for (int i = 0; i < packs2.size(); i ++) {
                    ((SearchPresenter) presenter).loadPacksDetail(this, packs2.get(i).getGameId());
                }
            } else {
                ToastUtils.show(this, "暂无相关礼包");
                mScrollView.setVisibility(View.GONE);
            }
        }
    }

    /***
     * 收到游戏检测结果后，展示游戏列表或加载该游戏的礼包
     */
    public void onGameChecked(CheckGamesData checkGames) {
        Game game = checkGames.getGame();
        // Each call appends one game and rebuilds the whole UserGame list, so the third call in a
        // search sets three items.
        gameList.add(game);
        List<UserGame> games = CommonUtils.buildUserGameList(this, gameList);
        // In pack mode the game is still recorded, but the screen asks for that game's packs
        // instead of showing it.
        if ("game_search".equals(searchType)) {
            gameAdapter.setNewData(games);
            mSearchRecycler.setAdapter(gameAdapter);
        } else if ("packs_search".equals(searchType)) {
            ((SearchPresenter) presenter).loadPacksDetail(this, checkGames.getGame().getId());
        }
    }

    /***
     * 展示礼包搜索结果
     */
    public void showPackResults(GamePacksData packs) {
        // Appends per-game replies into one list; packsList is cleared by fetchGameDetails, a pack
        // search or emptying the box.
        if (packs.getList() != null) {
            // A reply with a null list adds nothing but still redraws the current list.
            packsList.addAll(packs.getList());
        }
        packsAdapter.setNewData(packsList);
        // The adapter is set on every reply, replacing the game adapter if one was shown.
        mSearchRecycler.setAdapter(packsAdapter);
    }
}
