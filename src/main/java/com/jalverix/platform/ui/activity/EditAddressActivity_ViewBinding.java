/*
 * Binds EditAddressActivity's form views by ID. Clicks on the delete control and the region text
 * go to the activity's onClick through debouncing listeners, which is how that @OnClick method
 * receives them. Lookups search the given source view, or the window decor view by default, and
 * throw if a view is missing or of the wrong type. unbind nulls every activity field and detaches
 * both listeners. A second call throws because target is already cleared.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class EditAddressActivity_ViewBinding implements Unbinder {
  private EditAddressActivity target;

  /**
   * Kept apart from the activity's fields so unbind can detach the listeners after those fields
   * are nulled.
   */
  private View deleteView;

  private View addressView;

  @UiThread
  public EditAddressActivity_ViewBinding(EditAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
    this.target = target;

    // The delete control is bound as a plain View, so no cast is needed, and the same view backs
    // both the field and the listener.
    View view = Utils.findRequiredView(source, R.id.delete_address_view, "field 'vDelete' and method 'onClick'");
    target.vDelete = view;
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.name, "field 'etName'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'etMobile'", EditText.class);
    // The variable is reused for the region text, which is cast to TextView after the untyped
    // lookup.
    view = Utils.findRequiredView(source, R.id.address, "field 'tvAddress' and method 'onClick'");
    target.tvAddress = Utils.castView(view, R.id.address, "field 'tvAddress'", TextView.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etAddressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'etAddressDetail'", EditText.class);
    target.cbAddress = Utils.findRequiredViewAsType(source, R.id.cb_address, "field 'cbAddress'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vDelete = null;
    target.etName = null;
    target.etMobile = null;
    target.tvAddress = null;
    target.etAddressDetail = null;
    target.cbAddress = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    addressView.setOnClickListener(null);
    addressView = null;
  }
}
