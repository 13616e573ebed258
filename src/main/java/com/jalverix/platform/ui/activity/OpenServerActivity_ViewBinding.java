/*
 * ButterKnife binding for OpenServerActivity. It looks up the tab RadioGroup and the "today"
 * RadioButton under the root view and assigns them to the activity, binding no click handlers.
 * unbind nulls both fields and throws if it is called twice.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class OpenServerActivity_ViewBinding implements Unbinder {
	private OpenServerActivity target;

	@UiThread
	public OpenServerActivity_ViewBinding(OpenServerActivity target) {
		// When only the activity is given, the decor view is the lookup root.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public OpenServerActivity_ViewBinding(OpenServerActivity target, View source) {
		this.target = target;

		target.rgTitle = Utils.findRequiredViewAsType(source, R.id.rg_title, "field 'rgTitle'", RadioGroup.class);
		target.rbToday = Utils.findRequiredViewAsType(source, R.id.rb_today, "field 'rbToday'", RadioButton.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		OpenServerActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rgTitle = null;
		target.rbToday = null;
	}
}
