/*
 * Binds UserGame rows of a game list. For each row, bindGameItem builds a DownloadProgressListener
 * and a DownloadButtonController for the operator button. bindGameInfo then fills the game
 * details: name, size, discount badge, icon, rebate, download count, gift mark and first-release
 * mark. Last, the item's status code picks one of the protected show* methods, which set the
 * button and the progress area. The adapter observes the SessionStore singleton and redraws the
 * whole list when the store notifies with a HashMap or an Integer. Status 9 also starts an APK
 * install at most once per package name, recorded in preferences.
 */
package com.jalverix.platform.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.app.MyApp;
import com.jalverix.platform.common.download.DownloadManager;
import com.jalverix.platform.common.util.PrefsUtil;
import com.jalverix.platform.download.DownloadButtonController;
import com.jalverix.platform.entry.AppInfo;
import com.jalverix.platform.entry.DownloadInfo;
import com.jalverix.platform.entry.Game;
import com.jalverix.platform.entry.User;
import com.jalverix.platform.entry.UserGame;
import com.jalverix.platform.library.SessionStore;
import com.jalverix.platform.listener.DownloadClickListener;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.FileSizeFormatter;
import com.jalverix.platform.utils.ImageLoader;
import com.jalverix.platform.utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class BaseGameListAdapter extends BaseQuickAdapter<UserGame, BaseViewHolder> implements Observer {


    /**
     * SessionStore instance whose getDownloadManager supplies the DownloadManager given to each
     * row's listener. It is set in the constructor and fetched again in bindGameItem if it is
     * null.
     */
    private SessionStore downloadManager;
    /**
     * Host activity passed to every DownloadButtonController and DownloadProgressListener.
     */
    private FragmentActivity activity;
    /**
     * Holds only the listener of the most recently bound row, because each bind replaces it.
     */
    private DownloadProgressListener downloadListener;

    public BaseGameListAdapter(int layoutResId, @Nullable List<UserGame> data,FragmentActivity activity) {
        super(layoutResId, data);
        this.activity = activity;
        downloadManager = SessionStore.getInstance(mContext);
        // Registers this adapter as an observer of the store, so the store's notifications reach
        // update.
        downloadManager.addObserver(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserGame item) {
        bindGame(helper, item);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Both argument types take the same path of onDataChanged followed by a full redraw. Any
        // other argument, including null, is ignored.
        if (arg instanceof HashMap) {
            onDataChanged();
            notifyDataSetChanged();
        } else if (arg instanceof Integer) {
            onDataChanged();
            notifyDataSetChanged();
        }
    }

    /**
     * Empty hook that update calls before notifyDataSetChanged, where a subclass can refresh its
     * data.
     */
    protected void onDataChanged() {
    }

    /**
     * convert calls this protected method, so a subclass can wrap or replace the row binding.
     */
    protected void bindGame(BaseViewHolder holder, UserGame item) {
        bindGameItem(holder, item);
    }

    /**
     * 绑定游戏列表item及单击事件
     */
   public void bindGameItem(BaseViewHolder helper, UserGame gameInfo) {
        // Fetches and registers the store again if the field is null, so the listener below always
        // has a DownloadManager source.
        if (downloadManager == null) {
            downloadManager = SessionStore.getInstance(mContext);
            downloadManager.addObserver(this);
        }

        // A listener is created for each row bound, so it keeps that row's game id and holder.
        downloadListener = new DownloadProgressListener(activity,gameInfo.getGame().getId(),downloadManager.getDownloadManager(),helper);

        TextView clickLayout = helper.getView(R.id.game_operator);
        TextView rebtat_info = helper.getView(R.id.rebtat_info);
        // The same TextView is passed for both of the controller's view arguments, together with
        // the rebate TextView.
        DownloadButtonController downloadController = new DownloadButtonController(activity, clickLayout, clickLayout, true,rebtat_info);

        // The controller is bound first. bindGameInfo then resets its style, and the status switch
        // chooses its final state, so every branch starts from a reset button.
        downloadController.bind(gameInfo, downloadListener);

        bindGameInfo(helper, gameInfo, downloadController);
        int status = gameInfo.getStatus();
        // Status 0 is idle and 2 is paused. Status 9 shows the downloaded button and may install,
        // 10 shows the update button, and 11 depends on hasNewVersion. Any other code shows
        // progress. Status 1 shows paused only when DownloadInfo exists and its mStatus is 193 or
        // 195. Otherwise the row keeps the reset style from bindGameInfo.
        switch (status) {
            case 0: {
                showStatusIdle(helper, downloadController);
            }
            break;
            case 1: {
                if(gameInfo.getDownloadInfo() != null){
                    switch(gameInfo.getDownloadInfo().mStatus){
                        case 193:
                        case 195:{
                            showPaused(helper, gameInfo, downloadController);
                        }
                        break;
                    }
                }
            }
            break;
            case 2: {
                showPaused(helper, gameInfo, downloadController);
            }
            break;
            case 9:{
                showStatusInstall(helper, downloadController);
                String packegName = (String) PrefsUtil.getValue(mContext, "PACKEG_NAME", "");
                if("".equals(packegName) && packegName==null){

                }else{
                    // The preference holds package names, each followed by ";". The ";" prefix
                    // lets the first entry match too. For example, a stored "a.b;c.d;" becomes
                    // ";a.b;c.d;", which contains ";c.d;", so c.d is skipped. A new e.f is stored
                    // as "a.b;c.d;e.f;".
                    if(!(";" + packegName).contains(";" + gameInfo.getGame().getPackageName() + ";")){// remember the package so the install is only started once
                        PrefsUtil.putValue(mContext,"PACKEG_NAME",packegName +  gameInfo.getGame().getPackageName() +";");
                        // The name is saved before installApk runs, so this branch does not try
                        // again for that package, even when installApk returns early.
                        installApk(gameInfo);
                    }
                }
            }
            break;
            case 10:{
                showStatusOpen(helper,downloadController);
            }
            break;
            case 11:{
                // true goes to showStatusOpen, which shows the update button. false goes to
                // showStatusUpdate, which shows the installed button.
                if(hasNewVersion(gameInfo)){
                    showStatusOpen(helper, downloadController);
                }else {
                    showStatusUpdate(helper,downloadController);
                }
            }
            break;
            default:{
                showDownloading(helper, gameInfo, downloadController);
            }
            break;
        }


    }

    /**
     * Scans MyApp.appInfoList for an entry whose appName equals the game name. It returns true on
     * the first such entry whose versionName differs from the game's version. An empty list or no
     * name match returns false.
     */
    public boolean hasNewVersion(UserGame item) {
        for (AppInfo appInfo : MyApp.appInfoList) {
            String name = appInfo.appName;
             if(name.equals(item.getGame().getName())){
                 String version = appInfo.versionName;
                 if(!version.equals(item.getGame().getVersion())){
                     return true;
                 }
             }
        }
        return false;
    }

    /**
     * Row-bound download listener that keeps the holder it was made for. When a download is queued
     * it shows that row's progress bar and hides the description.
     */
    public class DownloadProgressListener extends DownloadClickListener {

        private BaseViewHolder holder;
        public DownloadProgressListener(FragmentActivity activity, int gId, DownloadManager downloadManager,BaseViewHolder helper) {
            super(activity, gId, downloadManager);
            holder = helper;
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public void onDownloadQueued() {
            holder.setGone(R.id.received_progressBar,true)
                    .setGone(R.id.game_desc,false);

        }
    }

    /**
     * Returns silently when the item or context is null. It shows a toast when there is no
     * DownloadInfo, and otherwise installs the file at mFilePath.
     */
    private void installApk(UserGame item) {
        if(item==null||mContext==null){
            return;
        }

        DownloadInfo downloadInfo = item.getDownloadInfo();
        if(downloadInfo==null){
            ToastUtils.show(mContext,"安装文件不存在");
            return;
        }
        CommonUtils.installApk(mContext, new File(downloadInfo.mFilePath));
    }

    public void bindGameInfo(BaseViewHolder helper, UserGame gameInfo, DownloadButtonController downloadController) {
        // Clears the controller's style before any field or status is applied to this row.
        downloadController.resetButtonStyle();

        Game game = gameInfo.getGame();
        // Size is shown with an "M" suffix, so 12.5 becomes "12.5M". sf_icon starts hidden and is
        // shown later only for a pending first release.
        helper.setText(R.id.game_name, game.getName())
                .setText(R.id.game_size, Double.toString(game.getSize())+"M")
                .setText(R.id.game_desc, game.getDescription())
                .setGone(R.id.sf_icon,false);
        // Requires the application object to be a MyApp, or the cast throws ClassCastException.
        MyApp myApp = (MyApp) mContext.getApplicationContext();
        User user = myApp.getUserStore().getUser();
        // A signed-in user whose getHuizhang is "true" gets getUserDiscount. Every other user, and
        // the signed-out case, gets getGuanfangDiscount. The badge fl_zhekou is shown only when
        // the discount is neither "10" nor "0" and the game is directed. The text is always set,
        // so "8" gives "8折".
        if(null != user) {
            String discount;
            if ("true".equals(user.getHuizhang())) {
                discount = game.getUserDiscount();
            }else {
                discount = game.getGuanfangDiscount();
            }
            if (!"10".equals(discount) && !"0".equals(discount)&& game.getDirected()) {
                helper.setGone(R.id.fl_zhekou,true).setText(R.id.tv_zhekou, discount + "折");
            }else if (!"10".equals(discount) && !"0".equals(discount)&& !game.getDirected()){
                helper.setGone(R.id.fl_zhekou,false).setText(R.id.tv_zhekou, discount + "折");
            }else{
                helper.setGone(R.id.fl_zhekou,false).setText(R.id.tv_zhekou, discount + "折");
            }
        }else{
            String discount = game.getGuanfangDiscount();
            if (!"10".equals(discount) && !"0".equals(discount)&& game.getDirected()) {
                helper.setGone(R.id.fl_zhekou,true).setText(R.id.tv_zhekou, discount + "折");
            }else if (!"10".equals(discount) && !"0".equals(discount)&& !game.getDirected()){
                helper.setGone(R.id.fl_zhekou,false).setText(R.id.tv_zhekou, discount + "折");
            }else{
                helper.setGone(R.id.fl_zhekou,false).setText(R.id.tv_zhekou, discount + "折");
            }
        }

        // The tag holds the icon URL last loaded into this view. The image is loaded only when the
        // URL changes, so rebinding the same game does not start a new load.
        String tag = (String) helper.getView(R.id.game_logo).getTag();
        if(!TextUtils.equals(game.getIcon(), tag)){
            helper.getView(R.id.game_logo).setTag(null);//防止复用错位
            ImageLoader.loadImageBlurred(mContext, game.getIcon(), helper.getView(R.id.game_logo));
            helper.getView(R.id.game_logo).setTag(game.getIcon());
        }

        // No-balance games show a rebate such as "返利5%" and hide the balance. Other games hide the
        // rebate and show "平台币" with a strike-through.
        if(game.isNoBalance()){
            helper.setGone(R.id.rebtat_info,true).setGone(R.id.balance,false)
                    .setText(R.id.rebtat_info,"返利"+game.getFirstRebatePercent()+"%");

        }else {
            helper.setGone(R.id.rebtat_info,false).setGone(R.id.balance,true)
                    .setText(R.id.balance,"平台币");

            TextView priceTextView = helper.getView(R.id.balance);
            priceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // setFlags replaces every paint flag. This second call keeps the strike-through and
            // adds anti-aliasing.
            priceTextView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        double count = game.getDownloadCount();
        // Counts above 10000 are shown in units of 万: 25000 gives formatOneDecimalCount(2.5) +
        // "万人下载". Exactly 10000 takes the else branch.
        if(count>10000){
            helper.setText(R.id.game_download_count,CommonUtils.formatOneDecimalCount(count/10000)+"万人下载");
        }else {
            helper.setText(R.id.game_download_count, CommonUtils.formatIntegerCount(count) + "人下载");
        }

        // The gift mark shows only for a non-null, non-empty gift list.
        if((gameInfo.getGame().getGamegift()!=null)&&(gameInfo.getGame().getGamegift().size()>0)){
            helper.setGone(R.id.game_packs,true);
        }else{
            helper.setGone(R.id.game_packs,false);
        }


        // The rebate count is hidden only when the game is both hidden and no-balance.
        if(game.isHide()&&game.isNoBalance()){
            helper.setGone(R.id.rebeat_count,false);
        }else{
            helper.setGone(R.id.rebeat_count,true);
        }

        //时间--首发
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Both times are formatted with the same pattern, so the string comparison follows time
        // order. The first-release icon shows only while now is before the first-release time. If
        // parsing fails, times is "", every non-empty nowTimes compares greater, and the icon
        // stays hidden. A null first-release time leaves the icon hidden from the earlier setGone.
        if( game.getTheFirstTime()!=null){
            long nowTime = System.currentTimeMillis();
            String nowTimes = sdf.format(new Date(nowTime));
            Date nowTimess = null;
            try {
                nowTimess = sdf.parse(game.getTheFirstTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            String times = nowTimess == null ? "" : sdf.format(nowTimess);
             if(game.isTheFirst()&&nowTimes.compareTo(times)<0 ){
                 helper.setGone(R.id.sf_icon,true);
             }else{
                 helper.setGone(R.id.sf_icon,false);
             }
        }



    }

    /**
     * Idle state: download button, progress area hidden, description shown. The next three methods
     * use the same layout with a different button.
     */
    protected void showStatusIdle(BaseViewHolder helper, DownloadButtonController downloadController) {
        downloadController.showDownloadButton();
        helper.setGone(R.id.received_progressBar,false)
                .setGone(R.id.game_desc,true);
    }




    protected void showStatusOpen(BaseViewHolder helper, DownloadButtonController downloadController) {
        downloadController.showUpdateButton();
        helper.setGone(R.id.received_progressBar,false)
                .setGone(R.id.game_desc,true);

    }

    protected void showStatusUpdate(BaseViewHolder helper, DownloadButtonController downloadController) {
        downloadController.showInstalledButton();
        helper.setGone(R.id.received_progressBar,false)
                .setGone(R.id.game_desc,true);
    }

    protected void showStatusInstall(BaseViewHolder helper, DownloadButtonController downloadController) {
        downloadController.showDownloadedButton();
        helper.setGone(R.id.received_progressBar,false)
                .setGone(R.id.game_desc,true);

    }




    /**
     * Shows the downloading button, the progress area and the normal progress drawable. Rate and
     * size text are filled only when DownloadInfo is present.
     */
    public void showDownloading(BaseViewHolder helper, UserGame gameInfo, DownloadButtonController downloadController) {
        downloadController.showDownloadingButton();
        helper.setGone(R.id.received_progressBar,true)
                .setGone(R.id.game_desc,false);

        ProgressBar progressBar = helper.getView(R.id.received_progress);
        progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_horizontal_normal));//设置正在下载

        DownloadInfo downloadInfo = gameInfo.getDownloadInfo();
        // downloadInfo may be null, so its sizes are read only inside this check.
        if (downloadInfo != null) {
            // Dividing by 1024*1024 gives the values shown with the "M" unit, for example
            // "3.0M/10.0M".
            double mCurrentSize = downloadInfo.mCurrentSize / (1024 * 1024);
            double mTotalSize = downloadInfo.mTotalSize / (1024 * 1024);
            progressBar.setProgress(downloadInfo.mProgressNumber);
            helper.setText(R.id.download_rate, FileSizeFormatter.formatSpeed(downloadInfo.mDownloadRate))
                    .setText(R.id.download_beat, mCurrentSize + "M/" + mTotalSize +"M");
            helper.getView(R.id.download_rate).setEnabled(true);
        }

    }

    /**
     * Shows the continue button with the disabled progress drawable, puts the size text in
     * download_rate and disables that view. It reads DownloadInfo with no null check, so it needs
     * one to be present.
     */
    public void showPaused(BaseViewHolder helper, UserGame gameInfo, DownloadButtonController downloadController) {
        downloadController.showContinueButton();
        helper.setGone(R.id.received_progressBar,true)
                .setGone(R.id.game_desc,false);

         ProgressBar progressBar = helper.getView(R.id.received_progress);
         progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_horizontal_disabled));

        DownloadInfo downloadInfo = gameInfo.getDownloadInfo();
        double mCurrentSize = downloadInfo.mCurrentSize/(1024*1024);
        double mTotalSize = downloadInfo.mTotalSize/(1024*1024);
        helper
                .setText(R.id.download_rate, mCurrentSize+"M/"+mTotalSize+"M")
                .setProgress(R.id.received_progress,downloadInfo.mProgressNumber);

        helper.getView(R.id.download_rate).setEnabled(false);
    }


}
