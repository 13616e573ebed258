/*
 * Lists a user's games in a ListView, with each row built by GameItemViewHolder and filled from
 * the game's details and its download status. The adapter observes a SessionStore. The
 * two-argument constructor registers at once; otherwise bindStatus fetches the store and registers
 * on first bind. Any HashMap or Integer notification redraws the whole list. bindStatus fills game
 * info first, then attaches a new GameDownloadListener and picks a button and progress layout from
 * the status code. For one code it also records the package in preferences and starts its install.
 */
package com.jalverix.platform.adapter;

import android.graphics.Paint;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalverix.platform.R;
import com.jalverix.platform.app.MyApp;
import com.jalverix.platform.common.download.DownloadManager;
import com.jalverix.platform.common.util.CommonUtils;
import com.jalverix.platform.common.util.PrefsUtil;
import com.jalverix.platform.entry.AppInfo;
import com.jalverix.platform.entry.DownloadInfo;
import com.jalverix.platform.entry.Game;
import com.jalverix.platform.entry.UserGame;
import com.jalverix.platform.library.SessionStore;
import com.jalverix.platform.listener.DownloadClickListener;
import com.jalverix.platform.listener.GameDetailClickListener;
import com.jalverix.platform.utils.FileSizeFormatter;
import com.jalverix.platform.utils.ImageLoader;
import com.jalverix.platform.utils.ToastUtils;
import com.jalverix.platform.widget.GameItemViewHolder;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class UserGameAdapter extends BaseAdapter implements Observer {
	
    private AppCompatActivity activity;
    private List<UserGame> userGames = new ArrayList<UserGame>();
	private SessionStore downloadManager;
    public GameDownloadListener downloadListener;

    public UserGameAdapter(AppCompatActivity activity){
    	this.activity = activity;
    	
    }
    
	public UserGameAdapter(AppCompatActivity activity,
			List<UserGame> userGameList) {
		this.activity = activity;
		// The list is held by reference. getCount and getView treat a null list as empty.
		this.userGames = userGameList;
    	downloadManager = SessionStore.getInstance(activity);
    	downloadManager.addObserver(this);
	}
	
	public void setGames(List<UserGame> games){
		this.userGames = games;
		this.notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
		
	}

	@Override
	public int getCount() {
		if(userGames == null){
			return 0;
		}
		return userGames.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		GameItemViewHolder gameItem = null;
		if (convertView == null) {
			gameItem = new GameItemViewHolder(activity);
			gameItem.attachContext(activity);
			convertView = gameItem.getView();
			convertView.setTag(gameItem);
		} else {
			gameItem = (GameItemViewHolder)convertView.getTag();
		}
		if(userGames != null && userGames.size() > 0){
			UserGame userGame = userGames.get(position);
			
			// Position 2 carries the update-section title and the last row carries the no-data
			// footer. Other rows hide both, which matters because rows are recycled.
			if(position == 2){
				gameItem.updateTitle.setVisibility(View.VISIBLE);
			}else{
				gameItem.updateTitle.setVisibility(View.GONE);
			}
			
			if (position == userGames.size()-1){
				gameItem.noData.setVisibility(View.VISIBLE);
			}else{
				gameItem.noData.setVisibility(View.GONE);
			}
			// The switch has only a default branch, so every row goes through bindStatus whatever
			// getItemViewType returns.
			switch(type){
				default:
					bindStatus(gameItem, userGame);
					break;
			}
			
		}
    	return convertView;
	}
	
    public void bindGameInfo(GameItemViewHolder gameItem, UserGame userGame) {
    	
    	// Resets button styling first, so a recycled row does not keep the look of the game it
    	// showed before.
    	gameItem.downloadHelper.resetButtonStyle();
    	
    	Game game = userGame.getGame();
        gameItem.gameName.setText(game.getName());

       DecimalFormat formatInt = new DecimalFormat("#");//无小数位数
       DecimalFormat format = new DecimalFormat("#.0");//小数点后一位
        
    	if (game.isNoBalance()) {
    		gameItem.rebateInfo.setVisibility(View.VISIBLE);
    		gameItem.balance.setVisibility(View.GONE);
            gameItem.rebateInfo.setText("返利" + game.getFirstRebatePercent() + "%");
    	} else {
    		gameItem.rebateInfo.setVisibility(View.GONE);
    		gameItem.balance.setVisibility(View.VISIBLE);
            gameItem.balance.setText("平台币");
            gameItem.balance.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            gameItem.balance.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    	}

        double count = game.getDownloadCount();
        // Counts above 10000 are shown in units of 万 with one decimal, e.g. 25000 gives 2.5万人下载.
        // 10000 itself and below print whole, e.g. 8000人下载.
        if (count > 10000) {
            gameItem.downloadCount.setText(format.format(count / 10000) + "万人下载");
        } else {
            gameItem.downloadCount.setText(formatInt.format(count) + "人下载");
        }

        if (userGame.getGame().getGamegift()!=null && userGame.getGame().getGamegift().size()>0){
			gameItem.gamePacks.setVisibility(View.VISIBLE);
		} else {
			gameItem.gamePacks.setVisibility(View.GONE);
		}
    
        
        if (game.isNoFirstcard()) {
        	gameItem.firstCard.setVisibility(View.VISIBLE);
        } else {
        	gameItem.firstCard.setVisibility(View.GONE);
        }
        
        // The rebate count hides only when the game is both hidden and flagged no-balance.
        if (game.isHide() && game.isNoBalance()) {
        	gameItem.rebateCount.setVisibility(View.GONE);
        } else {
        	gameItem.rebateCount.setVisibility(View.VISIBLE);
        }
        
        gameItem.gameSize.setText(Double.toString(game.getSize()) + "M");
        gameItem.gameDesc.setText(game.getDescription());
        
        ImageLoader.loadImageBlurred(activity, game.getIcon(), gameItem.gameLogo);
		gameItem.sfIcon.setVisibility(View.GONE);
		
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if(game.getTheFirstTime()!=null){
			Date currentTime= new Date(System.currentTimeMillis());
			String date1=sdf.format(currentTime);
			Date expTime= null;
			try {
				expTime = sdf.parse(game.getTheFirstTime());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If parsing failed, expTime is null and the icon stays hidden.
			String date2=expTime==null?"":sdf.format(expTime);
			// The icon shows only while isTheFirst is set and the current time formats before the
			// parsed first time. The fixed-width yyyy-MM-dd HH:mm:ss strings compare in time
			// order.
			if(game.isTheFirst() && date1.compareTo(date2)<0){
				gameItem.sfIcon.setVisibility(View.VISIBLE);
			}else{
				gameItem.sfIcon.setVisibility(View.GONE);
			}
		}
		
		// A row click opens the game detail for this game's id.
		gameItem.getView().setOnClickListener(new GameDetailClickListener(activity, game.getId()));

    }
    
	/**
	 * 更新游戏列表状态
	 */
	public void bindStatus(GameItemViewHolder gameItem, UserGame userGame) {
		// Game info goes first because it resets the button style, which the status branch then
		// sets.
		bindGameInfo(gameItem, userGame);
		// 游戏状态
		if (downloadManager == null) {
			downloadManager = SessionStore.getInstance(activity);
			downloadManager.addObserver(UserGameAdapter.this);
		}

		// A listener is created for each bound row so it carries that row's game and holder.
		downloadListener = new GameDownloadListener(activity, userGame.getGame().getId(), downloadManager.getDownloadManager(), gameItem);
		gameItem.downloadHelper.bind(userGame, downloadListener);

		// Status 1 changes the row only when its download info reports mStatus 193 or 195, shown
		// as paused. Status 11 shows the continue button if a listed app of the same name has
		// another version, and the downloading button otherwise. Any code not listed goes to
		// showDownloading.
		switch (userGame.getStatus()) {
			case 0:
				showInitialState(gameItem);
				break;
			case 1:
				DownloadInfo downloadInfo = userGame.getDownloadInfo();
				if(downloadInfo != null && (downloadInfo.mStatus == 193 || downloadInfo.mStatus == 195)) {
					showDownloadPaused(gameItem, userGame);
				}
				break;
			case 2:
				showDownloadPaused(gameItem, userGame);
				break;
			case 9:
				showFailedState(gameItem);
				String name = (String) PrefsUtil.get(activity,"PACKEG_NAME","");
				// PACKEG_NAME holds package names each followed by ';', e.g. "a.b;c.d;".
				// Prepending ';' gives ";a.b;c.d;", so searching ";c.d;" matches whole names only.
				// A package not yet recorded is appended and then installed, so the install starts
				// once per package recorded in the stored list.
				if (!("".equals(name) && name == null) && !(";"+name).contains(";"+userGame.getGame().getPackageName()+";")) {
					PrefsUtil.put(activity,"PACKEG_NAME",name+userGame.getGame().getPackageName()+";");
					installGame(userGame);
				}
				break;
			case 11:
				if(isUpdateAvailable(userGame)) {
					showPausedState(gameItem);
				} else {
					showWaitingState(gameItem);
				}
				break;
			case 10:
				showPausedState(gameItem);
				break;
			default:
				showDownloading(gameItem, userGame);
				break;
		}
	}
    
    
	/**
	 * The four show*State helpers differ only in which download button they show. Each hides the
	 * progress views and makes the description visible.
	 */
	protected void showInitialState(GameItemViewHolder gameItem) {
    	gameItem.downloadHelper.showDownloadButton();
    	gameItem.hideProgress();
    	gameItem.gameDesc.setVisibility(View.VISIBLE);
    }
    
    protected void showPausedState(GameItemViewHolder gameItemView) {
    	gameItemView.downloadHelper.showContinueButton();
    	gameItemView.hideProgress();
    	gameItemView.gameDesc.setVisibility(View.VISIBLE);
    }
    
    protected void showWaitingState(GameItemViewHolder gameItemView) {
    	gameItemView.downloadHelper.showDownloadingButton();
    	gameItemView.hideProgress();
    	gameItemView.gameDesc.setVisibility(View.VISIBLE);
    }
    
    protected void showFailedState(GameItemViewHolder gameItemView) {
    	gameItemView.downloadHelper.showContinueButton();
    	gameItemView.hideProgress();
    	gameItemView.gameDesc.setVisibility(View.VISIBLE);
    } 
    
    public void showDownloading(GameItemViewHolder holder, UserGame userGame) {
    	holder.downloadHelper.showDownloadingButton();
    	holder.showProgress();
    	
    	// The normal drawable marks an active download; showDownloadPaused uses the disabled
    	// drawable instead.
    	holder.progressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.progress_horizontal_normal));

		DownloadInfo info = userGame.getDownloadInfo();
		if(info != null) {
			// The integer division happens before the widening to double, so sizes round down to whole
			// megabytes, e.g. 1.9 MB shows as 1.0M.
			double currentSize = info.mCurrentSize/1024/1024;
			double totalSize = info.mTotalSize/1024/1024;
			holder.progressBar.setProgress(info.mProgressNumber);
			holder.downloadRate.setText(FileSizeFormatter.formatSpeed(info.mDownloadRate));
			// In this layout the sizes go to downloadBeat and downloadRate shows the speed.
			holder.downloadBeat.setText(currentSize+"M/"+totalSize+"M");
			// 取消禁用点击
			holder.downloadRate.setEnabled(true);
		}
    	
    	
    }
    
    public void showDownloadPaused(GameItemViewHolder holder, UserGame userGame) {
    	holder.downloadHelper.showContinueButton();
    	holder.showProgress();
   	 	
    	holder.progressBar.setProgressDrawable(activity.getResources().getDrawable(
                R.drawable.progress_horizontal_disabled));

		DownloadInfo info = userGame.getDownloadInfo();
		double currentSize = info.mCurrentSize/1024/1024;
		double totalSize = info.mTotalSize/1024/1024;
	
		// When paused, the sizes replace the speed text in downloadRate, which is then disabled.
		holder.downloadRate.setText(currentSize+"M/"+totalSize+"M");
        holder.downloadRate.setEnabled(false);
        holder.progressBar.setProgress(info.mProgressNumber);
    }
    
    /**
	 * 实际的刷新视图
	 */
	protected void refreshView() {
	}
	

    public class GameDownloadListener extends DownloadClickListener {

        private GameItemViewHolder itemHolder;

        /**
         * Tied to one row's holder, so queue callbacks show progress on the row that was bound
         * when the listener was made.
         */
        public GameDownloadListener(AppCompatActivity activity, int id, DownloadManager downloadManager, GameItemViewHolder gameItemViewHolder) {
            super(activity, id, downloadManager);
            itemHolder = gameItemViewHolder;
            
        }

		@Override
		public void onDownloadQueued() {
			if(itemHolder != null) {
				itemHolder.showProgress();
			}
		}

		@Override
		public void onClick(View v) {
		}

    }

	@Override
	public void update(Observable observable, Object data) {
		// Only HashMap or Integer payloads trigger a redraw, both through the same refresh; other
		// payloads are ignored.
		if (data instanceof HashMap) {
			refreshView();
			notifyDataSetChanged();
		} else if(data instanceof Integer){
			refreshView();
			notifyDataSetChanged();
		}
	}

    /**
     * Needs recorded download info to locate the APK through mFilePath. Without it, a toast says
     * the install file is missing.
     */
    private void installGame(UserGame userGame){
		if (userGame == null || activity == null){
			return;
		}

		DownloadInfo downloadInfo = userGame.getDownloadInfo();

		if (downloadInfo == null){
			ToastUtils.show(activity, "安装文件不存在");
			return;
		}

		CommonUtils.installApk(activity, new File(downloadInfo.mFilePath));
	}

    public boolean isUpdateAvailable(UserGame userGame) {
		// Matches entries of MyApp.appInfoList to the game by display name and reports an update
		// when the version name differs. With no name match it returns false.
		for(AppInfo app : MyApp.appInfoList) {
			if(app.appName.equals(userGame.getGame().getName())) {
				if(!app.versionName.equals(userGame.getGame().getVersion())) {
					return true;
				}
			}
		}
    	return false;
    }
   
   
}
