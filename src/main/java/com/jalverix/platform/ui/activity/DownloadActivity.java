/*
 * Lists the games from the shared GameCache that have download info, and lets the user delete one
 * after confirming. refreshGameList rebuilds the gameList field in place, and the adapter is built
 * on that same list. Each delete therefore refreshes the list and then resets the adapter's data.
 * Deleting an item with status 11 uninstalls its package. Any other status removes the download
 * from SessionStore and drops the package name from a semicolon-separated string kept in
 * preferences.
 */
package com.jalverix.platform.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalverix.platform.R;
import com.jalverix.platform.adapter.DownloadGameListAdapter;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.common.util.CommonUtils;
import com.jalverix.platform.common.util.PrefsUtil;
import com.jalverix.platform.entry.UserGame;
import com.jalverix.platform.library.GameCache;
import com.jalverix.platform.library.SessionStore;
import com.jalverix.platform.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadActivity extends BasePActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Selects what refreshGameList keeps: none keeps every game with download info, downloading
     * only games still downloading, and finished only the rest.
     */
    public enum ShowType {
        none,
        downloading,
        finished
    }

    private DownloadGameListAdapter adapter;
    private List<UserGame> gameList = new ArrayList();
    private ShowType showType = ShowType.none;
    private SessionStore downloadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        setTitleBarTitle("下载管理");
        // The list is filled before the adapter is created, so the adapter starts with the current
        // games.
        refreshGameList();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DownloadGameListAdapter(R.layout.item_game, gameList, this);
        mRecyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.layout_no_data, (ViewGroup) mRecyclerView.getParent());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserGame item = (UserGame)adapter.getData().get(position);
                deleteGame(item);
            }
        });

        // downloadManager is assigned only here, and deleteGame's confirm callback relies on it
        // having been set.
        downloadManager  = SessionStore.getInstance((Context) this);
    }

    public void deleteGame(final UserGame game){
        DialogUtils.showOkCancelDialog(this, "删除任务记录", "删除任务将清空下载任务，您确认不体验这款游戏吗", "删除", new DialogUtils.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // Status 11 uninstalls the package instead of removing the download, and in that
                // case the preference string is left as it is.
                if (game.getStatus() == 11){
                    CommonUtils.uninstallPackage(DownloadActivity.this, game.getGame().getPackageName());
                } else {
                    downloadManager.removeDownload(game.getGame().getPackageName());
                    String allGameid =  (String) PrefsUtil.get(DownloadActivity.this, "PACKEG_NAME", "");
                    // Each entry in the string is a package name followed by ';'. Removing "b;"
                    // from "a;b;c;", for example, leaves "a;c;". The "" default keeps replace from
                    // running on null.
                    allGameid= allGameid.replace(game.getGame().getPackageName()+";","");
                    PrefsUtil.put(DownloadActivity.this,"PACKEG_NAME",allGameid);
                }
                // gameList is rebuilt in place, then handed back to the adapter and redrawn.
                refreshGameList();
                adapter.setNewData(gameList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void refreshGameList(){
        SparseArray<UserGame> games = GameCache.getInstance().getAllGames();
        gameList.clear();
        // The SparseArray is walked by index with valueAt, so every cached game is visited
        // whatever its key.
        for (int i = 0; i < games.size(); i++) {
            UserGame card = games.valueAt(i);
            if (card.getDownloadInfo() == null) {
                continue;
            }
            if (showType == ShowType.downloading && !card.isDownloaging() ||
                    showType == ShowType.finished && card.isDownloaging()) {
                continue;
            }
            gameList.add(card);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter.
        return null;
    }
}
