/*
 * Compares a server-supplied VersionInfo with the installed version code and, when the remote code
 * is higher, leads the user through a prompt dialog, a download showing progress and speed, and
 * the package install. startUpdateCheck builds an instance on the calling thread, whose Looper its
 * Handler binds to, then runs checkAndUpdate on a new thread, and the prompt is posted back
 * through that Handler. Choosing to update opens the progress dialog, binds its views and only
 * then starts DownloadThread, which writes shared fields and sends messages that the Handler turns
 * into view updates, toasts or the install call. A forced update makes both dialogs non-cancelable
 * and hides the download's cancel button. The context and both dialogs are static, so
 * dismissDialogs can close whatever the latest instance opened.
 */
package com.jalverix.platform.common;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalverix.platform.R;
import com.jalverix.platform.entry.VersionInfo;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.ToastUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 文件说明：版本更新
 */
@SuppressWarnings({ "ResultOfMethodCallIgnored", "deprecation" })
public final class UpdateManager { 
    // Static and overwritten by every constructor call; dialogs, toasts, the network and version
    // checks and the install all use it.
    private static  Context appContext;

    // DownloadThread sends PROGRESS, SPEED and INSTALL; showError and showToast send ERROR and
    // TOAST.
    private static final int MSG_PROGRESS = 1;
    private static final int MSG_INSTALL = 2;
    private static final int MSG_ERROR = 3;
    private static final int MSG_TOAST = 4;
	private static final int MSG_SPEED = 5;

    private static final int UPDATE_INFO_RES =  R.string.soft_update_info;
    private static final int UPDATE_TITLE_RES = R.string.soft_update_title;
    private static final int UPDATE_BUTTON_RES = R.string.soft_update_updatebtn;
    private static final int LATER_BUTTON_RES = R.string.soft_update_later;
    private static final int PROGRESS_BAR_RES = R.id.update_progress;

    private static VersionInfo currentInfo = null;
    
    // Static so dismissDialogs can reach them without an instance; each show call replaces the
    // reference.
    private static AlertDialog promptDialog;
    
    private static AlertDialog progressDialog;
    
    private TextView cancelButton;
    
    private HashMap<String, String> updateParams  = new HashMap<String, String>();
    
    // Set by the progress dialog's cancel button and checked by the download loop after each
    // chunk, which then stops without installing.
    private boolean cancelDownload = false;

    private static String updateMessage;
    
    private int progressPercent;
    
    // Written by DownloadThread and read by the Handler on MSG_PROGRESS.
    private int downloadedBytes = 0;
    
    private ProgressBar progressBar;
    
    private TextView sizeText;
    private TextView speedText;

	/**这是下载的地址**/
    private String downloadDir;
    
    private Handler handler;

    // Content length from the connection, -1 when unknown; the size label shows the total only
    // when it is positive.
    int totalBytes = 0;
    int localVersionCode = 0;
    int remoteVersionCode = 0;




    // Picks the largest unit the size stays under and formats two decimals: 512 gives "512B", 1536
    // gives "1.50KB", 5242880 gives "5.00MB". Anything below 1024, negatives included, prints as
    // whole bytes.
    private final static String formatSize(int size) {
        String result = "";
        if (size < 1024) {
            result = size + "B";
        } else {
            float s = 0;
            if (size < 1024 * 1024) {
                s = size / 1024.0f;
                result = "KB";
            }
            else if (size < 1024 * 1024 * 1024) {
                s = size / (1024.0f * 1024);
                result = "MB";
            }
            else if (size < 1024 * 1024 * 1024 * 1024L) {
                s = size / (1024.0f * 1024 * 1024);
                result = "GB";
            }
            result = new DecimalFormat("0.00").format(s) + result;
        }
        return result;
    }

