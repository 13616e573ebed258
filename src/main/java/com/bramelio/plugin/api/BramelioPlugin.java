/*
 * Runs one payment from the merchant's signed text through to a result for the merchant's
 * receiver. pay parses the form, stores appId and mhtOrderNo in the PayState singleton, optionally
 * checks the environment, and then starts a ProgressTask that sends the order. The task's message
 * comes back through presenter to resultHandler, whose success branch either queries the trade or
 * ends the payment. Every ending goes through sendResult, which builds a ResponseParams, resets
 * PayState and calls the receiver. Call init before pay, because pay takes the activity from
 * PayState, and set the receiver before the result arrives, or the result is dropped.
 */
package com.bramelio.plugin.api;

import android.app.Activity;
import android.app.ProgressDialog;

import com.bramelio.plugin.base.BasePresenter;
import com.bramelio.plugin.conf.flags.BRAMELIO_ERROR_CODE;
import com.bramelio.plugin.conf.flags.BRAMELIO_STATUS_CODE;
import com.bramelio.plugin.conf.flags.CALLMHT_STATUS_CODE;
import com.bramelio.plugin.core.permission.PermissionChecker;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.core.task.listener.TaskStatusHandler;
import com.bramelio.plugin.manager.nativeloader.NativeLibraryLoader;
import com.bramelio.plugin.manager.route.dto.RequestParams;
import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;
import com.bramelio.plugin.manager.state.PayState;
import com.bramelio.plugin.task.ProgressTask;
import com.bramelio.plugin.utils.StringUtils;

import java.util.HashMap;

/**
 * 支付插件入口: init(activity), setCallResultReceiver(receiver), pay(preSign); the result reaches
 * the receiver's onBramelioTransResult on the main thread.
 */
public final class BramelioPlugin {

    /**
     * Created eagerly, so the flag and task below are shared by every pay.
     */
    private static final BramelioPlugin INSTANCE = new BramelioPlugin();

    /**
     * pay checks the permissions and the channel's SDK first, unless unCkeckEnvironment was called.
     */
    private boolean checkEnvironment = true;

    /**
     * Each pay replaces this task, and onSuccess uses it for the follow-up query, so it belongs to
     * the latest pay.
     */
    private ProgressTask task;

    private final TaskStatusHandler resultHandler = new TaskStatusHandler() {
        // A time-out and an error end the same way: fail code "01", with the task's own errorCode
        // and respMsg passed through unchanged.
        @Override
        public void onTimeout(TaskMessage result) {
            sendResult(CALLMHT_STATUS_CODE.CALL_MHT_FAIL.getCode(), result.errorCode, result.respMsg);
        }

        @Override
        public void onError(TaskMessage result) {
            sendResult(CALLMHT_STATUS_CODE.CALL_MHT_FAIL.getCode(), result.errorCode, result.respMsg);
        }

        @Override
        public void onSuccess(TaskMessage result) {
            HashMap reply = result.mask;
            // Holds the appId and mhtOrderNo that pay stored; only the null-status branch uses it.
            RequestParams request = PayState.getInstance().getRequestParams();
            // transStatus decides the outcome. No value sends the trade query below. SUCCESS's
            // "A001" gives "00" with no error fields. "A003" or "A004" give "03" with PE010. Any
            // other value, such as "A002", gives "01" with PE004.
            String transStatus = (String) reply.get("transStatus");
            if (transStatus == null) {
                // The order stands. No channel SDK is among the plugin's files, so the plugin
                // asks for the trade's state next.
                PayState.getInstance().setOrderId((String) reply.get("nowPayOrderNo"));
                task.queryTradeResult(request.appId, request.mhtOrderNo);
            } else if (transStatus.equals(BRAMELIO_STATUS_CODE.SUCCESS.getCode())) {
                sendResult(CALLMHT_STATUS_CODE.CALL_MHT_SUCCESS.getCode(), null, null);
            } else if (transStatus.equals("A003") || transStatus.equals("A004")) {
                sendResult(CALLMHT_STATUS_CODE.CALL_MHT_UNKNOWN.getCode(), BRAMELIO_ERROR_CODE.PE010.name(),
                        BRAMELIO_ERROR_CODE.PE010.getErrorMsg());
            } else {
                sendResult(CALLMHT_STATUS_CODE.CALL_MHT_FAIL.getCode(), BRAMELIO_ERROR_CODE.PE004.name(),
                        BRAMELIO_ERROR_CODE.PE004.getErrorMsg());
            }
        }
    };

