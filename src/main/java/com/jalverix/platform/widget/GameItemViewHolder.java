/*
 * Holds the views of one game list item. It supplies R.layout.item_game as its layout and, in
 * onViewReady, looks up each child view into a public field that list code then fills in. It also
 * builds a DownloadButtonController around the operator text view and the rebate text, using the
 * activity passed to the constructor. showProgress and hideProgress swap the download progress
 * area with the description.
 */
package com.jalverix.platform.widget;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.platform.R;
import com.jalverix.platform.base.ViewDelegate;
import com.jalverix.platform.download.DownloadButtonController;

public class GameItemViewHolder extends ViewDelegate {

	public ImageView gameLogo;
	public ImageView sfIcon;
	public TextView gameName;
	public RelativeLayout categoryView;
	public TextView gameDesc;
	public Button deleteButton;
	public View rebateGameItem;
	public TextView linePos;
	public View rebateCount;
    public TextView updateTitle;
	public RelativeLayout progressContainer;
	public ProgressBar progressBar;
	public TextView downloadRate;
	public TextView rebateInfo;
	public TextView balance;
	public DownloadButtonController downloadHelper;
	public TextView statusText;
	public TextView gameSize;
    public TextView downloadCount;
    public TextView downloadBeat;
    public ImageView gamePacks;
    public View tagView;
    public RelativeLayout titleLayout;
    public RelativeLayout mainView;
    public ImageView firstCard;
    public TextView noData;
    /**
     * Host activity handed to the download controller; the controller receives whatever this field
     * holds when onViewReady runs.
     */
    public AppCompatActivity activity;
    
    /**
     * Private because callers reach it only through downloadHelper.
     */
    private TextView gameOperator;

    public GameItemViewHolder(AppCompatActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onViewReady() {
        // Any id missing from the layout leaves its field null, since findViewById returns null,
        // so callers must check fields that only some layouts carry.
        gameLogo = (ImageView) view.findViewById(R.id.game_logo);
        sfIcon = (ImageView) view.findViewById(R.id.sf_icon);
        gameName = (TextView) view.findViewById(R.id.game_name);
        gameDesc = (TextView) view.findViewById(R.id.game_desc);
        rebateInfo = (TextView) view.findViewById(R.id.rebtat_info);
        balance = (TextView) view.findViewById(R.id.balance);
        rebateGameItem = view.findViewById(R.id.rebeat_game_item);
        linePos = (TextView) view.findViewById(R.id.line_pos);
        rebateCount = view.findViewById(R.id.rebeat_count);
        gameOperator = (TextView) view.findViewById(R.id.game_operator);
        // Created only after gameOperator and rebateInfo are found, since both are passed in; the
        // operator view fills two of the parameters.
        downloadHelper = new DownloadButtonController(activity, gameOperator, gameOperator, true, rebateInfo);
        progressContainer = (RelativeLayout) view.findViewById(R.id.received_progressBar);
        progressBar = (ProgressBar) view.findViewById(R.id.received_progress);
        downloadRate = (TextView) view.findViewById(R.id.download_rate);
        deleteButton = (Button) view.findViewById(R.id.delete_btn);
        gameSize = (TextView) view.findViewById(R.id.game_size);
        downloadCount = (TextView) view.findViewById(R.id.game_download_count);
        tagView = view.findViewById(R.id.tag);
        categoryView = (RelativeLayout) view.findViewById(R.id.show_category);
        titleLayout = (RelativeLayout) view.findViewById(R.id.title_rela);
        mainView = (RelativeLayout) view.findViewById(R.id.main_view);
        downloadBeat = (TextView) view.findViewById(R.id.download_beat);
        gamePacks = (ImageView) view.findViewById(R.id.game_packs);
        firstCard = (ImageView) view.findViewById(R.id.first_card);
        updateTitle = (TextView) view.findViewById(R.id.update_title);
        noData = (TextView) view.findViewById(R.id.no_data);
    }

	/**
	 * The progress area takes the place of the description.
	 */
	public void showProgress() {
		progressContainer.setVisibility(View.VISIBLE);
		gameDesc.setVisibility(View.GONE);
    }

	/**
	 * Only hides the progress area; the description stays gone until the caller makes it visible
	 * again.
	 */
	public void hideProgress() {
		progressContainer.setVisibility(View.GONE);
	}

    @Override
    protected int getLayoutId() {
        return R.layout.item_game;
    }


}
