/*
 * Connects the fields and click handling of a MeFragment to the views of an inflated layout, and
 * disconnects them again. The constructor looks up eleven views into the fragment's fields and
 * gives seventeen views a debouncing listener. Every one of those listeners forwards to the single
 * target.onClick, so that method must tell the sources apart by the view it receives. Each clicked
 * view is also kept in a field of this binder so unbind can remove its listener. The constructor
 * must run before the fragment touches those fields, and unbind may run only once.
 */
package com.jalverix.platform.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private MeFragment target;

  /**
   * This and the following View fields keep each view that got a click listener. Most of these
   * views are not stored on the fragment, so without these fields unbind could not reach them.
   */
  private View viewBtnInvate;

  private View viewIconView;

  private View viewFriendView;

  private View viewTodayIncomeView;

  private View viewAccountView;

  private View viewOrder;

  private View viewHb;

  private View viewPack;

  private View viewWinningRecord;

  private View viewDbRecode;

  private View viewWillLottery;

  private View viewTaskCenter;

  private View viewMessage;

  private View viewSetting;

  private View viewYqView;

  private View viewSaleXiaoben;

  private View viewLlInvate;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the id under source and casts it to the given class in one
    // step, so a view of another type also fails at this point.
    target.mUserNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_username, "field 'mUserNameTitle'", TextView.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalance'", TextView.class);
    target.mTodayIncome = Utils.findRequiredViewAsType(source, R.id.today_income, "field 'mTodayIncome'", TextView.class);
    target.mYqFriends = Utils.findRequiredViewAsType(source, R.id.yq_friends, "field 'mYqFriends'", TextView.class);
    target.mAllIncome = Utils.findRequiredViewAsType(source, R.id.all_income, "field 'mAllIncome'", TextView.class);
    // The invite button is both a field and a click source. It is therefore looked up once as a
    // plain View, cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_invate, "field 'tvInvate' and method 'onClick'");
    target.tvInvate = Utils.castView(view, R.id.btn_invate, "field 'tvInvate'", TextView.class);
    viewBtnInvate = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one doClick call, so a double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The captured target is the constructor parameter, so this listener keeps a reference to
        // the fragment until unbind removes it.
        target.onClick(v);
      }
    });
    target.mHzIcon = Utils.findRequiredViewAsType(source, R.id.hz_icon, "field 'mHzIcon'", ImageView.class);
    target.mLoginLog = Utils.findRequiredViewAsType(source, R.id.head, "field 'mLoginLog'", ImageView.class);
    target.mNoLoginLogo = Utils.findRequiredViewAsType(source, R.id.no_login_logo, "field 'mNoLoginLogo'", ImageView.class);
    target.mCZBottom = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mCZBottom'", ImageView.class);
    target.mLoginBgLog = Utils.findRequiredViewAsType(source, R.id.head1, "field 'mLoginBgLog'", RelativeLayout.class);
    // From here on the views are only click sources with no fragment field. onClick only receives
    // the view, and the binder field is the sole stored reference to it.
    view = Utils.findRequiredView(source, R.id.icon_view, "method 'onClick'");
    viewIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_view, "method 'onClick'");
    viewFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.today_income_view, "method 'onClick'");
    viewTodayIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_view, "method 'onClick'");
    viewAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order, "method 'onClick'");
    viewOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hb, "method 'onClick'");
    viewHb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pack, "method 'onClick'");
    viewPack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.winning_record, "method 'onClick'");
    viewWinningRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.db_recode, "method 'onClick'");
    viewDbRecode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.will_lottery, "method 'onClick'");
    viewWillLottery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_center, "method 'onClick'");
    viewTaskCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.message, "method 'onClick'");
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yq_view, "method 'onClick'");
    viewYqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sale_xiaoben, "method 'onClick'");
    viewSaleXiaoben = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last binding. Adding a clickable view means adding a field, a block like this one and a
    // matching pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.ll_invate, "method 'onClick'");
    viewLlInvate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before clearing the field, so the fragment's fields can still
    // be reset below.
    MeFragment target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field set in the constructor, so the fragment holds no views once its
    // layout is gone.
    target.mUserNameTitle = null;
    target.mBalance = null;
    target.mTodayIncome = null;
    target.mYqFriends = null;
    target.mAllIncome = null;
    target.tvInvate = null;
    target.mHzIcon = null;
    target.mLoginLog = null;
    target.mNoLoginLogo = null;
    target.mCZBottom = null;
    target.mLoginBgLog = null;

    // Removing each listener drops the path from the view back to the fragment through the
    // listener's captured target. The binder's own reference is then cleared.
    viewBtnInvate.setOnClickListener(null);
    viewBtnInvate = null;
    viewIconView.setOnClickListener(null);
    viewIconView = null;
    viewFriendView.setOnClickListener(null);
    viewFriendView = null;
    viewTodayIncomeView.setOnClickListener(null);
    viewTodayIncomeView = null;
    viewAccountView.setOnClickListener(null);
    viewAccountView = null;
    viewOrder.setOnClickListener(null);
    viewOrder = null;
    viewHb.setOnClickListener(null);
    viewHb = null;
    viewPack.setOnClickListener(null);
    viewPack = null;
    viewWinningRecord.setOnClickListener(null);
    viewWinningRecord = null;
    viewDbRecode.setOnClickListener(null);
    viewDbRecode = null;
    viewWillLottery.setOnClickListener(null);
    viewWillLottery = null;
    viewTaskCenter.setOnClickListener(null);
    viewTaskCenter = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewYqView.setOnClickListener(null);
    viewYqView = null;
    viewSaleXiaoben.setOnClickListener(null);
    viewSaleXiaoben = null;
    viewLlInvate.setOnClickListener(null);
    viewLlInvate = null;
  }
}
