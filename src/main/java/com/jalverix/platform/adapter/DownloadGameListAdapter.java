/*
 * Tailors the shared game list adapter for a downloads screen by adjusting each row after the base
 * class has drawn it. Every override calls super first, then switches the delete button,
 * description, tag and progress bar on or off, so this class only layers view changes on top of
 * the base status handling. The initial bind centres the title block vertically and registers
 * delete_btn as a child click target. The install and update states bring back the description and
 * tag, hide the progress bar and drop the centring.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.download.DownloadButtonController;
import com.jalverix.platform.entry.UserGame;

import java.util.List;
import java.util.Observer;

public class DownloadGameListAdapter extends BaseGameListAdapter implements Observer {

    public DownloadGameListAdapter(int layoutResId, @Nullable List<UserGame> data, FragmentActivity activity) {
        super(layoutResId, data, activity);
    }


    @Override
    public void bindGameInfo(BaseViewHolder helper, UserGame item, DownloadButtonController mDownloadController) {
        super.bindGameInfo(helper, item, mDownloadController);
        // BaseViewHolder.setGone shows a view when passed true and sets it GONE when passed false,
        // so here the delete button and progress bar are shown and the description and tag are
        // removed.
        helper.setGone(R.id.delete_btn, true).setGone(R.id.game_desc, false).setGone(R.id.tag, false).setGone(R.id.received_progressBar, true);
        // A fresh LayoutParams replaces the title block's params, so any rules from the XML are
        // dropped and vertical centring is the only one left.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        helper.getView(R.id.title_rela).setLayoutParams(params);
        helper.addOnClickListener(R.id.delete_btn);
    }

    @Override
    protected void showStatusInstall(BaseViewHolder helper, DownloadButtonController mDownloadController) {
        super.showStatusInstall(helper, mDownloadController);
        helper.setGone(R.id.game_desc, true).setGone(R.id.tag, true).setGone(R.id.received_progressBar, false);
        // New params with no rules undo the centring that bindGameInfo applied, for rows that
        // reach the install state.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        helper.getView(R.id.title_rela).setLayoutParams(params);
    }

    @Override
    public void showDownloading(BaseViewHolder helper, UserGame item, DownloadButtonController mDownloadController) {
        super.showDownloading(helper, item, mDownloadController);
        // Hides the tag again after the base downloading update; showPaused below does the same.
        helper.setGone(R.id.tag, false);
    }

    @Override
    protected void showStatusUpdate(BaseViewHolder helper, DownloadButtonController mDownloadController) {
        super.showStatusUpdate(helper, mDownloadController);
        helper.setGone(R.id.game_desc, true).setGone(R.id.tag, true).setGone(R.id.received_progressBar, false);
        // As in the install state, empty params remove the vertical centring.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        helper.getView(R.id.title_rela).setLayoutParams(params);
    }

    @Override
    public void showPaused(BaseViewHolder helper, UserGame item, DownloadButtonController mDownloadController) {
        super.showPaused(helper, item, mDownloadController);
        helper.setGone(R.id.tag, false);
    }


}
