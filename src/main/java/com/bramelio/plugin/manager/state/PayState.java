/*
 * Process-wide payment state kept in one lazily created instance. It holds the current Activity,
 * the listener that receives the pay result, the order id, the return URL, the request params and
 * a set of boolean flags. Callers share it through getInstance and read or change it through plain
 * getters and setters, several of which return this so calls can be chained. reset clears only the
 * per-order values.
 */
package com.bramelio.plugin.manager.state;

import android.app.Activity;

import com.bramelio.plugin.manager.route.dto.RequestParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;

public class PayState {

    /**
     * 当前Activity
     */
    private Activity activity;

    /**
     * 接收数据的接口
     */
    private ReceivePayResult payResultListener;

    /**
     * reset sets this back to null, along with returnUrl and requestParams.
     */
    private String orderId = null;

    private String returnUrl = null;

    /**
     * 请求数据实体
     */
    private RequestParams requestParams = null;

    /**
     * reset never touches any flag, so a flag set for one order stays set for the next until it is
     * changed explicitly.
     */
    private boolean loaded = false;

    private boolean paused = false;

    private boolean networkChecked = false;

    private boolean smsEnabled = false;

    private boolean offline = false;

    private boolean finished = false;

    /**
     * Starts true, as do retryable, cacheable, checkable, secure, logEnabled, enabled and
     * resultShown; all other flags start false.
     */
    private boolean autoClose = true;

    private boolean retryable = true;

    private boolean cacheable = true;

    private boolean checkable = true;

    private boolean secure = true;

    private boolean logEnabled = true;

    private boolean enabled = true;

    private boolean closed = false;

    private boolean signed = false;

    private boolean verified = false;

    private boolean reversed = false;

    private boolean dismissed = false;

    private boolean running = false;

    private boolean paid = false;

    private boolean resultShown = true;

    /**
     * Package-visible so the holder can create the single instance; code outside this package goes
     * through getInstance.
     */
    PayState() {

    }

    /**
     * The holder class is initialized on the first call, so the instance is created lazily, and
     * JVM class initialization ensures it is created once.
     */
    public static PayState getInstance() {
        return PayStateHolder.INSTANCE;
    }

    public boolean isResultShown() {
        return resultShown;
    }

    /**
     * Drops only the order id, return URL and request params; the Activity, the listener and every
     * flag keep their values. System.gc() only asks the runtime for a collection.
     */
    public void reset() {
        this.orderId = null;
        this.returnUrl = null;
        this.requestParams = null;
        System.gc();
    }

    /**
     * Chainable, like setPayResultListener, setOrderId, setReturnUrl, setSigned, setLoaded,
     * setNetworkChecked, setSmsEnabled, setOffline and setFinished; the other setters return void.
     */
    public PayState setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public PayState setPayResultListener(ReceivePayResult payResultListener) {
        this.payResultListener = payResultListener;
        return this;
    }

    public PayState setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public void setRequestParams(RequestParams requestParams) {
        // Stores the caller's object by reference, so later changes to it show through
        // getRequestParams.
        this.requestParams = requestParams;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }

    public PayState setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
        return this;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    public void setRetryable(boolean retryable) {
        this.retryable = retryable;
    }

    public boolean isRetryable() {
        return retryable;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public boolean isReversed() {
        return reversed;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public boolean isSecure() {
        return secure;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    /**
     * Null until setPayResultListener is called; nothing here checks for that.
     */
    public ReceivePayResult getPayResultListener() {
        return payResultListener;
    }

    public PayState setSigned(boolean signed) {
        this.signed = signed;
        return this;
    }

    /**
     * Returns the Activity last set, or null before setActivity; reset leaves it in place.
     */
    public Activity getActivity() {
        return activity;
    }

    public PayState setLoaded(boolean loaded) {
        this.loaded = loaded;
        return this;
    }

    public boolean isVerified() {
        return verified;
    }

    public PayState setNetworkChecked(boolean networkChecked) {
        this.networkChecked = networkChecked;
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    public PayState setSmsEnabled(boolean smsEnabled) {
        this.smsEnabled = smsEnabled;
        return this;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public PayState setOffline(boolean offline) {
        this.offline = offline;
        return this;
    }

    public boolean isSigned() {
        return signed;
    }

    public PayState setFinished(boolean finished) {
        this.finished = finished;
        return this;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isNetworkChecked() {
        return networkChecked;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public boolean isSmsEnabled() {
        return smsEnabled;
    }

    public void setResultShown(boolean resultShown) {
        this.resultShown = resultShown;
    }

    public boolean isOffline() {
        return offline;
    }

    public boolean isFinished() {
        return finished;
    }

    public RequestParams getRequestParams() {
        return requestParams;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isClosed() {
        return closed;
    }

    static final class PayStateHolder {
        static final PayState INSTANCE = new PayState();
    }
}
