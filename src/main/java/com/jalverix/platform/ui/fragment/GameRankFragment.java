/*
 * Shows a game ranking for one type, with the top three games in a header and the rest in a list.
 * newInstance stores the type in the arguments. initViews reads the type, inflates the header,
 * sets up the adapter and asks the presenter for games. showRankGames turns the games into
 * UserGame entries, fills the three header slots and gives the entries from index 3 onward to the
 * adapter. bindRankItem sets each header button's label and click action from the entry's install
 * status.
 */
package com.jalverix.platform.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalverix.platform.R;
import com.jalverix.platform.adapter.RankGameListAdapter;
import com.jalverix.platform.base.BaseFragment;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.CategoryInfo;
import com.jalverix.platform.entry.DownloadInfo;
import com.jalverix.platform.entry.Game;
import com.jalverix.platform.entry.UserGame;
import com.jalverix.platform.listener.OpenAppClickListener;
import com.jalverix.platform.presenter.GameRankPresenter;
import com.jalverix.platform.ui.activity.GameDetailActivity;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.ImageLoader;
import com.jalverix.platform.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GameRankFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private View headerView;
    private RankGameListAdapter adapter;
    /**
     * initViews ties these to header ids; the second slot uses R.id.icon while the first and third
     * use icon1 and icon3.
     */
    private ImageView secondIcon, firstIcon, thirdIcon;
    private TextView firstName, secondName, thirdName, firstCount, secondCount, thirdCount;
    private TextView firstButton, secondButton, thirdButton;
    /**
     * Shared with the header button listeners, which read it by index at click time rather than at
     * bind time.
     */
    private List<UserGame> userGames = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Puts the type into the arguments, which initViews reads back.
     */
    public static GameRankFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        GameRankFragment fragment = new GameRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_rank;
    }

    @Override
    protected void initViews(View view) {
        // The arguments must be set, as newInstance does; a fragment created without them fails
        // here.
        int type = getArguments().getInt("type");
        // Inflated now but attached to the adapter only in showRankGames, and only when some games
        // arrive.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.item_game_rank_head, null);
        secondIcon = (ImageView) headerView.findViewById(R.id.icon);
        firstIcon = (ImageView) headerView.findViewById(R.id.icon1);
        thirdIcon = (ImageView) headerView.findViewById(R.id.icon3);
        firstName = (TextView) headerView.findViewById(R.id.game1);
        secondName = (TextView) headerView.findViewById(R.id.game2);
        thirdName = (TextView) headerView.findViewById(R.id.game3);
        firstCount = (TextView) headerView.findViewById(R.id.download_count1);
        secondCount = (TextView) headerView.findViewById(R.id.download_count2);
        thirdCount = (TextView) headerView.findViewById(R.id.download_count3);
        firstButton = (TextView) headerView.findViewById(R.id.download1);
        secondButton = (TextView) headerView.findViewById(R.id.download2);
        thirdButton = (TextView) headerView.findViewById(R.id.download3);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RankGameListAdapter(R.layout.item_game, null,getActivity());
        mRecyclerView.setAdapter(adapter);
        ((GameRankPresenter) presenter).loadPlayers(getActivity(), type);
    }

    protected GameRankPresenter newPresenter() {
        return new GameRankPresenter();
    }

    public void showRankGames(List<Game> games) {
        if (games != null && games.size() > 0) {
            adapter.addHeaderView(headerView);
        }
        // With three games or fewer, all of them fit in the header and the list is empty;
        // setHeaderAndEmpty(true) shows the header together with the no-data view. For example, 2
        // games give a header plus an empty list.
        if (games == null || games.size() == 0 || games.size() <= 3) {
            View no_data = getLayoutInflater().inflate(R.layout.layout_no_data, null);
            adapter.setEmptyView(no_data);
            adapter.setHeaderAndEmpty(true);
        }
        userGames = CommonUtils.buildUserGameList(getActivity(), games);
        // With fewer than three entries, get throws and the remaining slots keep their earlier
        // contents; with 2 entries, the first two slots are filled and the third is left as it
        // was.
        try {
            ImageLoader.loadImageWithLoading(getActivity(), userGames.get(0).getGame().getIcon(), firstIcon);
            firstName.setText(userGames.get(0).getGame().getName());
            bindRankItem(0, firstButton);
            ImageLoader.loadImageWithLoading(getActivity(), userGames.get(1).getGame().getIcon(), secondIcon);
            secondName.setText(userGames.get(1).getGame().getName());
            bindRankItem(1, secondButton);
            ImageLoader.loadImageWithLoading(getActivity(), userGames.get(2).getGame().getIcon(), thirdIcon);
            thirdName.setText(userGames.get(2).getGame().getName());
            bindRankItem(2, thirdButton);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A separate try block, so a game with no category does not stop the names and buttons
        // above; each slot shows the name of its game's first category.
        try {
            firstCount.setText(((CategoryInfo) userGames.get(0).getGame().getCategory().get(0)).getName());
            secondCount.setText(((CategoryInfo) userGames.get(1).getGame().getCategory().get(0)).getName());
            thirdCount.setText(((CategoryInfo) userGames.get(2).getGame().getCategory().get(0)).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<UserGame> userGameList = new ArrayList<>();
        // Skips the three header entries; 10 entries give list rows for indices 3 to 9, which is 7
        // rows.
        for (int i = 0; i < userGames.size(); i++) {
            if (i >= 3) userGameList.add(userGames.get(i));
        }
        adapter.setNewData(userGameList);
    }


    // Status 0: not downloaded, 10: update available, 11: installed, 9: downloaded, not yet installed
    private void bindRankItem(final int index, TextView button) {
        // Any status other than these four leaves the button's text and listener unchanged.
        if (userGames.get(index).getStatus() == 0
                || userGames.get(index).getStatus() == 10) {
            if (userGames.get(index).getStatus() == 0)
                button.setText("\u4e0b\u8f7d");
            else if (userGames.get(index).getStatus() == 10)
                button.setText("\u66f4\u65b0");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), GameDetailActivity.class);
                    // The detail screen opens in a new task and is kept out of the recent apps
                    // list.
                    intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putInt("gameId", userGames.get(index).getGame().getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        } else if (userGames.get(index).getStatus() == 11) {
            button.setText("\u6253\u5f00");
            // Launches the installed game by its package name.
            button.setOnClickListener(new OpenAppClickListener(getActivity(), userGames.get(index).getGame().getPackageName()));
        } else if (userGames.get(index).getStatus() == 9) {
            button.setText("\u5b89\u88c5");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Download info is read at click time, so a file finished after binding is
                    // still found; without it, a toast is shown and nothing is installed.
                    DownloadInfo downloadInfo = userGames.get(index).getDownloadInfo();
                    if (downloadInfo == null) {
                        ToastUtils.showToast(getActivity(), "\u5b89\u88c5\u6587\u4ef6\u4e0d\u5b58\u5728");
                        return;
                    }
                    CommonUtils.installApk(getActivity(), new File(downloadInfo.mFilePath));
                }
            });
        }
    }
}
