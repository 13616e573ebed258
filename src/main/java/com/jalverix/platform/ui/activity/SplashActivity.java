/*
 * Runs the launch screen: it shows a cached splash image or a built-in fallback, builds the
 * installed-app list on a background thread, and asks SplashPresenter to load the system icon.
 * jumpToNext waits 2000 ms and then compares the installed version name with the one saved in
 * preferences. On a mismatch it resets several preference flags and opens GuideActivity. Otherwise
 * it opens HomeTabActivity. Both routes pass channel as the "DAYU_CHANNEL" extra and then close
 * this screen. The back key is swallowed, so the user cannot leave the splash screen by hand.
 */
package com.jalverix.platform.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalverix.platform.R;
import com.jalverix.platform.app.MyApp;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.SystemPicData;
import com.jalverix.platform.presenter.SplashPresenter;
import com.jalverix.platform.utils.AppPreferences;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.ImageLoader;

public class SplashActivity extends BasePActivity {

    /**
     * Filled in initView from CommonUtils.getDeviceId3. It is static, so other classes can read it
     * without a reference to this activity.
     */
    public static String imei;

    /**
     * Taken from the cached SystemPicData hide version. If nothing is cached or that value is
     * empty, it stays null and null is sent as the "DAYU_CHANNEL" extra.
     */
    private String channel;
    /**
     * Starts as "" so the comparison in jumpToNext never meets null. If the package lookup fails,
     * "" is compared with the saved version, and with no saved version ("" vs "") the code goes
     * straight to HomeTabActivity.
     */
    private String versionName = "";

    @BindView(R.id.iv_splashBg)
    ImageView mImageView;
    @BindView(R.id.iv_splashBg1)
    ImageView mImageView1;

    /**
     * Delegates to newPresenter, which returns a SplashPresenter; the casts to SplashPresenter on
     * presenter depend on this.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because binding looks up the image views inside
        // it.
        setContentView(R.layout.activity_splash);
        initView();
    }

    private void initView() {
        CommonUtils.setTranslucentStatusBar(this);
        // Must run before mImageView or mImageView1 is touched; until then both fields are null.
        ButterKnife.bind(this);

        imei = CommonUtils.getDeviceId3(this);
        Log.e("Imei", "Imei号：" + imei);

        // Returns the object saved under "icon_info", or null when none has been stored yet.
        SystemPicData systemPicData = AppPreferences.getInstance(this).getObject("icon_info", SystemPicData.class);
        if (systemPicData != null && !TextUtils.isEmpty(systemPicData.getHideVersion())) {
            channel = systemPicData.getHideVersion();
        }
        // Exactly one of the two views is left visible. A non-empty cached icon1 URL is loaded
        // into mImageView; otherwise the static mImageView1 is shown.
        if (systemPicData != null && !TextUtils.isEmpty(systemPicData.getIcon().getIcon1())) {
            mImageView1.setVisibility(View.GONE);
            mImageView.setVisibility(View.VISIBLE);
            ImageLoader.loadImageSimple(this, systemPicData.getIcon().getIcon1(), mImageView);
        } else {
            mImageView1.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.GONE);
        }

        // The app list is gathered off the main thread, and its result is written to the static
        // MyApp.appInfoList when it completes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MyApp.appInfoList = CommonUtils.getNonSystemApps((Context) SplashActivity.this);
            }
        }).start();

        ((SplashPresenter) presenter).loadSystemIcon(this);
    }

    /**
     * 判断版本号，决定跳转引导页还是主界面
     */
    public void jumpToNext() {
        // Looks up this app's own package. On NameNotFoundException, versionName keeps its earlier
        // value.
        try {
            PackageInfo info = null;
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
            //获取当前手机应用的版本号
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //设置 2 秒之后执行这部分内容
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //读取保存的 version，默认为空字符串
                String version = AppPreferences.getInstance(SplashActivity.this).getString("version", "");
                // Both branches fill the same intent and differ only in the preference writes and
                // the target activity.
                Intent intent = new Intent();
                // Worked case: on a fresh install the saved "version" is "", so any real version
                // name differs and the guide branch runs. It then stores versionName, so the next
                // launch takes the else branch.
                if (!versionName.equals(version)) {
                    // On a version change, isFirst is cleared and the WLAN and
                    // message/notification-style switches are all reset to true.
                    AppPreferences.getInstance(SplashActivity.this).putBoolean("isFirst", false);    //版本号不相同
                    AppPreferences.getInstance(SplashActivity.this).putBoolean("isWlan", true);
                    AppPreferences.getInstance(SplashActivity.this).putBoolean("openSystemMessage", true);
                    AppPreferences.getInstance(SplashActivity.this).putBoolean("openGameMessage", true);
                    AppPreferences.getInstance(SplashActivity.this).putBoolean("openFristCard", true);
                    AppPreferences.getInstance(SplashActivity.this).putBoolean("openFriend", true);
                    AppPreferences.getInstance(SplashActivity.this).putBoolean("openRebeatDraw", true);
                    //更新 version
                    AppPreferences.getInstance(SplashActivity.this).putString("version", versionName);
                    //跳转引导页
                    intent.putExtra("DAYU_CHANNEL", channel);
                    intent.setClass(SplashActivity.this, GuideActivity.class);
                } else {
                    // Only the same-version path sets xuanYao.
                    AppPreferences.getInstance(SplashActivity.this).putBoolean("xuanYao", true);
                    intent.putExtra("DAYU_CHANNEL", channel);
                    //直接跳转主界面
                    intent.setClass(SplashActivity.this, HomeTabActivity.class);
                }
                // finish removes the splash screen, so pressing back on the next screen does not
                // return here.
                startActivity(intent);
                finish();
            }
        }, 2000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for KEYCODE_BACK consumes the event; every other key goes to the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://开屏页面禁止使用返回键
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Protected factory that createPresenter calls, so a subclass can supply a different
     * presenter.
     */
    protected SplashPresenter newPresenter() {
        return new SplashPresenter();
    }

}
