/*
 * Shows a list for either today or tomorrow. A single container holds an OpenServerFragment
 * created with "today" or "tomorrow", and the radio group swaps that fragment whenever the checked
 * button changes.
 */
package com.jalverix.platform.ui.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.ui.fragment.OpenServerFragment;

public class OpenServerActivity extends BasePActivity {

	@BindView(R.id.rg_title)
	RadioGroup rgTitle;
	@BindView(R.id.rb_today)
	RadioButton rbToday;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_server);
		setupViews();
	}
	
	@Override
	protected BasePresenter createPresenter() {
		return null;
	}

	private void setupViews() {
		setTitleBarTitle("开服表");
		ButterKnife.bind(this);
		// Checked before the listener is attached, so no onCheckedChanged fires; the first
		// fragment is therefore added explicitly on the next line.
		rbToday.setChecked(true);
		// replace rather than add keeps only one fragment in the container after each switch.
		getSupportFragmentManager().beginTransaction().replace(R.id.containter, OpenServerFragment.newInstance("today")).commit();
		rgTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				// i is the id of the newly checked button, and ids other than the two tabs are
				// ignored.
				switch (i) {
					case R.id.rb_today:
						getSupportFragmentManager().beginTransaction().replace(R.id.containter, OpenServerFragment.newInstance("today")).commit();
						break;
					case R.id.rb_tomorrow:
						getSupportFragmentManager().beginTransaction().replace(R.id.containter, OpenServerFragment.newInstance("tomorrow")).commit();
						break;
				}
			}
		});
	}
}
