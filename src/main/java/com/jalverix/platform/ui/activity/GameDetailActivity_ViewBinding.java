/*
 * Wires a GameDetailActivity to its layout. Each view is found by id, cast to its field type and
 * stored on the activity. The like, share, comment and download-list views also get a click
 * listener that forwards to the activity's onClick. Those four clickable views are kept here too,
 * because unbind needs them to detach the listeners after the activity's fields have been nulled.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalverix.platform.R;
import com.jalverix.platform.widget.MyProgress;
import com.flyco.tablayout.SlidingTabLayout;

public class GameDetailActivity_ViewBinding implements Unbinder {
  private GameDetailActivity activity;

  /**
   * Held only so unbind can remove the listeners; the activity's fields cannot be used for this
   * once they are cleared.
   */
  private View likeView;
  private View shareView;
  private View commentView;
  private View rightView;

  @UiThread
  public GameDetailActivity_ViewBinding(GameDetailActivity activity) {
    // Searches from the window's decor view, which needs setContentView to have run first.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public GameDetailActivity_ViewBinding(final GameDetailActivity activity, View source) {
    this.activity = activity;

    View view;
    // findRequiredView fails with the quoted description if the id is missing, so a layout without
    // any of these views breaks binding here rather than later.
    view = Utils.findRequiredView(source, R.id.like, "field 'ivLike' and method 'onClick'");
    activity.ivLike = Utils.castView(view, R.id.like, "field 'ivLike'", ImageView.class);
    likeView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one from any bound
    // view is still pending, so a quick double tap leads to one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    activity.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    // The download button is bound as a field only; the activity installs its click listener in
    // showGame.
    activity.mpProgress = Utils.findRequiredViewAsType(source, R.id.detail_game_download, "field 'mpProgress'", MyProgress.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
    activity.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    activity.rlBottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'rlBottom'", RelativeLayout.class);
    activity.tvAlDownload = Utils.findRequiredViewAsType(source, R.id.already_download, "field 'tvAlDownload'", TextView.class);
    activity.tvCount = Utils.findRequiredViewAsType(source, R.id.downloading_count, "field 'tvCount'", TextView.class);
    activity.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    activity.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    activity.ivLogo = Utils.findRequiredViewAsType(source, R.id.game_logo, "field 'ivLogo'", ImageView.class);
    activity.ivVipLogo = Utils.findRequiredViewAsType(source, R.id.game_vip_logo, "field 'ivVipLogo'", ImageView.class);
    // The activity's switch matches iv_right and opens the download list from it.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    activity.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    activity.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    activity.tvGameSize = Utils.findRequiredViewAsType(source, R.id.game_size, "field 'tvGameSize'", TextView.class);
    activity.tvGameRebateRate = Utils.findRequiredViewAsType(source, R.id.game_rebate_rate, "field 'tvGameRebateRate'", TextView.class);
    activity.flZhekou = Utils.findRequiredViewAsType(source, R.id.fl_zhekou, "field 'flZhekou'", FrameLayout.class);
    activity.tvZhekou = Utils.findRequiredViewAsType(source, R.id.tv_zhekou, "field 'tvZhekou'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameDetailActivity activity = this.activity;
    // Calling unbind twice throws, because the first call has already removed the activity
    // reference.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.ivLike = null;
    activity.ivShare = null;
    activity.mpProgress = null;
    activity.tvComment = null;
    activity.rlBottom = null;
    activity.tvAlDownload = null;
    activity.tvCount = null;
    activity.mTabLayout = null;
    activity.mViewPager = null;
    activity.ivLogo = null;
    activity.ivVipLogo = null;
    activity.ivRight = null;
    activity.tvName = null;
    activity.tvGameSize = null;
    activity.tvGameRebateRate = null;
    activity.flZhekou = null;
    activity.tvZhekou = null;

    // Detaching the listeners releases the anonymous classes that capture the activity, so the
    // views no longer keep it reachable.
    likeView.setOnClickListener(null);
    likeView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
