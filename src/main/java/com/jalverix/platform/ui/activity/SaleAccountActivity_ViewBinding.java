/*
 * Binds SaleAccountActivity's form fields, role label, next button and picture RecyclerView by id,
 * and routes debounced clicks on tv_game and next to the activity's onClick. unbind clears every
 * bound field, detaches both listeners and refuses a second call.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class SaleAccountActivity_ViewBinding implements Unbinder {
  private SaleAccountActivity target;

  /**
   * Kept so unbind can detach its listener; in edit mode the activity has already set that
   * listener to null, and setting null again changes nothing.
   */
  private View viewTvGame;

  private View viewNext;

  @UiThread
  public SaleAccountActivity_ViewBinding(SaleAccountActivity target) {
    // Looks up views under the window's decor view, so the activity's layout must be in place
    // first; the activity binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaleAccountActivity_ViewBinding(final SaleAccountActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // One lookup fills tvGame and registers the click; a missing or mistyped view fails with the
    // quoted description.
    view = Utils.findRequiredView(source, R.id.tv_game, "field 'tvGame' and method 'onClick'");
    target.tvGame = Utils.castView(view, R.id.tv_game, "field 'tvGame'", TextView.class);
    viewTvGame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etServer = Utils.findRequiredViewAsType(source, R.id.et_server, "field 'etServer'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.etIntro = Utils.findRequiredViewAsType(source, R.id.et_intro, "field 'etIntro'", EditText.class);
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.next, "field 'tvNext'", TextView.class);
    viewNext = view;
    // next and tv_game both call the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_pic, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleAccountActivity target = this.target;
    // target is null only after an earlier unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.tvGame = null;
    target.etAccount = null;
    target.etServer = null;
    target.etPrice = null;
    target.etIntro = null;
    target.tvRole = null;
    target.tvNext = null;
    target.etPwd = null;
    target.mRecyclerView = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity.
    viewTvGame.setOnClickListener(null);
    viewTvGame = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
