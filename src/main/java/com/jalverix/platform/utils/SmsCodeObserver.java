/*
 * Watches the SMS content provider and pulls a four-digit verification code from the newest
 * message of the last minute, handing it to a ResultCallback. init creates a Handler and a
 * ContentObserver only when READ_SMS is granted; startObserving registers the observer,
 * stopObserving removes it, and a flag keeps both calls idempotent. On each change the newest
 * message is read, the code is stored in a field and an empty message is posted, whose handler
 * passes the code to the callback.
 */
package com.jalverix.platform.utils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.jalverix.platform.listener.ResultCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsCodeObserver {
    private static Uri SMS_URI = Uri.parse("content://sms/");

    private Context appContext;

    private ResultCallback callback;
    private ContentObserver observer;
    private Boolean isObserving = false;
    private String verifyCode;

    private Handler handler;

    public void init(Context context, ResultCallback callback)
    {
        // The application context is kept so the observer does not hold on to the caller's
        // context.
        this.appContext = context.getApplicationContext();
        this.callback = callback;

        // observe the SMS provider for changes, only when READ_SMS is granted
        if (appContext.getPackageManager().checkPermission(Manifest.permission.READ_SMS, appContext.getPackageName()) ==
                PackageManager.PERMISSION_GRANTED) {
            // Handler() binds to the calling thread's Looper, so init must run on a thread that
            // has one; both onChange and the callback run on that thread.
            this.handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (SmsCodeObserver.this.callback != null && verifyCode != null && verifyCode.length() > 0) {
                        SmsCodeObserver.this.callback.onResult(verifyCode);
                    }
                }
            };
            this.observer = new ContentObserver(handler) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    readVerifyCode(appContext);
                }
            };
        }
    }

    public void startObserving() {
        // When permission was missing at init time, observer is null and this does nothing.
        if (appContext == null || observer == null || isObserving) return;
        isObserving = true;
        appContext.getContentResolver().registerContentObserver(SMS_URI, true, observer);
    }

    public void stopObserving() {
        if (appContext == null || observer == null || !isObserving) return;
        isObserving = false;
        appContext.getContentResolver().unregisterContentObserver(observer);
    }

    private void readVerifyCode(Context context) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String[] projection = { "body" };
            // Only messages dated within the last 60000 ms are read, newest first, and the break
            // means only the first row is checked.
            String selection = " date >  " + (System.currentTimeMillis() - 1000 * 60);
            Cursor cursor = contentResolver.query(SMS_URI, projection, selection, null, "date desc");
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                String msg =
                        cursor.getString(cursor.getColumnIndex("body"));
                Pattern pattern = Pattern.compile("验证码是[0-9]{4}");
                Matcher matcher = pattern.matcher(msg == null ? "" : msg);
                if (matcher.find()) {
                    // The matched text is four Chinese characters followed by four digits, so
                    // characters 4 to 8 are the code; "验证码是1234" yields "1234".
                    verifyCode = matcher.group().substring(4, 8);
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                }
                break;
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
