/*
 * ButterKnife binding for NewPwdActivity. The constructor looks up the intro text, the next button
 * and the password grid under the given root view, then writes them into the activity's
 * package-private fields. It also wires the next button to the activity's onClick through a
 * debouncing listener. unbind reverses all of this once, and a second call throws.
 */
package com.jalverix.platform.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalverix.platform.R;
import com.jalverix.platform.widget.gridpasswordview.GridPasswordView;

public class NewPwdActivity_ViewBinding implements Unbinder {
	private NewPwdActivity target;

	private View btnNextView;

	@UiThread
	public NewPwdActivity_ViewBinding(NewPwdActivity target) {
		// When only the activity is given, the window's decor view serves as the lookup root.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public NewPwdActivity_ViewBinding(final NewPwdActivity target, View source) {
		this.target = target;

		View view;
		target.tvIntro = Utils.findRequiredViewAsType(source, R.id.intro_title, "field 'tvIntro'", TextView.class);
		view = Utils.findRequiredView(source, R.id.btn_next, "field 'tvNext' and method 'onClick'");
		target.tvNext = Utils.castView(view, R.id.btn_next, "field 'tvNext'", TextView.class);
		// Kept so that unbind can detach the click listener later.
		btnNextView = view;
		// DebouncingOnClickListener drops rapid repeat clicks before it forwards one to
		// target.onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.mGridView = Utils.findRequiredViewAsType(source, R.id.gpv_normal, "field 'mGridView'", GridPasswordView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		NewPwdActivity target = this.target;
		// target is nulled just below, so a second unbind call ends here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvIntro = null;
		target.tvNext = null;
		target.mGridView = null;

		btnNextView.setOnClickListener(null);
		btnNextView = null;
	}
}