    private final BasePresenter presenter = new BasePresenter() {
        @Override
        public void handleTaskResult(TaskMessage message) {
            // Both presenter entry points end here; onResult arrives by way of handleTaskResult.
            resultHandler.dispatch(message);
        }

        @Override
        public void onResult(TaskMessage message) {
            handleTaskResult(message);
        }
    };

    private BramelioPlugin() {

    }

    public static BramelioPlugin getInstance() {
        return INSTANCE;
    }

    /**
     * 绑定支付的Activity. Without the plugin_phone library the plugin runs its Java path.
     */
    public BramelioPlugin init(Activity activity) {
        PayState.getInstance().setActivity(activity).setLoaded(NativeLibraryLoader.loadNativeLibrary());
        // Each init turns the check back on, undoing an earlier unCkeckEnvironment.
        checkEnvironment = true;
        return this;
    }

    /**
     * 不检查支付环境 (permissions and the channel's SDK) before the next pay.
     */
    public void unCkeckEnvironment() {
        // Lasts until the next init; a pay does not turn the check back on.
        checkEnvironment = false;
    }

    public BramelioPlugin setCallResultReceiver(ReceivePayResult receiver) {
        PayState.getInstance().setPayResultListener(receiver);
        return this;
    }

    /**
     * 发起支付: preSign is PreSignMessageUtil's message with "&mhtSignature=..." appended by the
     * merchant's server. The order goes to the payment service, then its trade state is queried.
     */
    public void pay(String preSign) {
        PayState state = PayState.getInstance();
        // Values stay as sent, with no URL decoding. A pair with no '=' or an empty key is
        // dropped.
        HashMap form = StringUtils.parseFormString(preSign, false);
        RequestParams request = new RequestParams();
        request.appId = (String) form.get("appId");
        request.mhtOrderNo = (String) form.get("mhtOrderNo");
        // Stored before the check so that the follow-up trade query can read these two values
        // later.
        state.setRequestParams(request);
        // Skipped entirely when the flag is off. Otherwise the permissions and the channel must
        // both pass; if either fails, the payment ends with "01" and PE006 before any request is
        // made.
        if (checkEnvironment && !(PermissionChecker.getInstance().hasRequiredPermissions(state.getActivity())
                && PermissionChecker.checkChannelSupport((String) form.get("payChannelType")))) {
            sendResult(CALLMHT_STATUS_CODE.CALL_MHT_FAIL.getCode(), BRAMELIO_ERROR_CODE.PE006.name(),
                    BRAMELIO_ERROR_CODE.PE006.getErrorMsg());
            return;
        }
        // Overwrites any mhtSignType the merchant's text carried.
        form.put("mhtSignType", "MD5");
        task = new ProgressTask(presenter, new ProgressDialog(state.getActivity()));
        // The form is rebuilt unsorted and unencoded, so keys go in HashMap order and blank values
        // are dropped.
        task.sendOrderInit(StringUtils.createFormString(form, false, false));
    }

    private void sendResult(String respCode, String errorCode, String respMsg) {
        ResponseParams response = new ResponseParams();
        response.respCode = respCode;
        response.errorCode = errorCode;
        response.respMsg = respMsg;
        PayState state = PayState.getInstance();
        // The receiver is read before reset, so the result can still be delivered whatever reset
        // clears; with no receiver the result is dropped.
        ReceivePayResult receiver = state.getPayResultListener();
        state.reset();
        if (receiver != null) {
            receiver.onBramelioTransResult(response);
        }
    }
}
