/*
 * Settings screen: six check boxes each mirror a boolean stored in AppPreferences, and three rows
 * open the about, feedback and contact screens. onCreate binds the views, then ties each box to
 * its key through bindSwitch. A change is written as soon as the box is toggled, with no separate
 * save step.
 */
package com.jalverix.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.utils.AppPreferences;

/**
 * Settings: the switches that the splash screen turns back on after an update (download over
 * WLAN only, and the kinds of notices), kept in the preferences; and the about, feedback and
 * contact screens.
 */
public class SettingActivity extends BasePActivity {
    @BindView(R.id.cb_wlan)
    CheckBox cbWlan;
    @BindView(R.id.cb_system_message)
    CheckBox cbSystemMessage;
    @BindView(R.id.cb_game_message)
    CheckBox cbGameMessage;
    @BindView(R.id.cb_first_card)
    CheckBox cbFirstCard;
    @BindView(R.id.cb_friend)
    CheckBox cbFriend;
    @BindView(R.id.cb_rebate_draw)
    CheckBox cbRebateDraw;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setTitleBarTitle("设置");
        // These keys are the exact strings the values are stored and read under, so they must keep
        // this spelling, odd ones included.
        bindSwitch(cbWlan, "isWlan");
        bindSwitch(cbSystemMessage, "openSystemMessage");
        bindSwitch(cbGameMessage, "openGameMessage");
        bindSwitch(cbFirstCard, "openFristCard");
        bindSwitch(cbFriend, "openFriend");
        bindSwitch(cbRebateDraw, "openRebeatDraw");
    }

    /**
     * Shows the stored flag (on until set) and stores each change at once.
     */
    private void bindSwitch(CheckBox box, final String key) {
        final AppPreferences prefs = AppPreferences.getInstance(this);
        // The box is checked before its listener is attached, so showing the stored value does not
        // write it back. A key never written reads as true, so a new install shows every box on.
        box.setChecked(prefs.getBoolean(key, true));
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes on every toggle, so the stored value always follows the box.
                prefs.putBoolean(key, isChecked);
            }
        });
    }

    @OnClick({R.id.about, R.id.feedback, R.id.contact_us})
    public void onClick(View view) {
        // Only the three ids bound by the annotation reach here; any other id does nothing.
        switch (view.getId()) {
            case R.id.about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.contact_us:
                startActivity(new Intent(this, ContactusActivity.class));
                break;
        }
    }
}
