/*
 * Drives one game's download action button. refresh() reads the bound UserGame's status and calls
 * one show* method, which sets the label, colours and background and installs a click listener
 * that starts, pauses, resumes, installs or opens the game. That listener goes on clickTarget when
 * one was given, otherwise on the button itself. bind() must run before refresh() or any show*
 * method, because they all return without effect while userGame is null. The downloading and
 * resume paths check connectivity; on mobile data without WiFi they raise a shared confirmation
 * dialog whose OK button each caller wires after the dialog is built.
 */
package com.jalverix.platform.download;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jalverix.platform.R;
import com.jalverix.platform.common.util.CommonUtils;
import com.jalverix.platform.constant.AppConfig;
import com.jalverix.platform.entry.DownloadInfo;
import com.jalverix.platform.entry.User;
import com.jalverix.platform.entry.UserGame;
import com.jalverix.platform.library.SessionStore;
import com.jalverix.platform.listener.DownloadClickListener;
import com.jalverix.platform.listener.EmptyClickListener;
import com.jalverix.platform.listener.OpenAppClickListener;
import com.jalverix.platform.ui.activity.LoginActivity;
import com.jalverix.platform.utils.AppPreferences;
import com.jalverix.platform.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 下载按钮状态控制类
 */

public class DownloadButtonController {
  private FragmentActivity activity;
  private TextView actionButton;
  private UserGame userGame;
  /**
   * Set on the first offline call of showDownloadingButton, so the network-settings dialog from
   * that path appears at most once per controller; nothing in this class clears it.
   */
  private boolean wifiDialogShown = false;
  private DownloadClickListener downloadListener;
  /**
   * Selects the styling variant; when true every style path recolours secondaryText, so
   * secondaryText must then be non-null.
   */
  private boolean highlighted;
  /**
   * Holds the most recent non-WiFi confirmation dialog; each showWifiConfirmDialog call replaces
   * it, and the OK and cancel handlers dismiss whichever dialog is current.
   */
  private AlertDialog confirmDialog;
  /**
   * Optional larger tap area; when non-null it receives every listener and actionButton gets none.
   */
  private View clickTarget;
  /**
   * OK view of the latest confirmation dialog, assigned only inside showWifiConfirmDialog, so a
   * listener can be attached only after that call.
   */
  private TextView okButton;
  private TextView secondaryText;

  /**
   * Only stores the views; no listener or text is applied until bind() and then refresh() or a
   * show* method run.
   */
  public DownloadButtonController(FragmentActivity activity, View clickTarget,
                                  TextView actionButton, boolean highlighted, TextView secondaryText) {
    this.activity = activity;
    this.actionButton = actionButton;
    this.highlighted = highlighted;
    this.clickTarget = clickTarget;
    this.secondaryText = secondaryText;
  }

  /**
   * Swaps the game and listener without redrawing; call refresh() afterwards so the button
   * reflects the new game.
   */
  public void bind(UserGame userGame, DownloadClickListener downloadListener) {
    this.userGame = userGame;
    this.downloadListener = downloadListener;
  }

  /**
   * 刷新控制按钮
   */
  public void refresh() {
    if (userGame == null || actionButton == null || activity == null) {
      return;
    }

    int gameStatus = userGame.getStatus();
    // Status numbers map to states: 0 Download, 2 Continue, 9 Downloaded, 10 Update, 11 Installed,
    // and any other value Downloading.
    switch (gameStatus) {
      case 0:
        showDownloadButton();
        break;
      case 1:
        // Status 1 shows Continue only when download info exists and its mStatus is 193 or 195;
        // otherwise the button keeps whatever text and listener it already had.
        if (userGame.getDownloadInfo() != null)
          if (userGame.getDownloadInfo().mStatus == 193 ||
                  userGame.getDownloadInfo().mStatus == 195) {
            showContinueButton();
          }
        break;
      case 2:
        showContinueButton();
        break;
      case 9:
        showDownloadedButton();
        break;
      case 10:
        showUpdateButton();
        break;
      case 11:
        showInstalledButton();
        break;
      // For example, status 5 lands here and goes through the network check in
      // showDownloadingButton.
      default:
        showDownloadingButton();
        break;
    }
  }

