/*
 * Entry screen for push notifications. On creation it starts SplashActivity at once and finishes
 * itself, and onMessage logs the "body" extra of each delivered message.
 */
package com.jalverix.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jalverix.platform.R;
import com.umeng.message.UmengNotifyClickActivity;

public class UmPushActivity extends UmengNotifyClickActivity {

private static String TAG = UmPushActivity.class.getName();

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_um_push);
    final Intent intent = new Intent(UmPushActivity.this, SplashActivity.class);
    startActivity(intent);
    // Finishing right after the start keeps this screen out of the back stack, so Back from the
    // splash flow does not return here.
    finish();
}

@Override
public void onMessage(Intent intent) {
    super.onMessage(intent);
    String body = intent.getStringExtra("body");
    Log.i(TAG, body);
}
}
