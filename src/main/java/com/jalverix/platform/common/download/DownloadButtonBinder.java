/*
 * Renders and wires a progress button for one game's download entry, chosen by
 * UserGame.getStatus(). bind() picks the button's text, colors, progress drawable and click
 * listener for that status, and update() calls it again on each SessionStore notification, so
 * every change in download state redraws the button. For statuses outside the listed cases it
 * checks connectivity: with no network it pauses the download, and on mobile data without Wi-Fi it
 * pauses and asks for confirmation in a dialog whose OK view is kept in a field. The inner
 * listeners pause, resume or install through the DownloadManager taken from SessionStore, and they
 * reuse the same network checks.
 */
package com.jalverix.platform.common.download;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalverix.platform.R;
import com.jalverix.platform.constant.AppConfig;
import com.jalverix.platform.entry.DownloadInfo;
import com.jalverix.platform.entry.UserGame;
import com.jalverix.platform.listener.DownloadClickListener;
import com.jalverix.platform.listener.EmptyClickListener;
import com.jalverix.platform.listener.OpenAppClickListener;
import com.jalverix.platform.library.SessionStore;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.ToastUtils;
import com.jalverix.platform.widget.MyProgress;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

/**
 * Binds one MyProgress button to one UserGame's download state. It registers itself as an Observer
 * on SessionStore and rebuilds the button on every notification until its activity is finishing,
 * when it removes itself instead, so text, colors and click
 * listener always reflect the latest status.
 */
public class DownloadButtonBinder implements Observer {
    private AppCompatActivity activity;
    private UserGame game;
    /**
     * OK view of the most recent confirm dialog. showConfirmDialog assigns it, so callers may set
     * its listener only after that call.
     */
    private TextView okButton;//下载确认
    /**
     * Fetched again from SessionStore on every bind, so the inner listeners use the manager
     * current at the last rebind.
     */
    protected DownloadManager downloadController;
    /**
     * Replaced on each showConfirmDialog call; the OK and cancel handlers dismiss whichever dialog
     * the field holds when they run.
     */
    private AlertDialog confirmDialog;
    private MyProgress progressButton;
    /**
     * Set by showNetworkDialog and never cleared here, so bind's no-network path shows the
     * settings dialog at most once per binder, while it still pauses on each pass.
     */
    private boolean networkDialogShown = false;

