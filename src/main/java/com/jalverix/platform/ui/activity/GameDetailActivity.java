/*
 * Shows one game's detail screen for a game id passed in the launching intent: header info, a
 * discount badge, a download button and a four-tab pager. On creation it registers with EventBus
 * and as an Observer of the shared SessionStore. It then either renders the cached game straight
 * away or asks the GameDetailPresenter to load it. The loaded result comes in through
 * onGameChecked, which stores it in GameCache and renders it. SessionStore notifications refresh
 * the downloading-count badge, EventBus messages toggle the bottom bar, and the like, share and
 * comment actions need a logged-in user.
 */
package com.jalverix.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.platform.R;
import com.jalverix.platform.adapter.GamePagerAdapter;
import com.jalverix.platform.app.MyApp;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.common.download.DownloadButtonBinder;
import com.jalverix.platform.entry.CheckGamesData;
import com.jalverix.platform.entry.Game;
import com.jalverix.platform.entry.MessageEvent;
import com.jalverix.platform.entry.PraiseData;
import com.jalverix.platform.entry.User;
import com.jalverix.platform.entry.UserGame;
import com.jalverix.platform.library.GameCache;
import com.jalverix.platform.library.SessionStore;
import com.jalverix.platform.listener.DownloadClickListener;
import com.jalverix.platform.presenter.GameDetailPresenter;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.DialogUtils;
import com.jalverix.platform.utils.ImageLoader;
import com.jalverix.platform.utils.ToastUtils;
import com.jalverix.platform.widget.MyProgress;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameDetailActivity extends BasePActivity implements View.OnClickListener, Observer {

  @BindView(R.id.view_pager)
  ViewPager mViewPager;

  @BindView(R.id.tab_layout)
  SlidingTabLayout mTabLayout;

  @BindView(R.id.downloading_count)
  TextView tvCount;

  @BindView(R.id.detail_game_download)
  MyProgress mpProgress;

  @BindView(R.id.already_download)
  TextView tvAlDownload;

  @BindView(R.id.game_size)
  TextView tvGameSize;

  @BindView(R.id.game_rebate_rate)
  TextView tvGameRebateRate;

  @BindView(R.id.name)
  TextView tvName;

  @BindView(R.id.game_logo)
  ImageView ivLogo;

  @BindView(R.id.game_vip_logo)
  ImageView ivVipLogo;

  @BindView(R.id.iv_right)
  ImageView ivRight;

  @BindView(R.id.like)
  ImageView ivLike;

  @BindView(R.id.tv_comment)
  TextView tvComment;

  @BindView(R.id.iv_share)
  ImageView ivShare;

  @BindView(R.id.bottom)
  RelativeLayout rlBottom;

  @BindView(R.id.fl_zhekou)
  FrameLayout flZhekou;

  @BindView(R.id.tv_zhekou)
  TextView tvZhekou;

  private GamePagerAdapter pagerAdapter;
  /**
   * Titles for the four pager tabs, the last being the game's news; the same array goes to both
   * the adapter and the tab strip, so their order matches.
   */
  private String[] tabTitles = {"简介", "礼包", "评论", "资讯"};

  private SessionStore stateObservable;
  private DownloadButtonBinder downloadHelper;

  /**
   * Read from the intent extra, defaulting to 0 when the extra is absent, and used for every
   * presenter call on this screen.
   */
  private int gameId;
  /**
   * The cache entry for the game, which may be null until a load fills GameCache; it is passed to
   * the download binder, the pager adapter and the share screen.
   */
  private UserGame userGame;

  @Override
  protected BasePresenter createPresenter() {
    return createGameDetailPresenter();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_game_detail);
    init();
  }

  private void init(){
    // Views must be bound before anything below touches them, since showGame may run directly from
    // this method.
    ButterKnife.bind(this);
    EventBus.getDefault().register(this);
    stateObservable = SessionStore.getInstance(this);
    stateObservable.addObserver(this);
    gameId = getIntent().getIntExtra("gameId", 0);
    userGame = GameCache.getInstance().getGameById(gameId);
    // The presenter is asked to load when there is no cache entry or the entry holds no Game yet;
    // only a fully cached game is rendered without a request.
    if (userGame != null) {
      if (userGame.getGame() == null) {
        ((GameDetailPresenter) presenter).loadGameDetail(this, gameId);
      } else {
        showGame(userGame.getGame());
      }
    } else {
      ((GameDetailPresenter) presenter).loadGameDetail(this, gameId);
    }
  }

  public void showGame(Game game) {
    ImageLoader.loadImageWithLoading(this, game.getIcon(), ivLogo);
    CommonUtils.setTextOrEmpty(tvName, game.getName());
    setTitle(game.getName());
    ivRight.setVisibility(View.VISIBLE);
    ivRight.setImageResource(R.drawable.icon_download);
    if (game.isHide()) {
      ivVipLogo.setVisibility(View.GONE);
      tvGameRebateRate.setVisibility(View.GONE);
    } else {
      ivVipLogo.setVisibility(View.VISIBLE);
      ivVipLogo.setOnClickListener(this);
      tvGameRebateRate.setVisibility(View.VISIBLE);
      CommonUtils.setTextOrEmpty(tvGameRebateRate, "返利" + game.getFirstRebatePercent() + "%");
    }
    CommonUtils.setTextOrEmpty(tvGameSize, Double.toString(game.getSize()) + "M");
    CommonUtils.setTextOrEmpty(tvAlDownload, game.getDownloadCount() + "人安装");
    // A fresh binder and click listener are made on every call, so rendering again after a load
    // rebinds the progress button to the current userGame.
    downloadHelper = new DownloadButtonBinder();
    mpProgress.setOnClickListener(new DownloadClickListener(this, game.getId(), stateObservable.getDownloadManager()));
    downloadHelper.bind(this, mpProgress, userGame);

    User user = ((MyApp) getApplicationContext()).getUserStore().getUser();
    if (user != null) {
      String zkl;
      // Users whose getHuizhang is the string "true" see the user discount; everyone else, and a
      // logged-out visitor, sees the official one.
      if ("true".equals(user.getHuizhang())) {
        zkl = game.getUserDiscount();
      } else {
        zkl = game.getGuanfangDiscount();
      }
      // The badge frame is hidden for "10", for "0", or when the game is not directed; for example
      // "7" on a directed game shows the frame with "7折". The label text is set in both branches.
      if ("10".equals(zkl) || "0".equals(zkl) || !game.getDirected()) {
        flZhekou.setVisibility(View.GONE);
        tvZhekou.setText(zkl + "折");
      } else {
        flZhekou.setVisibility(View.VISIBLE);
        tvZhekou.setText(zkl + "折");
      }
    } else {
      String zkl = game.getGuanfangDiscount();
      if ("10".equals(zkl) || "0".equals(zkl) || !game.getDirected()) {
        flZhekou.setVisibility(View.GONE);
        tvZhekou.setText(zkl + "折");
      } else {
        flZhekou.setVisibility(View.VISIBLE);
        tvZhekou.setText(zkl + "折");
      }
    }

    pagerAdapter = new GamePagerAdapter(getSupportFragmentManager(), this, tabTitles, userGame);
    mViewPager.setAdapter(pagerAdapter);
    // A limit of 4 covers the four tabs, so no tab's page is torn down while swiping between
    // them.
    mViewPager.setOffscreenPageLimit(4);
    mTabLayout.setViewPager(mViewPager, tabTitles);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The like state is queried again with the "find" action every time the screen resumes, but
    // only for a logged-in user.
    if (getApp().isLoggedIn()) {
      ((GameDetailPresenter) presenter).praiseGame(this, gameId, "find");
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the register call in init, so the activity is no longer kept by the EventBus
    // default instance after it is destroyed.
    EventBus.getDefault().unregister(this);
    stateObservable.deleteObserver(this);
  }

  // Shows or hides the bottom bar, download button and comment entry by event type
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(MessageEvent event) {
    // Types 8 and 10 show the bar, with the download button or the comment entry respectively; 9
    // and 11 hide the bar; any other type is ignored.
    if (event.type == 8) {
      rlBottom.setVisibility(View.VISIBLE);
      mpProgress.setVisibility(View.VISIBLE);
      tvComment.setVisibility(View.GONE);
    } else if (event.type == 9) {
      rlBottom.setVisibility(View.GONE);
    } else if (event.type == 10) {
      rlBottom.setVisibility(View.VISIBLE);
      mpProgress.setVisibility(View.GONE);
      tvComment.setVisibility(View.VISIBLE);
    } else if (event.type == 11) {
      rlBottom.setVisibility(View.GONE);
    }
  }

  public void updateDownloadCount() {
    // A zero or negative count hides the badge instead of showing "0".
    if (GameCache.getInstance().getDownloadingCount() > 0) {
      tvCount.setText("" + GameCache.getInstance().getDownloadingCount());
      tvCount.setVisibility(View.VISIBLE);
    } else {
      tvCount.setVisibility(View.GONE);
    }
  }

  protected GameDetailPresenter createGameDetailPresenter() {
    return new GameDetailPresenter();
  }

  @Override
  public void update(Observable observable, Object data) {
    // Every SessionStore notification refreshes the downloading-count badge, whatever data it
    // carries.
    updateDownloadCount();
  }

  @OnClick({R.id.iv_right, R.id.iv_share, R.id.like, R.id.tv_comment})
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_right:
        startActivity(new Intent(this, DownloadActivity.class));
        break;
      case R.id.like:
        if (getApp().isLoggedIn()) {
          ((GameDetailPresenter) presenter).praiseGame(this, gameId, "edit");
        } else {
          ToastUtils.show(this, "请先登录");
        }
        break;
      case R.id.iv_share:
        if (getApp().isLoggedIn()) {
          Intent intent = new Intent(this, InvateFriendsActivity.class);
          Bundle bundle = new Bundle();
          // The share screen receives the cached userGame under "usergame" and a type of "games".
          bundle.putSerializable("usergame", userGame);
          intent.putExtras(bundle);
          intent.putExtra("type", "games");
          startActivity(intent);
        } else {
          ToastUtils.show(this, "请登录后再分享");
        }
        break;
      case R.id.tv_comment:
        if (getApp().isLoggedIn()) {
          DialogUtils.showCommentDialog(this, new DialogUtils.CommentCallback() {
            @Override
            public void onCommentSubmit(String content, int rate) {
              ((GameDetailPresenter)presenter).saveComment(GameDetailActivity.this, gameId, rate, content);
            }
          });
        } else {
          // Unlike like and share, a logged-out comment attempt also opens the login screen after
          // the toast.
          ToastUtils.show(this, "请登录后再评论");
          startActivity(new Intent(this, LoginActivity.class));
        }
        break;
      default:
        break;
    }
  }

  public void onGameChecked(CheckGamesData data) {
    // The checked game is written to GameCache first, so the userGame read back is the cache's
    // entry for that id before showGame binds it.
    GameCache.getInstance().updateGame(data.getGame());
    userGame = GameCache.getInstance().getGameById(data.getGame().getId());
    showGame(data.getGame());
  }

  public void onPraiseChanged(PraiseData data) {
    if (data == null) return;
    // A true isPraise selects icon_un_like and a false one selects icon_like; a null result leaves
    // the icon unchanged.
    if (data.isPraise()) {
      ivLike.setImageResource(R.drawable.icon_un_like);
    } else {
      ivLike.setImageResource(R.drawable.icon_like);
    }
  }

}
