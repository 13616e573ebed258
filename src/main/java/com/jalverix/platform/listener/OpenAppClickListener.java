/*
 * Launches another installed app by package name when the view is clicked, using the package
 * manager's launch intent.
 */
package com.jalverix.platform.listener;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.jalverix.platform.utils.ToastUtils;

public class OpenAppClickListener implements View.OnClickListener {
    private String packageName;
    private Context context;

    public OpenAppClickListener(Context context, String packageName) {
        this.packageName = packageName;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        PackageManager manager = context.getPackageManager();
        // Returns null when the package is not installed or has no launcher activity; that case
        // shows an insufficient-permission toast instead of starting anything.
        Intent intent = manager.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        } else {
            ToastUtils.show(context, "权限不足");
        }
    }
}
