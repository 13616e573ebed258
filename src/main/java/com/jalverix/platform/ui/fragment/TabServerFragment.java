/*
 * Hosts an OpenServerFragment in a child container behind a two-button switch. The container
 * starts with the "today" child, and choosing the other button swaps in the "tomorrow" one, or
 * back again. The screen uses no presenter.
 */
package com.jalverix.platform.ui.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BaseFragment;
import com.jalverix.platform.base.BasePresenter;

/**
 * 开服表
 */

public class TabServerFragment extends BaseFragment {

    @BindView(R.id.rg_title)
    RadioGroup rgTitle;
    @BindView(R.id.rb_today)
    RadioButton rbToday;
    @BindView(R.id.title_name)
    TextView titleName;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_server;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null because this screen has no presenter.
        return null;
    }

    @Override
    protected void initViews(View view) {
        titleName.setText("开服表");
        // The button is checked before the listener is set, so this does not cause a second
        // replace of the first child.
        rbToday.setChecked(true);
        getChildFragmentManager().beginTransaction().replace(R.id.containter, OpenServerFragment.newInstance("today")).commit();
        rgTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_today:
                        // Each switch builds a new child fragment that replaces whatever the
                        // container held.
                        getChildFragmentManager().beginTransaction().replace(R.id.containter, OpenServerFragment.newInstance("today")).commit();
                        break;
                    case R.id.rb_tomorrow:
                        getChildFragmentManager().beginTransaction().replace(R.id.containter, OpenServerFragment.newInstance("tomorrow")).commit();
                        break;
                }
            }
        });
    }

}
