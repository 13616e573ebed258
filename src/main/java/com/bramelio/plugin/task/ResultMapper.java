/*
 * Turns payment outcomes into result maps keyed respCode, errorCode and respMsg, and passes task
 * results to the presenter. mapStatusCode takes a small integer status, while parseResult takes a
 * semicolon-separated string whose first field holds a braced numeric code. Success and cancel put
 * only respCode. Failures and unrecognised codes also add errorCode and respMsg.
 */
package com.bramelio.plugin.task;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.bramelio.plugin.conf.flags.CALLMHT_STATUS_CODE;
import com.bramelio.plugin.conf.flags.BRAMELIO_ERROR_CODE;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.presenter.contract.PayPresenter;

import java.util.HashMap;

public class ResultMapper extends BaseTask
{
	
	public ResultMapper(PayPresenter callback, ProgressDialog progressDialog)
	{
		super(callback, progressDialog);
	}
	
	/**
	 * 将状态码转换为结果表
	 */
	public HashMap mapStatusCode(int resultStatus, String errMsg)
	{
		HashMap hashMap = new HashMap();
		
		String key = "respCode";
		String value = null;
		
		// Cases 0, 2 and 7 only set value, so the put after the switch stores respCode. The others
		// put respCode and errorCode directly and switch key to respMsg. For example, 3 gives the
		// FAIL code, errorCode "PE006" and PE006's message. 4 and unlisted statuses such as 5 both
		// use PE010, but only 4 reports FAIL; the rest report UNKNOWN.
		switch (resultStatus)
		{
			case 0:
				value = CALLMHT_STATUS_CODE.CALL_MHT_SUCCESS.getCode();
				break;
			case 1:
				hashMap.put("respCode", CALLMHT_STATUS_CODE.CALL_MHT_FAIL.getCode());
				hashMap.put("errorCode", BRAMELIO_ERROR_CODE.PE004.name());
				key = "respMsg";
				value = BRAMELIO_ERROR_CODE.PE004.getErrorMsg();
				break;
			case 2:
				value = CALLMHT_STATUS_CODE.CALL_MHT_CANCEL.getCode();
				break;
			case 3:
				hashMap.put("respCode", CALLMHT_STATUS_CODE.CALL_MHT_FAIL.getCode());
				hashMap.put("errorCode", BRAMELIO_ERROR_CODE.PE006.name());
				key = "respMsg";
				value = BRAMELIO_ERROR_CODE.PE006.getErrorMsg();
				break;
			case 4:
				hashMap.put("respCode", CALLMHT_STATUS_CODE.CALL_MHT_FAIL.getCode());
				hashMap.put("errorCode", BRAMELIO_ERROR_CODE.PE010.name());
				key = "respMsg";
				value = BRAMELIO_ERROR_CODE.PE010.getErrorMsg();
				break;
			case 7:
				value = CALLMHT_STATUS_CODE.CALL_MHT_CANCEL.getCode();
				break;
			default:
				hashMap.put("respCode", CALLMHT_STATUS_CODE.CALL_MHT_UNKNOWN.getCode());
				hashMap.put("errorCode", BRAMELIO_ERROR_CODE.PE010.name());
				key = "respMsg";
				value = BRAMELIO_ERROR_CODE.PE010.getErrorMsg();
		}
		// Writes the one entry each branch leaves pending: respCode for success or cancel, respMsg
		// for the error branches.
		hashMap.put(key, value);
		return hashMap;
	}
	
	@Override
	public void onResult(TaskMessage msg)
	{
		presenter.handleTaskResult(msg);
		
	}
	
	/**
	 * 取结果串首段 "key={code}" 中的状态码并转换为结果表;结果串为空时返回null
	 */
	public static HashMap parseResult(String result)
	{
		
		if (TextUtils.isEmpty(result))
		{
			return null;
		}
		
		HashMap hashMap = new HashMap();
		String key = "respCode";
		String value = null;
		
		// Takes the text after the first '=' of the first ';' field, so "key={9000};memo={}"
		// yields "{9000}". A first field without '=' throws ArrayIndexOutOfBoundsException.
		String resultStatus = result.split(";")[0].split("=")[1];
		
		// Drops the first and last characters (the braces) before parsing, so "{6001}" becomes
		// 6001. A non-numeric inner value throws NumberFormatException.
		switch (Integer.valueOf(resultStatus.substring(1, resultStatus.length() - 1)).intValue())
		{
			// Both 4000 and 8000 map to failure with PE004, 6002 maps to failure with PE002, and
			// any other code maps to UNKNOWN with PE010.
			case 4000:
			case 8000:
				hashMap.put("respCode", CALLMHT_STATUS_CODE.CALL_MHT_FAIL.getCode());
				hashMap.put("errorCode", BRAMELIO_ERROR_CODE.PE004.name());
				key = "respMsg";
				value = BRAMELIO_ERROR_CODE.PE004.getErrorMsg();
				break;
			case 9000:
				value = CALLMHT_STATUS_CODE.CALL_MHT_SUCCESS.getCode();
				break;
			case 6001:
				value = CALLMHT_STATUS_CODE.CALL_MHT_CANCEL.getCode();
				break;
			case 6002:
				hashMap.put("respCode", CALLMHT_STATUS_CODE.CALL_MHT_FAIL.getCode());
				hashMap.put("errorCode", BRAMELIO_ERROR_CODE.PE002.name());
				key = "respMsg";
				value = BRAMELIO_ERROR_CODE.PE002.getErrorMsg();
				break;
			default:
				hashMap.put("respCode", CALLMHT_STATUS_CODE.CALL_MHT_UNKNOWN.getCode());
				hashMap.put("errorCode", BRAMELIO_ERROR_CODE.PE010.name());
				key = "respMsg";
				value = BRAMELIO_ERROR_CODE.PE010.getErrorMsg();
		}
		hashMap.put(key, value);
		return hashMap;
		
	}
	
}
