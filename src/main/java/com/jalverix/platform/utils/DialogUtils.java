/*
 * Builds and shows the app's dialogs. Most public methods fill in texts and pass them to
 * showDialog, which puts the OkCancelDialogHolder layout in a title-less Dialog. showDialog wires
 * each button to close the dialog and then run its callback; startOnConfirm builds an OK callback
 * that opens a given screen. showEditDialog and showCommentDialog use AlertDialog instead, with a
 * two-item list, or a rating bar and a text field. Results reach callers only through the three
 * callback interfaces; no method returns one.
 */
package com.jalverix.platform.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.jalverix.platform.entry.SystemPicData;
import com.jalverix.platform.entry.TradeInfo;
import com.jalverix.platform.entry.UpMessage;
import com.jalverix.platform.entry.UserSignData;
import com.jalverix.platform.entry.WinningTip;
import com.jalverix.platform.ui.activity.ActivityCenterActivity;
import com.jalverix.platform.ui.activity.ContactusActivity;
import com.jalverix.platform.ui.activity.SaleAccountActivity;
import com.jalverix.platform.ui.activity.WinningRecordActivity;
import com.jalverix.platform.widget.OkCancelDialogHolder;

/**
 * The app's dialogs; most are the OK/cancel dialog (OkCancelDialogHolder) with other texts.
 */
public class DialogUtils {

    /**
     * A single action, used for OK and cancel buttons and for list choices.
     */
    public interface ConfirmCallback {
        void onConfirm();
    }

    /**
     * Receives the trimmed comment text, which may be empty, and the rating as a whole number.
     */
    public interface CommentCallback {
        void onCommentSubmit(String content, int rate);
    }

    /**
     * The two outcomes of the pay-exit dialog: stay and wait, or leave.
     */
    public interface PayCallback {
        void onWaitAgain();

        void onExit();
    }