  /**
   * 显示下载按钮
   */
  public void showDownloadButton() {
    if (userGame == null || actionButton == null || activity == null) {
      return;
    }
    actionButton.setText(activity.getString(R.string.operator_download));
    actionButton.setTextColor(activity.getResources().getColor(R.color.white));

    // Same target choice as every show* method: the listener goes on clickTarget if present, else
    // on actionButton.
    if (clickTarget != null) {
      // The wrapper asks for storage permissions first and then forwards the click to the bound
      // downloadListener.
      clickTarget.setOnClickListener(new PermissionDownloadListener(activity, this.userGame.getGame().getId(), downloadListener));
    } else {
      actionButton.setOnClickListener(new PermissionDownloadListener(activity, this.userGame.getGame().getId(), downloadListener));
    }

    // Both branches set the same background; only the highlighted variant also recolours
    // secondaryText.
    if (highlighted) {
      actionButton.setBackgroundResource(R.drawable.btn_normal_selector);
      secondaryText.setTextColor(activity.getResources().getColor(R.color.main_color));
    } else {
      actionButton.setBackgroundResource(R.drawable.btn_normal_selector);
    }
  }

  /**
   * 显示更新按钮
   */
  public void showUpdateButton() {
    if (userGame == null || actionButton == null || activity == null) {
      return;
    }
    actionButton.setText(activity.getString(R.string.operation_update));
    actionButton.setTextColor(activity.getResources().getColor(R.color.white));
    // Writes status 10 back into the shared UserGame, so a later refresh() keeps showing Update
    // even when this method was called directly.
    userGame.setStatus(10);

    if (clickTarget != null) {
      clickTarget.setOnClickListener(new PermissionDownloadListener(activity, this.userGame.getGame().getId(), downloadListener));
    } else {
      actionButton.setOnClickListener(new PermissionDownloadListener(activity, this.userGame.getGame().getId(), downloadListener));
    }

    if (highlighted) {
      actionButton.setBackgroundResource(R.drawable.btn_normal_selector);
      secondaryText.setTextColor(activity.getResources().getColor(R.color.main_color));
    } else {
      actionButton.setBackgroundResource(R.drawable.btn_normal_selector);
    }
  }

  /**
   * 显示已安装按钮
   */
  public void showInstalledButton() {

    if (userGame == null || actionButton == null || activity == null) {
      return;
    }
    actionButton.setText(activity.getString(R.string.download_status_installed));
    actionButton.setTextColor(activity.getResources().getColor(R.color.white));

    if (clickTarget != null) {
      // Installed games open by package name instead of starting a download.
      clickTarget.setOnClickListener(new OpenAppClickListener(activity, userGame.getGame().getPackageName()));
    } else {
      actionButton.setOnClickListener(new OpenAppClickListener(activity, userGame.getGame().getPackageName()));
    }

    if (highlighted) {
      actionButton.setBackgroundResource(R.drawable.btn_normal_selector);
      secondaryText.setTextColor(activity.getResources().getColor(R.color.main_color));
    } else {
      actionButton.setBackgroundResource(R.drawable.btn_normal_selector);
    }

  }

  /**
   * 显示完成按钮
   */
  public void showDownloadedButton() {
    if (userGame == null || actionButton == null || activity == null) {
      return;
    }
    actionButton.setText(activity.getString(R.string.download_status_downloaded));
    actionButton.setTextColor(activity.getResources().getColor(R.color.white));
    if (clickTarget != null) {
      // The listener reads the APK path from the download info when clicked, not at bind time.
      clickTarget.setOnClickListener(new InstallClickListener(userGame, activity));
    } else {
      actionButton.setOnClickListener(new InstallClickListener(userGame, activity));
    }
    if (highlighted) {
      actionButton.setBackgroundResource(R.drawable.btn_normal_selector);
      secondaryText.setTextColor(activity.getResources().getColor(R.color.main_color));
    } else {
      actionButton.setBackgroundResource(R.drawable.btn_normal_selector);
    }
  }

