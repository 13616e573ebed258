/*
 * Task for this payment plugin that hands each finished TaskMessage to the inherited presenter,
 * when one is set. It keeps the trade-result query of BaseTask unchanged.
 */
package com.bramelio.plugin.inner_plugin.wechatwp.presenter;

import android.app.ProgressDialog;

import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.presenter.contract.PayPresenter;
import com.bramelio.plugin.task.BaseTask;

public class WechatWpPresenter extends BaseTask {


    public WechatWpPresenter(PayPresenter activity, ProgressDialog progressLoading) {
        super(activity, progressLoading);
    }

    @Override
    public void onResult(TaskMessage result) {
        // With no presenter set, the result is dropped silently.
        if (presenter != null) {
            presenter.onResult(result);
        }

    }

    @Override
    public void queryTradeResult(String appId, String mhtOrderNo) {
        super.queryTradeResult(appId, mhtOrderNo);
    }
}