    /**
     * Shows the OK/cancel dialog; OK runs onOk (if any), cancel runs onCancel (if any), both close
     * it. A null cancelText hides the cancel button.
     */
    private static void showDialog(Activity activity, String title, String content, String okText, String cancelText,
                                   final ConfirmCallback onOk, final ConfirmCallback onCancel) {
        OkCancelDialogHolder holder = new OkCancelDialogHolder();
        // The holder is given the activity before getView and the field lookups below use it.
        holder.attachContext(activity);
        final Dialog dialog = new Dialog(activity);
        // Android needs window features requested before content is added, so this call must stay
        // above setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(holder.getView());
        holder.titleView.setText(title);
        holder.contentView.setText(content);
        holder.okView.setText(okText);
        if (cancelText == null) {
            // The hidden cancel view still gets its listener below; a view that is GONE takes no
            // taps.
            holder.cancelView.setVisibility(View.GONE);
        } else {
            holder.cancelView.setText(cancelText);
        }
        holder.okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback runs, so a callback that opens a screen or another
                // dialog does so with this one already closing.
                dialog.dismiss();
                if (onOk != null) {
                    onOk.onConfirm();
                }
            }
        });
        holder.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onCancel != null) {
                    onCancel.onConfirm();
                }
            }
        });
        dialog.show();
    }

    /**
     * The intent is built when the dialog is shown, but it is started only if OK is tapped.
     */
    private static ConfirmCallback startOnConfirm(final Activity activity, final Intent intent) {
        return new ConfirmCallback() {
            @Override
            public void onConfirm() {
                activity.startActivity(intent);
            }
        };
    }

    public static void showOkCancelDialog(Activity activity, String title, String msg, String okText, ConfirmCallback callback) {
        // Cancel only closes the dialog.
        showDialog(activity, title, msg, okText, "取消", callback, null);
    }

    public static void showTwoLineOkCancelDialog(Activity activity, String title, String line1, String line2, String okText,
                                                 ConfirmCallback callback) {
        // The two lines are joined with a newline into one content text.
        showDialog(activity, title, line1 + "\n" + line2, okText, "取消", callback, null);
    }

    /**
     * Shows a gift pack's code; OK lets the caller copy it.
     */
    public static void showGamePacksDialog(Activity activity, String code, ConfirmCallback callback) {
        // Copying is left to the callback; the close button only dismisses.
        showDialog(activity, "礼包码", code, "复制", "关闭", callback, null);
    }

    /**
     * Choices for an account on sale: edit it (the sale form with the trade filled in) or delete
     * it (the callback).
     */
    public static void showEditDialog(final Activity activity, final TradeInfo info, final ConfirmCallback callback) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"修改", "删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the first item, 修改. Every other index, here only 删除, calls
                        // the callback.
                        if (which == 0) {
                            Intent intent = new Intent(activity, SaleAccountActivity.class);
                            // The trade is handed to the sale screen under the key "trade".
                            intent.putExtra("trade", info);
                            activity.startActivity(intent);
                        } else {
                            callback.onConfirm();
                        }
                    }
                })
                .show();
    }

    /**
     * A star rating (1 to 5) and a text for a game comment.
     */
    public static void showCommentDialog(Activity activity, final CommentCallback callback) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        // A step of 1 keeps the rating whole, so the int cast below loses nothing: 4.0 becomes 4.
        ratingBar.setStepSize(1);
        ratingBar.setRating(5);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(ratingBar, params);
        final EditText editText = new EditText(activity);
        editText.setHint("说点什么吧");
        layout.addView(editText);
        // The negative button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("评论")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is trimmed, so a comment of only spaces arrives as an empty
                        // string.
                        callback.onCommentSubmit(editText.getText().toString().trim(), (int) ratingBar.getRating());
                    }
                })
                .show();
    }

    /**
     * Asked when the pay screen is left while the payment result is not in yet.
     */
    public static void showPayDialog(Activity activity, final PayCallback callback) {
        // OK (继续等待) maps to onWaitAgain and cancel (离开) to onExit; either button also closes the
        // dialog.
        showDialog(activity, "支付提示", "支付结果确认中，确定要离开吗?", "继续等待", "离开", new ConfirmCallback() {
            @Override
            public void onConfirm() {
                callback.onWaitAgain();
            }
        }, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                callback.onExit();
            }
        });
    }

    /**
     * The customer service's QQ group (from the server's system data, when it has one), with a
     * way to the contact screen.
     */
    public static void showServiceDialog(Activity activity) {
        SystemPicData data = AppPreferences.getInstance(activity).getObject("icon_info", SystemPicData.class);
        // Falls back to the general text when nothing is stored under "icon_info" or the stored
        // group number is empty.
        String content = data != null && !TextUtils.isEmpty(data.getQqGroupNum())
                ? "客服QQ群:" + data.getQqGroupNum() : "交易问题请联系客服";
        showDialog(activity, "联系客服", content, "联系我们", "取消",
                startOnConfirm(activity, new Intent(activity, ContactusActivity.class)), null);
    }

    public static void showSignInDialog(Activity activity, UserSignData data) {
        // Null cancel text and null callbacks give a single OK button that only closes the dialog.
        showDialog(activity, "签到成功", "今日签到成功，明天记得再来哦", "确定", null, null, null);
    }

    public static void showWinningTipDialog(Activity activity, WinningTip tip) {
        // OK opens the winning record screen; close only dismisses.
        showDialog(activity, "中奖提示", "恭喜您中奖了，快去中奖记录看看吧", "查看", "关闭",
                startOnConfirm(activity, new Intent(activity, WinningRecordActivity.class)), null);
    }

    public static void showActivityDialog(Activity activity, UpMessage message) {
        // OK opens the activity centre screen; close only dismisses.
        showDialog(activity, "活动提示", "新的活动正在进行中", "去看看", "关闭",
                startOnConfirm(activity, new Intent(activity, ActivityCenterActivity.class)), null);
    }
}
