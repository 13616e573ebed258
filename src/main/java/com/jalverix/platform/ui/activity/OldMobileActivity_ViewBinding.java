/*
 * ButterKnife binding for OldMobileActivity. It finds the phone EditText under the root view and
 * wires the view R.id.next to onClick with a debouncing listener. unbind clears the field and the
 * listener, and throws if the binding was already cleared.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalverix.platform.R;

public class OldMobileActivity_ViewBinding implements Unbinder {
	private OldMobileActivity target;

	private View nextView;

	@UiThread
	public OldMobileActivity_ViewBinding(OldMobileActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public OldMobileActivity_ViewBinding(final OldMobileActivity target, View source) {
		this.target = target;

		View view;
		target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
		// Only the click method is bound to this view, since the activity has no field for it, so
		// it is kept in nextView just so it can be unhooked later.
		view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
		nextView = view;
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
		OldMobileActivity target = this.target;
		// A second unbind fails here because target was already nulled.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.etMobile = null;

		nextView.setOnClickListener(null);
		nextView = null;
	}
}
