/*
 * Shows the app's label and version name, asks the presenter for newer version info each time the
 * screen resumes, and lets the user start an update or open the terms screen. The presenter
 * reports back through showVersion, which stores the info in versionInfo. The update button reads
 * that field, so until a report arrives a tap only shows a toast saying the app is already
 * current. An update always passes through a storage-permission request first.
 */
package com.jalverix.platform.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.jalverix.platform.R;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.VersionInfo;
import com.jalverix.platform.common.UpdateManager;
import com.jalverix.platform.presenter.AboutPresenter;
import com.jalverix.platform.utils.ToastUtils;

import io.reactivex.functions.Consumer;

public class AboutActivity extends BasePActivity {

    @BindView(R.id.new_version)
    TextView tvVersion;
    @BindView(R.id.about_title)
    TextView tvAbout;

    /**
     * Stays null until showVersion runs; a non-null value is what the update button treats as "a
     * newer version exists".
     */
    private VersionInfo versionInfo;

    /**
     * The base class keeps the returned object in presenter, and onResume casts it to
     * AboutPresenter, so overrides of newPresenter must keep returning that type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initViews();
    }

    private void initViews() {
        // Has to run after setContentView so the bound fields find their views in the inflated
        // layout.
        ButterKnife.bind(this);

        setTitleBarTitle("关于" + getResources().getString(R.string.app_name));

        // If the package lookup fails, the stack trace is printed and the title text keeps
        // whatever the layout gave it.
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            tvAbout.setText(applicationInfo.loadLabel(packageManager).toString() + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // The check runs on every resume, not only on creation, so coming back to the screen
        // refreshes versionInfo.
        super.onResume();
        ((AboutPresenter) presenter).checkVersion(this);
    }

    @OnClick({R.id.update, R.id.term_of_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.update:
                if (versionInfo != null) {
                    checkPermissionAndUpdate();
                } else {
                    ToastUtils.show(this, "当前已是最新版本");
                }
                break;
            case R.id.term_of_service:
                startActivity(new Intent(this, ServiceInfoActivity.class));
                break;
        }
    }

    /**
     * Asks for both storage permissions and starts the update with the stored versionInfo only
     * when the result is true. A false result shows a message and does not ask again.
     */
    public void checkPermissionAndUpdate(){
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            UpdateManager.startUpdateCheck(AboutActivity.this, versionInfo);
                        } else {
                            ToastUtils.show(AboutActivity.this, "需要存储权限才能更新");
                        }
                    }
                });
    }

    protected AboutPresenter newPresenter() {
        return new AboutPresenter();
    }

    /**
     * Called from the presenter with a newer version; the argument must be non-null because
     * getVersion is read from it directly.
     */
    public void showVersion(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
        tvVersion.setText(versionInfo.getVersion());
    }
}
