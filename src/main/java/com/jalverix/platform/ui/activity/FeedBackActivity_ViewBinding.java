/*
 * ButterKnife binder for FeedBackActivity. It fills the list and input fields and routes the send
 * button's clicks to the activity's onClick. The button is kept in sendButton so unbind can detach
 * its listener, and a second unbind throws IllegalStateException.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View sendButton;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.fb_reply_list, "field 'mListView'", ListView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.fb_send_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fb_send_btn, "method 'onClick'");
    sendButton = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks, so a quick double tap reaches
    // onClick once.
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
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.etContent = null;

    // Detaching the listener drops the button's reference to the activity.
    sendButton.setOnClickListener(null);
    sendButton = null;
  }
}
