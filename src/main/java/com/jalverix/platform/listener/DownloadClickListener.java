/*
 * Turns a click into a game download. It requests both storage permissions through RxPermissions
 * and checks login when a session token is set. It then checks the network before building a
 * DownloadTask from the GameCache entry and enqueueing it in the shared DownloadManager. On Wi-Fi
 * the task is queued at once; on mobile data a confirmation dialog appears and only its OK button
 * queues the task. After queuing, onDownloadQueued runs and reportDownloadCount posts a count of
 * one, while userGame, downloadDialog and okButton are state shared by startDownload,
 * showWifiDownloadDialog and the click handlers.
 */
package com.jalverix.platform.listener;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalverix.platform.R;
import com.jalverix.platform.callback.JsonCallback;
import com.jalverix.platform.constant.AppConfig;
import com.jalverix.platform.common.download.DownloadManager;
import com.jalverix.platform.common.download.DownloadManager.DownloadTask;
import com.jalverix.platform.entry.Game;
import com.jalverix.platform.entry.User;
import com.jalverix.platform.entry.UserGame;
import com.jalverix.platform.library.GameCache;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.LoginActivity;
import com.jalverix.platform.utils.AppPreferences;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class DownloadClickListener extends EmptyClickListener {
    private FragmentActivity activity;
    private int gameId;
    private DownloadManager downloadManager;
    /**
     * Set by showWifiDownloadDialog and dismissed by the OK and cancel handlers.
     */
    private AlertDialog downloadDialog;
    /**
     * Assigned only inside showWifiDownloadDialog, which is why startDownload shows the dialog
     * before it sets this button's listener.
     */
    private TextView okButton;
    /**
     * Holds the GameCache entry read for the status check, then a new UserGame with status 1 once
     * a task is queued.
     */
    private UserGame userGame;

    public DownloadClickListener(FragmentActivity activity, int gameId, DownloadManager downloadManager) {
        this.activity = activity;
        this.gameId = gameId;
        this.downloadManager = downloadManager;
    }

    @Override
    public void onClick(View view) {
        // RxPermissions needs a FragmentActivity; request emits a single true only when every
        // listed permission is granted.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object granted) throws Exception {
                // The emitted item is a Boolean, so the cast holds.
                handlePermission((Boolean) granted);
            }

            public void handlePermission(Boolean granted) throws Exception {
                if (granted) {
                    AppPreferences appPreferences = AppPreferences.getInstance(activity);
                    User user = appPreferences.getObject("user_info", User.class);
                    // With a non-empty AppConfig.SESSION_TOKEN, a stored user_info object must
                    // exist, or the user is sent to LoginActivity and nothing downloads. With an
                    // empty token, the download starts without checking the stored user.
                    if (!TextUtils.isEmpty(AppConfig.SESSION_TOKEN)) {
                        if (user != null) {
                            startDownload();
                        } else {
                            ToastUtils.show(activity, "请先登录");
                            activity.startActivity(new Intent(activity, LoginActivity.class));
                        }
                    } else {
                        startDownload();
                    }
                } else {
                    // Refusing either permission ends here with a permission-denied toast.
                    ToastUtils.show(activity, "权限被拒绝");
                }
            }
        });
    }

    public void startDownload() {
        // Reads the current status from the shared GameCache entry for gameId.
        userGame = GameCache.getInstance().getGameById(gameId);
        // only start when the game is not downloading yet (status 0 or 10)
        if (userGame.getStatus() != 0 && userGame.getStatus() != 10) {
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If there is no active network, or it is reported unavailable, the settings dialog
        // appears and the method stops before any task is built.
        if (connectivityManager.getActiveNetworkInfo() == null
                || !connectivityManager.getActiveNetworkInfo().isAvailable()) {
            showNetworkErrorDialog();
            return;
        }
        try {
            NetworkInfo.State mobile = getMobileNetworkState(connectivityManager);
            NetworkInfo.State wifi = getWifiNetworkState(connectivityManager);
            // CONNECTING counts as being on Wi-Fi. For example, Wi-Fi CONNECTING with mobile
            // CONNECTED gives onWifi true, so the task is queued without asking.
            boolean onWifi = wifi != null && (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING);
            // on mobile data without Wi-Fi the download starts only after confirmation
            if (!onWifi && mobile != null && (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING)) {
                // The dialog must be shown first because it assigns okButton, which the next line
                // uses.
                showWifiDownloadDialog();
                okButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The game is read again from the cache when OK is tapped, so it reflects
                        // the cache at that moment.
                        Game game = GameCache.getInstance().getGameById(gameId).getGame();
                        try {
                            // Any exception while building or enqueueing the task shows a failure
                            // toast, closes the dialog and skips the count report.
                            DownloadTask task = new DownloadTask(Uri.parse(game.getDownloadUrl()));
                            task.setTitle(game.getName());
                            task.setPackageName(game.getPackageName());
                            task.setIcon(game.getIcon());
                            task.setVisibility(0);
                            downloadManager.enqueue(task);

                            // build userGame
                            userGame = new UserGame();
                            // The fresh UserGame replaces only the field; the GameCache entry
                            // itself is not updated here.
                            userGame.setGame(game);
                            userGame.setStatus(1);

                            onDownloadQueued();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.show(activity, "下载失败");
                            downloadDialog.dismiss();
                            return;
                        }
                        // The dialog is dismissed and the count reported once the task is queued.
                        downloadDialog.dismiss();
                        reportDownloadCount(userGame.getGame().getId());
                    }
                });
            }
            // The mobile branch requires onWifi to be false, so at most one branch queues a task.
            // When neither Wi-Fi nor mobile is connected or connecting, nothing is queued and no
            // message is shown.
            if (onWifi) {
                Game game = GameCache.getInstance().getGameById(gameId).getGame();
                try {
                    DownloadTask task = new DownloadTask(Uri.parse(game.getDownloadUrl()));
                    task.setTitle(game.getName());
                    task.setPackageName(game.getPackageName());
                    task.setIcon(game.getIcon());
                    task.setVisibility(0);

                    // A failed enqueue falls into the catch below, which returns before the count
                    // report.
                    downloadManager.enqueue(task);
                    // build userGame
                    userGame = new UserGame();
                    userGame.setGame(game);
                    userGame.setStatus(1);
                    onDownloadQueued();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(activity, "下载失败");
                    return;
                }
                // Runs only after the task is queued, using the userGame built above.
                reportDownloadCount(userGame.getGame().getId());
            }
        } catch (Exception e) {
            // Catches exceptions outside the inner try blocks, such as failures while building the
            // confirmation dialog, and shows a network-permission toast.
            e.printStackTrace();
            ToastUtils.show(activity, "无法获得网络权限");
        }
    }

    /**
     * Empty hook called right after a task is queued and before the count report; subclasses can
     * override it.
     */
    public void onDownloadQueued() {

    }

    /**
     * Posts the game id with downloadCount 1 to the game count endpoint; the response body is
     * ignored on success.
     */
    public void reportDownloadCount(int gameId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("downloadCount", 1);
        RequestHelper.httpPost("http://server.example:15022/appserver/game/count", activity, params,
            false, new JsonCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
            }
        });

    }

    /**
     * Shows a network-error toast plus a dialog offering to open the network settings.
     */
    private void showNetworkErrorDialog() {
        ToastUtils.show(activity, "网络异常");
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        // The layout is set after show() because AlertDialog builds its own content on first show,
        // which would replace an earlier setContentView. The findViewById calls work only after
        // this.
        dialog.getWindow().setContentView(R.layout.dialog_ok_cancel);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView title = dialog.findViewById(R.id.dialog_title);
        TextView content = dialog.findViewById(R.id.dialog_content);
        TextView ok = dialog.findViewById(R.id.dialog_ok);
        TextView cancel = dialog.findViewById(R.id.dialog_cancel);
        title.setText("设置网络");
        content.setText("当前网络异常，是否设置网络");
        ok.setText("设置");
        cancel.setText("取消");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Above API level 10 the public Wi-Fi settings action is used; older versions
                // target the settings app's WirelessSettings screen by component name.
                if (Build.VERSION.SDK_INT > 10) {
                    intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                } else {
                    intent = new Intent();
                    ComponentName comp = new ComponentName("com.android.settings",
                            "com.android.settings.WirelessSettings");
                    intent.setComponent(comp);
                    intent.setAction("android.intent.action.VIEW");
                }
                activity.startActivity(intent);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the mobile-data confirmation dialog. It wires only the cancel button and leaves
     * okButton for the caller to set.
     */
    private void showWifiDownloadDialog() {
        downloadDialog = new AlertDialog.Builder(activity).create();
        downloadDialog.show();
        // Sets the shared AppConfig.isUpdateRequired flag as soon as the dialog opens, whether or
        // not the user later confirms.
        AppConfig.isUpdateRequired = true;
        downloadDialog.getWindow().setContentView(R.layout.dialog_ok_cancel);
        downloadDialog.setCancelable(true);
        downloadDialog.setCanceledOnTouchOutside(true);
        TextView title = downloadDialog.findViewById(R.id.dialog_title);
        TextView content = downloadDialog.findViewById(R.id.dialog_content);
        okButton = downloadDialog.findViewById(R.id.dialog_ok);
        TextView cancel = downloadDialog.findViewById(R.id.dialog_cancel);
        title.setText("确认下载");
        content.setText("确认在非WIFI环境下下载?");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
            }
        });
    }

    /**
     * Returns null on any exception, including a missing NetworkInfo for the mobile type, instead
     * of letting the caller fail.
     */
    private NetworkInfo.State getMobileNetworkState(ConnectivityManager connectivityManager) {
        try {
            return connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Follows the same null-on-exception rule as the mobile lookup, for the Wi-Fi type.
     */
    private NetworkInfo.State getWifiNetworkState(ConnectivityManager connectivityManager) {
        try {
            return connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        } catch (Exception e) {
            return null;
        }
    }
}