    @SuppressLint("HandlerLeak")
    public UpdateManager(Context context, String version, int build, String updateMessage, String downloadURL, int verType) {
        UpdateManager.appContext = context;
        updateParams.put("version", "" + build);
        updateParams.put("name", "DayuGame.apk");
        updateParams.put("url", downloadURL);
        // Only verType 2, which startUpdateCheck maps from "force", marks a forced update.
        updateParams.put("update", verType == 2 ? "true" : "false");

        // Created without a Looper, so it binds to the constructing thread's Looper, and a thread
        // without one makes this throw. Every case below, including messages from DownloadThread,
        // runs on that thread.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {

                case MSG_PROGRESS:
                    progressBar.setProgress(progressPercent);                  
                    // Example: 1048576 of 2097152 bytes shows "1.00MB/2.00MB"; with no known total
                    // only the downloaded size appears.
                    sizeText.setText( formatSize(downloadedBytes) + (totalBytes > 0 ? "/" + formatSize(totalBytes) : ""));
                    break;
					
                case MSG_INSTALL:
                    installApk();
                    break;
					
                case MSG_ERROR:
                    ToastUtils.showMessage(appContext, "更新异常" + (String)msg.obj);
                    break;
					
                case MSG_TOAST:
                    Toast.makeText(appContext, msg.arg1, Toast.LENGTH_LONG).show();
                    break;
                //显示下载速度
				case MSG_SPEED:
					// arg1 holds the bytes counted in the last window of just over a second.
					speedText.setText(formatSize(msg.arg1));
					break;
                }
            }
        };
    }

    // Runs on the worker thread from startUpdateCheck. It returns true only when storage is
    // mounted, the network is up and the remote code is higher; any exception is printed and gives
    // false.
    public boolean checkAndUpdate() {
        try {
            String state = Environment.getExternalStorageState();
            if (state.equals(android.os.Environment.MEDIA_MOUNTED)) {
                if (NetworkUtils.isNetworkAvailable(appContext))
                {
                    if(isNewerVersion()) {
                        showPromptDelayed();
                        return true;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public static boolean startUpdateCheck(Context context,VersionInfo versionInfo)
    {

        if(context == null){
            return false;
        }
        if(versionInfo==null)
            return false;
        currentInfo = versionInfo;
        int verType = 0;
        // Calling equals on the constant lets a null verType fall through to 0.
        if("force".equals(versionInfo.getVerType())){
            verType = 2;
        }else if("recommend".equals(versionInfo.getVerType())){
            verType = 1;
        }
        String versionName  = versionInfo.getVersion();
        int versionCode  = versionInfo.getVersionCode();
        String updateMessage = versionInfo.getUpdateMessage();
        String updateUrl = versionInfo.getUpdateUrl();
        UpdateManager.updateMessage = versionInfo.getUpdateMessage();
        final UpdateManager manager = new UpdateManager(context,versionName,versionCode,updateMessage,updateUrl,verType);
        // The return value only reports that the check started, not whether an update exists.
        new Thread(new Runnable() { public void run() {
            manager.checkAndUpdate();
        }}).start();
        return true;
    }

    private boolean isNewerVersion(){
        // Example: local 10 and remote 12 give true, and equal codes give false.
        localVersionCode = AppVersionUtils.getVersionCode(appContext);
        if(updateParams != null){
            remoteVersionCode = Integer.valueOf(updateParams.get("version")).intValue();
            if(remoteVersionCode > localVersionCode){
                return true;
            }
        }
        return false;
    }

    private void showPromptDelayed() {
        // The posted runnable builds the dialog on the Handler's thread, not on the worker thread
        // that calls this.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showPromptDialog();
            }
        },100);
    }

    public void showPromptDialog(){
        try {
            // 创建AlertDialog对话框
            promptDialog = new AlertDialog.Builder(appContext).create();
            // Shown before setContentView so the custom layout replaces the content AlertDialog
            // installs on first show; the findViewById calls then search that layout.
            promptDialog.show();
            promptDialog.getWindow().setContentView(R.layout.softupdate_promt);
            TextView textView = (TextView) promptDialog.getWindow().findViewById(R.id.choice_one_text);
            TextView textViewTitle = (TextView) promptDialog.getWindow().findViewById(R.id.dialog_title);
            textViewTitle.getPaint().setFakeBoldText(true);
            textView.setText(updateMessage);
            TextView leftBtn = (TextView) promptDialog.getWindow().findViewById(R.id.left_btn);
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    promptDialog.dismiss();
                }
            });
            TextView rightBtn = (TextView) promptDialog.getWindow().findViewById(R.id.right_btn);
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    promptDialog.dismiss();
                    showProgressDialog();
                }
            });

            // Forced update: back and outside taps are ignored. On Wi-Fi the left button is
            // hidden, leaving only update; otherwise it stays visible with Wi-Fi text and still
            // just dismisses the dialog.
            if(Boolean.valueOf(updateParams.get("update"))) {
                promptDialog.setCancelable(false);
                if(CommonUtils.isWifiConnected(appContext)){
                    promptDialog.getWindow().findViewById(R.id.left_btn).setVisibility(View.GONE);
                }
                else
                {
                    promptDialog.getWindow().findViewById(R.id.left_btn).setVisibility(View.VISIBLE);
                    leftBtn.setText("WIFI下更新");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    public void showUpdateConfirm()
    {       
        AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
        builder.setTitle(UPDATE_TITLE_RES);
        builder.setMessage(appContext.getString(UPDATE_INFO_RES));
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        // The positive button carries the later label and only dismisses; the negative button
        // carries the update label and starts the download.
        builder.setPositiveButton(LATER_BUTTON_RES, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(UPDATE_BUTTON_RES, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showProgressDialog();
            }
        });
        try {
            final AlertDialog dialog=builder.create();
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    private void showProgressDialog() {
        // 创建进度条对话框
    	progressDialog = new AlertDialog.Builder(appContext).create();
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.getWindow().setContentView(R.layout.softupdate_progress);

        // Kept in fields because the Handler writes to them, so they must be bound before any
        // progress or speed message arrives.
        progressBar = (ProgressBar)progressDialog.getWindow().findViewById(R.id.update_progress);
        speedText = (TextView)progressDialog.getWindow().findViewById(R.id.sudu);
        sizeText = (TextView)progressDialog.getWindow().findViewById(R.id.size);
        cancelButton = (TextView) progressDialog.getWindow().findViewById(R.id.dialog_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.dismiss();
                cancelDownload = true;
            }
        });
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
     	progressDialog.show();
     	if(Boolean.valueOf(updateParams.get("update"))) {
            progressDialog.setCancelable(false);
            cancelButton.setVisibility(View.GONE);
     	}
        // Starting last ensures the views above exist before the download thread's first message.
        startDownload();
    }
    
    private void startDownload() {
        new DownloadThread().start();
    }

    void showToast(int strResId) {
        handler.sendMessage(handler.obtainMessage(MSG_TOAST, strResId, 0));
    }
    
    void showError(String errorInfo) {
        handler.sendMessage(handler.obtainMessage(MSG_ERROR, errorInfo));
    }
    
    private class DownloadThread extends Thread {
        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fileOut = null;
            try {
                // installApk rebuilds the same file path from downloadDir and the stored name.
                downloadDir = FileUtils.getDownloadDirPath();
                URL url = new URL(updateParams.get("url"));
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();    
                totalBytes = conn.getContentLength();
                is = conn.getInputStream();
                File apkFile = new File(downloadDir, updateParams.get("name"));       
                Log.e("downloadFile1", ""+apkFile);
                if(apkFile.exists()){
                    apkFile.delete();
                }

                apkFile.createNewFile();

                FileOutputStream fos = new FileOutputStream(apkFile);               
                fileOut = fos;
                downloadedBytes = 0;

                byte buf[] = new byte[1024];
                int length;

                Long lastTime = System.currentTimeMillis();
                Long currentTime = Long.valueOf(0);
                int downloadSpeed = 0;
                do
                {
                    //循环读取
                    length = is.read(buf);
                    // read returns -1 at end of stream, and Math.max keeps that from lowering the
                    // counters.
                    downloadedBytes += Math.max(length, 0);
                    // Example: 512000 of 1024000 bytes gives 50; with an unknown length the bar
                    // stays at 0.
                    progressPercent = totalBytes > 0 ? (int)(((float)downloadedBytes / totalBytes) * 100) : 0;
                    // Bytes accumulate until more than 1000 ms have passed since the last report,
                    // then the sum is sent and the window restarts.
                    downloadSpeed += Math.max(length, 0);
					currentTime = System.currentTimeMillis();
					//设置时间，时间到就更新下载速度
					if (currentTime - lastTime > 1000) {
						//有了下载好了速度，不停的发送更新UI的消息
						handler.sendMessage(handler.obtainMessage(MSG_SPEED, downloadSpeed, 0));
						downloadSpeed = 0;
						lastTime = currentTime;
					}
                    handler.sendEmptyMessage(MSG_PROGRESS);
                    // A read of 0 or -1 counts as the end and requests installation; a cancel
                    // leaves through the while condition and skips it.
                    if (length <= 0) {
                        handler.sendEmptyMessage(MSG_INSTALL);
                        break;
                    }
                    fos.write(buf, 0, length);
                }while(!cancelDownload);
                fos.close();
                is.close();
            }catch (Exception e){
                // Connection, read and write errors reach the user as a toast carrying the
                // exception text.
                showError(e.toString());
            } finally {
                closeQuietly(fileOut);
                closeQuietly(is);
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // Reached after completion, cancellation or a caught error, so the progress dialog
            // closes when the thread ends.
            progressDialog.dismiss();
        }   
    }

    private static void closeQuietly(Closeable c) {
        // Unlike FileUtils.closeQuietly, close exceptions are swallowed without printing.
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    private void installApk() {
        File apkFile = new File(downloadDir, updateParams.get("name"));
        // With no file there is nothing to install, so the method returns silently.
        if (!apkFile.exists()) {
            return;
        }
        CommonUtils.installApk(appContext,apkFile);
    }

    public static void dismissDialogs(){
    	// Either dialog may never have been created, hence the null checks.
    	if (promptDialog != null) {
            promptDialog.dismiss();
    	}
        if (progressDialog != null) {
        	progressDialog.dismiss();
        }
    }
}
