/*
 * Shows a review screen with no presenter and no back button. Pressing complete opens
 * TradeRecodeActivity, closes this screen and posts a MessageEvent with code 13 on the default
 * EventBus for any subscriber.
 */
package com.jalverix.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class CheckSellActivity extends BasePActivity {


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_sell);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        setTitleText("审核");
        // With iv_back hidden, complete is the only exit offered on screen.
        findViewById(R.id.iv_back).setVisibility(View.GONE);
    }

    @OnClick(R.id.complete)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.complete:
                startActivity(new Intent(this,TradeRecodeActivity.class));
                finish();
                // finish() only schedules teardown, so this post still runs after it.
                EventBus.getDefault().post(new MessageEvent(13,0,null));
                break;
        }
    }
}