  /**
   * 显示下载中按钮
   */
  public void showDownloadingButton() {
    if (userGame == null || actionButton == null || activity == null) {
      return;
    }
    ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService
            (Context.CONNECTIVITY_SERVICE);
    NetworkInfo.State mobileState = null;
    NetworkInfo.State wifiState = null;
    //首先监测网络状态
    if (!(connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable())) {
      //网络连接异常时的处理
      SessionStore.getInstance(activity).getDownloadManager().pauseDownload(userGame.getDownloadId());
      // Pauses on every offline call, but raises the settings dialog only the first time.
      if (!wifiDialogShown) {
        wifiDialogShown = true;
        showNetworkSettingsDialog();
      }
    } else {
      //正常情况
      mobileState = getMobileNetworkState(connectivityManager);
      wifiState = getWifiNetworkState(connectivityManager);
      // Metered case: mobile connected or connecting while WiFi is neither. A null state from a
      // failed lookup counts as not connected, so with both states null neither branch runs and
      // the button is left unchanged.
      if ((mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING)
          && wifiState != NetworkInfo.State.CONNECTED && wifiState != NetworkInfo.State.CONNECTING) {
        actionButton.setText(activity.getString(R.string.download_status_downloading));
        if (clickTarget != null) {
          clickTarget.setOnClickListener(new PauseClickListener(userGame, activity));
        } else {
          actionButton.setOnClickListener(new PauseClickListener(userGame, activity));
        }
        if (highlighted) {
          actionButton.setBackgroundResource(R.drawable.recommend_pause_selector);
          secondaryText.setTextColor(activity.getResources().getColor(R.color.pause_color));
          actionButton.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
          // The non-highlighted downloading look uses a disabled-style background with
          // pause-coloured text.
          actionButton.setBackgroundResource(R.drawable.btn_round_background_disabled);
          actionButton.setTextColor(activity.getResources().getColor(R.color.pause_color));
        }
        // AppConfig.isUpdateRequired is a process-wide flag that showWifiConfirmDialog sets to
        // true; once it is set this returns without pausing or prompting, so the prompt appears
        // once until something clears the flag.
        if (AppConfig.isUpdateRequired) {
          return;
        } else {
          // Pauses before asking, so no mobile data is used while the dialog is open; the download
          // resumes only through OK, and cancel leaves it paused.
          SessionStore.getInstance(activity).getDownloadManager().pauseDownload(userGame.getDownloadId());
          showWifiConfirmDialog();
          // Must follow showWifiConfirmDialog, because that call is what assigns okButton and
          // confirmDialog.
          okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              confirmDialog.dismiss();
              SessionStore.getInstance(activity).getDownloadManager().resumeDownload(userGame.getDownloadId());
            }
          });
        }
      }
      // An independent check rather than an else: with WiFi connected the first branch cannot
      // match, so only this one styles the button, and no prompt is shown.
      if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
        actionButton.setText(activity.getString(R.string.download_status_downloading));
        if (clickTarget != null) {
          clickTarget.setOnClickListener(new PauseClickListener(userGame, activity));
        } else {
          actionButton.setOnClickListener(new PauseClickListener(userGame, activity));
        }
        if (highlighted) {
          actionButton.setBackgroundResource(R.drawable.recommend_pause_selector);
          secondaryText.setTextColor(activity.getResources().getColor(R.color.pause_color));
          actionButton.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
          actionButton.setBackgroundResource(R.drawable.btn_round_background_disabled);
          actionButton.setTextColor(activity.getResources().getColor(R.color.pause_color));
        }
      }
    }
  }


  /**
   * 显示继续按钮
   */
  public void showContinueButton() {
    if (userGame == null || actionButton == null || activity == null) {
      return;
    }
    actionButton.setText(activity.getString(R.string.operation_continue));
    actionButton.setTextColor(activity.getResources().getColor(R.color.white));

    if (clickTarget != null) {
      clickTarget.setOnClickListener(new ResumeClickListener(userGame, activity));
    } else {
      actionButton.setOnClickListener(new ResumeClickListener(userGame, activity));
    }
    if (highlighted) {
      actionButton.setBackgroundResource(R.drawable.btn_normal_selector);
      secondaryText.setTextColor(activity.getResources().getColor(R.color.main_color));

    } else {
      actionButton.setBackgroundResource(R.drawable.btn_normal_selector);
    }
  }


  /**
   * 重置按钮样式
   */
  public void resetButtonStyle() {
    // Restores the default colours and background but leaves the label and click listener as they
    // were.
    if (userGame == null || actionButton == null || activity == null) {
      return;
    }

    actionButton.setTextColor(activity.getResources().getColor(R.color.white));

    if (highlighted) {
      actionButton.setBackgroundResource(R.drawable.btn_normal_selector);
      secondaryText.setTextColor(activity.getResources().getColor(R.color.main_color));
    } else {
      actionButton.setBackgroundResource(R.drawable.btn_normal_selector);

    }
  }

  /**
   * 提示打开WiFi
   */
  private void showNetworkSettingsDialog() {
    ToastUtils.showToast(activity, "网络异常");
    final AlertDialog dialog = new AlertDialog.Builder(activity).create();
    // The custom layout is set after show(), because AlertDialog installs its own content when it
    // is first shown; the findViewById calls below rely on this layout.
    dialog.show();
    dialog.getWindow().setContentView(R.layout.dialog_ok_cancel);
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_title);
    TextView dialogContent = (TextView) dialog.findViewById(R.id.dialog_content);
    TextView dialogOk = (TextView) dialog.findViewById(R.id.dialog_ok);
    TextView dialogCancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
    dialogTitle.setText("设置网络");
    dialogContent.setText("当前网络异常，是否设置网络");
    dialogOk.setText("设置");
    dialogCancel.setText("取消");

    dialogOk.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = null;
        // Above API level 10 the standard WiFi settings action is used; older levels address the
        // settings component by name.
        if (Build.VERSION.SDK_INT > 10) {
          intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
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
    dialogCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
      }
    });
  }

  /**
   * 非WiFi环境下是否要继续下载
   */
  private void showWifiConfirmDialog() {
    // Overwrites any earlier dialog reference, so older dialogs can no longer be dismissed through
    // the field.
    confirmDialog = new AlertDialog.Builder(activity).create();
    confirmDialog.show();
    // Setting the shared flag here is what makes later showDownloadingButton calls skip the pause
    // and prompt.
    AppConfig.isUpdateRequired = true;
    confirmDialog.getWindow().setContentView(R.layout.dialog_ok_cancel);
    confirmDialog.setCancelable(true);
    confirmDialog.setCanceledOnTouchOutside(true);
    TextView dialogTitle = (TextView) confirmDialog.findViewById(R.id.dialog_title);
    TextView dialogContent = (TextView) confirmDialog.findViewById(R.id.dialog_content);
    // OK is given no listener here; each caller attaches one that resumes the download and
    // dismisses the dialog.
    okButton = (TextView) confirmDialog.findViewById(R.id.dialog_ok);
    TextView cancelButton = (TextView) confirmDialog.findViewById(R.id.dialog_cancel);
    dialogTitle.setText("确认下载");
    dialogContent.setText("确认在非WIFI环境下下载?");
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        confirmDialog.dismiss();
      }
    });

  }


  /**
   * 获取移动网络状态
   */
  private NetworkInfo.State getMobileNetworkState(ConnectivityManager connectivityManager) {
    // Any exception, such as getState() on a null NetworkInfo when the device has no mobile radio,
    // becomes null, which the callers treat as not connected.
    try {
      NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
      NetworkInfo.State mobileState = mobileInfo.getState();
      return mobileState;
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * 获取WIFI网络状态
   */
  private NetworkInfo.State getWifiNetworkState(ConnectivityManager connectivityManager) {
    try {
      NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      NetworkInfo.State wifiState = wifiInfo.getState();
      return wifiState;
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Pauses the game's download by its download id; it does not restyle the button itself.
   */
  private class PauseClickListener implements View.OnClickListener {
    private UserGame userGame;
    private Context context;

    public PauseClickListener(UserGame userGame, Context context) {
      this.userGame = userGame;
      this.context = context;
    }

    @Override
    public void onClick(View v) {
      Log.e(" PauseOnClickListener", "响应暂停事件");
      if (userGame == null || context == null) {
        return;
      }
      SessionStore.getInstance(context).getDownloadManager().pauseDownload(userGame.getDownloadId());

    }
  }

  /**
   * Resumes only with network access: offline shows the settings dialog, mobile data without WiFi
   * asks first, and WiFi resumes at once.
   */
  private class ResumeClickListener extends EmptyClickListener {

    private UserGame userGame;
    private Context context;

    public ResumeClickListener(UserGame userGame, Context context) {
      this.userGame = userGame;
      this.context = context;
    }

    @Override
    public void onClick(View v) {
      Log.e(" 响应继续事件", userGame.toString());
      if (userGame == null || context == null) {
        return;
      }
      ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService
              (Context.CONNECTIVITY_SERVICE);
      NetworkInfo.State mobileState = null;
      NetworkInfo.State wifiState = null;
      //首先监测网络状态
      if (!(connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable())) {
        //网络连接异常时的处理
        showNetworkSettingsDialog();
      } else {
        //正常情况
        mobileState = getMobileNetworkState(connectivityManager);
        wifiState = getWifiNetworkState(connectivityManager);
        // On mobile data without WiFi, resuming waits for the user to confirm in the dialog.
        if ((mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING)
            && wifiState != NetworkInfo.State.CONNECTED && wifiState != NetworkInfo.State.CONNECTING) {
          // Unlike showDownloadingButton, this path does not check AppConfig.isUpdateRequired, so
          // the prompt appears on every resume click over mobile data; it still sets the flag.
          showWifiConfirmDialog();
          okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Resume comes before dismiss here, the reverse of the downloading path; the two do
              // not depend on each other.
              SessionStore.getInstance(context).getDownloadManager().
                      resumeDownload(userGame.getDownloadId());
              confirmDialog.dismiss();
            }
          });
        }
        // On WiFi the download resumes immediately.
        if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
          SessionStore.getInstance(context).getDownloadManager().resumeDownload(userGame.getDownloadId());
        }
      }
    }
  }

  /**
   * 完成
   */
  private class InstallClickListener implements View.OnClickListener {
    /**
     * Starts installation of the downloaded APK for the game.
     */
    private UserGame userGame;
    private Context context;

    public InstallClickListener(UserGame userGame, Context context) {
      this.userGame = userGame;
      this.context = context;
    }

    @Override
    public void onClick(View v) {
      if (userGame == null || context == null) {
        return;
      }
      DownloadInfo downloadInfo = userGame.getDownloadInfo();
      // Without download info there is no file path, so the user sees a toast instead of an
      // install attempt.
      if (downloadInfo == null) {
        ToastUtils.showToast(context, "安装文件不存在");
        return;
      }
      File file = new File(downloadInfo.mFilePath);
      // The path is passed unchecked; CommonUtils.installApk receives the File even if nothing
      // exists at that path.
      CommonUtils.installApk(context, file);
    }
  }

  /**
   * 接收下载事件，先确认存储权限
   */
  private class PermissionDownloadListener extends DownloadClickListener {
    /**
     * The listener passed to bind(); it is told about clicks and queue events after the base
     * download logic runs.
     */
    private DownloadClickListener delegate;

    public PermissionDownloadListener(FragmentActivity activity, int gameId, DownloadClickListener delegate) {
      // The base class gets the game id and the outer activity's download manager; the activity
      // parameter is passed on but not used for the manager lookup.
      super(activity, gameId, SessionStore.getInstance(DownloadButtonController.this.activity).getDownloadManager());
      this.delegate = delegate;
    }

    @Override
    public void onClick(final View v) {
      // The permission request is asynchronous; the download starts later from the subscriber, not
      // within this click.
      com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(DownloadButtonController.this.activity);
      rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
              .subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                  // RxPermissions emits true only when every requested permission is granted, so
                  // denying either storage permission leads to the rejection toast.
                  handlePermission((Boolean) o);
                }

                public void handlePermission(Boolean aBoolean) throws Exception {
                  if (aBoolean) {
                    User userPer = AppPreferences.getInstance(DownloadButtonController.this.activity).getObject("user_info", User.class);
                    // With a session token present, a saved user object is also required,
                    // otherwise the login screen opens; with an empty token the download starts
                    // without this check.
                    if (!TextUtils.isEmpty(AppConfig.SESSION_TOKEN)) {
                      if (userPer != null)
                        startDownload(v);
                      else {
                        ToastUtils.showToast(DownloadButtonController.this.activity, "请先登录");
                        DownloadButtonController.this.activity.startActivity(new Intent(DownloadButtonController.this.activity, LoginActivity.class));
                      }
                    }
                    else {
                      startDownload(v);
                    }
                  } else {
                    ToastUtils.showToast(DownloadButtonController.this.activity, "权限被拒绝");
                  }
                }
              });
    }

    @Override
    public void onDownloadQueued() {
      if (delegate != null) {
        delegate.onDownloadQueued();
      }
    }

    public void startDownload(View v) {
      Log.e("相应下载事件", "相应下载事件");
      if (DownloadButtonController.this.activity == null) {
        return;
      }
      // The base DownloadClickListener handles the click first with the id and manager set in the
      // constructor; the bound listener's onClick runs after it.
      super.onClick(v);
      if (delegate != null) {
        delegate.onClick(v);
      }
    }

  }
}