    /**
     * Safe to call repeatedly; update() re-enters here with the same fields. Each call re-adds
     * this observer to SessionStore and replaces the click listener instead of stacking them. Only
     * branches that set a listener change it, so status 1 (other sub-states) keeps whatever
     * listener an earlier pass installed.
     */
    public void bind(AppCompatActivity activity, MyProgress progressButton, UserGame game) {
        this.activity = activity;
        this.game = game;
        this.progressButton = progressButton;
        //订阅下载状态结果
        SessionStore.getInstance(activity).addObserver(this);
        downloadController = SessionStore.getInstance(activity).getDownloadManager();
        int status = this.game.getStatus();
        // Statuses 0, 1, 2, 9, 10 and 11 get fixed buttons. Any other value, for example 5, falls
        // to default, which shows progress and checks the network.
        switch (status) {
            case 0: {
                // The label embeds getSize() followed by M, so a size of 35 gives 下载(35M).
                progressButton.setText("下载(" + this.game.getGame().getSize() + "M)");
                progressButton.setProgressDrawable(activity.getResources().getDrawable(R.drawable.progressbar_color));
                progressButton.setTextColor(activity.getResources().getColor(R.color.white));
                progressButton.setOnClickListener(new DownloadClickListener(activity, this.game.getGame().getId(), downloadController));
                progressButton.invalidate();
                break;
            }
            case 1: {
                // Only mStatus 193 or 195 switches to the continue button. With any other
                // sub-state, or with no DownloadInfo, the button is left as it was.
                if (this.game.getDownloadInfo() != null && (this.game.getDownloadInfo().mStatus == 193 ||
                        this.game.getDownloadInfo().mStatus == 195)) {
                    showContinueButton();
                }
                break;
            }
            case 2: {
                showContinueButton();
                break;
            }
            case 9: {
                progressButton.setText(activity.getString(R.string.download_status_downloaded));
                progressButton.setTextColor(activity.getResources().getColor(R.color.white));
                // Tapping installs the file recorded in DownloadInfo instead of starting a
                // download.
                progressButton.setOnClickListener(new OpenDownloadedFileListener(this.game));
                progressButton.invalidate();
                break;
            }
            case 10: {
                // Same click action as status 0 but with a different label. The progress drawable
                // is not reset here, so the one from an earlier pass stays.
                progressButton.setTextColor(activity.getResources().getColor(R.color.white));
                progressButton.setText(activity.getString(R.string.operation_update));
                progressButton.setOnClickListener(new DownloadClickListener(activity, this.game.getGame().getId(), downloadController));
                progressButton.invalidate();
                break;
            }
            case 11: {
                progressButton.setText(activity.getString(R.string.download_status_installed));
                progressButton.setTextColor(activity.getResources().getColor(R.color.white));
                // Opens the installed app by its package name.
                progressButton.setOnClickListener(new OpenAppClickListener(activity, this.game.getGame().getPackageName()));
                progressButton.invalidate();
                break;
            }
            default: {
                // A null active network and an unavailable one are handled alike.
                ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (manager.getActiveNetworkInfo() == null || !manager.getActiveNetworkInfo().isAvailable()) {
                    // Pause is issued on every rebind without a network, while the flag below
                    // limits the dialog to the first time.
                    downloadController.pauseDownload(this.game.getDownloadId());
                    if (!networkDialogShown) {
                        showNetworkDialog();
                    }
                } else {
                    // Both helpers return null when the state can't be read. Null matches no
                    // state, so a missing mobile entry never counts as mobile data and a missing
                    // Wi-Fi entry counts as no Wi-Fi.
                    NetworkInfo.State mobileState = getMobileNetworkState(manager);
                    NetworkInfo.State wifiState = getWifiNetworkState(manager);
                    // On mobile data without Wi-Fi the download is paused and the user must confirm
                    // before it resumes. AppConfig.isUpdateRequired is set by showConfirmDialog, so once a
                    // confirm dialog has been shown, later rebinds return early. Without that,
                    // every progress notification would pause the download and open another
                    // dialog.
                    if ((mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING)
                            && wifiState != NetworkInfo.State.CONNECTED && wifiState != NetworkInfo.State.CONNECTING) {
                        DownloadInfo downloadInfo = this.game.getDownloadInfo();
                        if (downloadInfo != null) {
                            progressButton.setText("已下载" + downloadInfo.mProgressNumber + "%");
                            progressButton.setText("已下载" + downloadInfo.mProgressNumber + "%");
                            progressButton.setTextColor(activity.getResources().getColor(R.color.text_color5));
                            progressButton.setProgressDrawable(activity.getResources().getDrawable(R.drawable.progressbar_color1));
                            progressButton.setProgress(downloadInfo.mProgressNumber);
                            progressButton.setEnabled(true);
                        }
                        // On mobile data a tap pauses rather than resumes.
                        progressButton.setOnClickListener(new PauseDownloadListener(this.game));
                        if (AppConfig.isUpdateRequired) {
                            return;
                        } else {
                            downloadController.pauseDownload(this.game.getDownloadId());
                        }
                        showConfirmDialog();
                        // Wired after showConfirmDialog, which assigns okButton; OK closes the
                        // dialog and resumes the download paused just above.
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                                downloadController.resumeDownload(DownloadButtonBinder.this.game.getDownloadId());
                            }
                        });
                    }
                    // Wi-Fi wins when both are up: with mobile CONNECTED and Wi-Fi CONNECTED the
                    // first block is skipped and only this one runs, leaving the download running.
                    // If neither state matches, for example both null, no listener is set at all.
                    if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
                        DownloadInfo downloadInfo = this.game.getDownloadInfo();
                        if (downloadInfo != null) {
                            progressButton.setText("已下载" + downloadInfo.mProgressNumber + "%");
                            progressButton.setText("已下载" + downloadInfo.mProgressNumber + "%");
                            progressButton.setTextColor(activity.getResources().getColor(R.color.text_color5));
                            progressButton.setProgressDrawable(activity.getResources().getDrawable(R.drawable.progressbar_color1));
                            progressButton.setProgress(downloadInfo.mProgressNumber);
                            progressButton.setEnabled(true);
                        }
                        progressButton.setOnClickListener(new PauseDownloadListener(this.game));
                    }
                }
                break;
            }
        }
    }

    /**
     * Shows a resume button with black text and a separate progress drawable, holding the bar at
     * the mProgressNumber read from the game's DownloadInfo.
     */
    private void showContinueButton() {
        progressButton.setText(activity.getString(R.string.operation_continue));
        progressButton.setTextColor(activity.getResources().getColor(R.color.black));
        progressButton.setOnClickListener(new ResumeDownloadListener(this.game));
        progressButton.setProgressDrawable(activity.getResources().getDrawable(R.drawable.progressbar_color2));
        progressButton.setProgress(this.game.getDownloadInfo().mProgressNumber);
    }

    @Override
    public void update(Observable observable, Object o) {
        // A finishing activity unregisters this observer so SessionStore stops calling it, and the
        // rebind is skipped so no view of that activity is touched.
        if (activity.isFinishing()) {
            observable.deleteObserver(this);
            return;
        }
        // Rebinds with the stored fields. bind re-adds this observer, which java.util.Observable
        // ignores when it is already registered.
        bind(activity, progressButton, game);
    }

    /**
     * Resumes a paused download. Without a network it only shows the settings dialog. On mobile
     * data without Wi-Fi it asks for confirmation first; on Wi-Fi it resumes at once.
     */
    private class ResumeDownloadListener extends EmptyClickListener {
        private UserGame game;

        public ResumeDownloadListener(UserGame game) {
            this.game = game;
        }

        @Override
        public void onClick(View v) {
            ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Unlike bind, this path ignores networkDialogShown, so every tap without a network
            // shows the settings dialog.
            if (manager.getActiveNetworkInfo() == null || !manager.getActiveNetworkInfo().isAvailable()) {
                showNetworkDialog();
            } else {
                NetworkInfo.State mobileState = getMobileNetworkState(manager);
                NetworkInfo.State wifiState = getWifiNetworkState(manager);
                if ((mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING)
                        && wifiState != NetworkInfo.State.CONNECTED && wifiState != NetworkInfo.State.CONNECTING) {
                    // No pause call here; cancel only closes the dialog, so the download stays as
                    // it was until OK is pressed.
                    showConfirmDialog();
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            downloadController.resumeDownload(game.getDownloadId());
                            confirmDialog.dismiss();
                        }
                    });
                }
                // Wi-Fi resumes at once. When both mobile and Wi-Fi are up, only this branch acts.
                if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
                    downloadController.resumeDownload(game.getDownloadId());
                }
            }
        }
    }

    private class PauseDownloadListener implements View.OnClickListener {

        private UserGame game;

        public PauseDownloadListener(UserGame game) {
            this.game = game;
        }

        @Override
        public void onClick(View v) {
            // Only pauses. The label changes when SessionStore next notifies and update rebinds.
            DownloadButtonBinder.this.downloadController.pauseDownload(this.game.getDownloadId());
        }
    }

    private void showNetworkDialog() {
        ToastUtils.showToast(activity, "网络异常");
        // Set before the dialog is built, so bind's check sees it on the next notification.
        networkDialogShown = true;
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown. Content set afterwards replaces it, and the ids below are looked up in that
        // layout.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_ok_cancel);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView description = (TextView) dialog.findViewById(R.id.dialog_content);
        // This local okButton shadows the field, so this dialog never replaces the confirm
        // dialog's OK view.
        TextView okButton = (TextView) dialog.findViewById(R.id.dialog_ok);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.dialog_cancel);
        title.setText("设置网络");
        description.setText("当前网络异常，是否设置网络");
        okButton.setText("设置");
        cancelButton.setText("取消");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent packageIntent = null;
                // Above API 10 the public Wi-Fi settings action is used. Older releases get an
                // explicit component for the settings app's wireless screen, opened with the VIEW
                // action.
                if (Build.VERSION.SDK_INT > 10) {
                    packageIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                } else {
                    packageIntent = new Intent();
                    ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                    packageIntent.setComponent(comp);
                    packageIntent.setAction("android.intent.action.VIEW");
                }
                activity.startActivity(packageIntent);
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; any pause made by bind stays in place.
                dialog.dismiss();
            }
        });
    }

    private void showConfirmDialog() {
        confirmDialog = new AlertDialog.Builder(activity).create();
        confirmDialog.show();
        // Set on every confirm dialog and not cleared here. bind returns early while it is true,
        // so after the first dialog, later mobile-data rebinds neither pause nor prompt. Because
        // it is static, the effect spans every binder.
        AppConfig.isUpdateRequired = true;
        Window window = confirmDialog.getWindow();
        window.setContentView(R.layout.dialog_ok_cancel);
        confirmDialog.setCancelable(true);
        confirmDialog.setCanceledOnTouchOutside(true);
        TextView title = (TextView) confirmDialog.findViewById(R.id.dialog_title);
        TextView description = (TextView) confirmDialog.findViewById(R.id.dialog_content);
        // Stored in the field so the caller can attach the OK action right after this returns;
        // this method sets no OK listener itself.
        okButton = (TextView) confirmDialog.findViewById(R.id.dialog_ok);
        TextView cancelButton = (TextView) confirmDialog.findViewById(R.id.dialog_cancel);
        title.setText("确认下载");
        description.setText("确认在非WIFI环境下下载?");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; nothing is resumed.
                confirmDialog.dismiss();
            }
        });
    }

    private NetworkInfo.State getMobileNetworkState(ConnectivityManager manager) {
        // getNetworkInfo returns null for a type the device lacks. The resulting exception is
        // caught and reported as null, like any other failure.
        try {
            return manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        } catch (Exception e) {
            return null;
        }
    }

    private NetworkInfo.State getWifiNetworkState(ConnectivityManager manager) {
        // Same null handling as the mobile check, so a device without Wi-Fi reads as no Wi-Fi.
        try {
            return manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        } catch (Exception e) {
            return null;
        }
    }

    private class OpenDownloadedFileListener implements View.OnClickListener {

        private UserGame game;

        public OpenDownloadedFileListener(UserGame game) {
            this.game = game;
        }

        @Override
        public void onClick(View v) {
            DownloadInfo info = this.game.getDownloadInfo();
            // Without DownloadInfo there is no file path, so the user gets a toast and nothing is
            // installed.
            if (info == null) {
                ToastUtils.showToast(activity, "安装文件不存在");
                return;
            }
            // The File is built from mFilePath as stored. Whether that file still exists is left
            // to installApk.
            CommonUtils.installApk(activity, new File(info.mFilePath));
        }
    }
}
