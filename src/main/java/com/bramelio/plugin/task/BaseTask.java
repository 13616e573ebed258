/*
 * Base for tasks that send payment requests through the shared TaskManager singleton. Each send
 * method builds a form string, either from a caller-supplied form or through the shared
 * FormParamsBuilder, and calls execute with the remote service code and a function code. The
 * progress dialog given at construction goes with the order-init and voucher requests. Subclasses
 * implement onResult from TaskMessageListener.
 */
package com.bramelio.plugin.task;

import android.app.ProgressDialog;

import com.bramelio.plugin.callback.TaskMessageListener;
import com.bramelio.plugin.conf.code.FUNCODE_CODE;
import com.bramelio.plugin.conf.code.SERVICE_CODE;
import com.bramelio.plugin.manager.params.FormParamsBuilder;
import com.bramelio.plugin.manager.task.TaskManager;
import com.bramelio.plugin.presenter.contract.PayPresenter;

public abstract class BaseTask implements TaskMessageListener
{
	protected ProgressDialog progressDialog = null;
	protected PayPresenter presenter = null;
	private FormParamsBuilder requestBuilder = null;
	protected TaskManager httpManager = null;
	
	public BaseTask(PayPresenter presenter, ProgressDialog progressDialog)
	{
		this.presenter = presenter;
		this.progressDialog = progressDialog;
		httpManager = TaskManager.getInstance();
		requestBuilder = FormParamsBuilder.getInstance();
		// Passes this task to the shared manager at construction, before any of the send methods
		// below can call execute on it.
		httpManager.setPresenter(this);
	}
	
	/**
	 * 订单初始化的处理，requestForm为之前已经拼接好的表单数据
	 */
	public void sendOrderInit(String requestForm)
	{
		
		// Appends the order-init funcode and a fixed deviceType to the caller's prebuilt form, so
		// "a=1" becomes "a=1&funcode=<ORDER_INIT code>&deviceType=01".
		String temp_requestForm = requestForm + "&funcode=" + FUNCODE_CODE.ORDER_INIT.getFuncode()+"&deviceType="+"01";
		new StringBuilder().append("发送的原文:").append(temp_requestForm).toString();
		httpManager.execute(SERVICE_CODE.REMOTE_SERVICE, FUNCODE_CODE.ORDER_INIT, progressDialog, temp_requestForm);
	}
	
	
	/**
	 * 查询交易结果的处理
	 */
	public void queryTradeResult(String mhtOrderNo, String mhtOrderType)
	{
		String temp_requestForm = requestBuilder.buildQueryTradeResultForm(mhtOrderNo, mhtOrderType);
		
		new StringBuilder().append("发送的原文:").append(temp_requestForm).toString();
		// Passes null in place of the progress dialog, so the result query runs without the dialog
		// that the other two requests use.
		httpManager.execute(SERVICE_CODE.REMOTE_SERVICE, FUNCODE_CODE.QUERY_TRADE_RESULT, null, temp_requestForm);
	}
	
	/**
	 * 优惠券查询
	 */
	public void getVoucher(String mhtUserId, String mhtOrderType, String mhtOrderAmt,String mhtCurrencyType)
	{
		
		String requestForm = requestBuilder.buildVoucherGetForm(mhtUserId, mhtOrderType, mhtOrderAmt,mhtCurrencyType);
		
		new StringBuilder().append("发送的原文:").append(requestForm).toString();
		
		httpManager.execute(SERVICE_CODE.REMOTE_SERVICE, FUNCODE_CODE.VOUCHER_GET, progressDialog, requestForm);
		
	}
}
