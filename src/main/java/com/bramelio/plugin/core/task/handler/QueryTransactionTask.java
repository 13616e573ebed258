/*
 * Queries a transaction's result and queries again while the network fails or the server reports
 * transStatus A003 or A004. execute sends args[0] once and calls itself again after a short sleep.
 * retryCount is shared across those calls and never reset, so one instance makes at most two
 * re-queries in total. Replies are mapped into one shared TaskMessage as success, error or
 * timeout.
 */
package com.bramelio.plugin.core.task.handler;

import com.bramelio.plugin.conf.ServerConfig;
import com.bramelio.plugin.conf.flags.BASIC_STATUS_CODE;
import com.bramelio.plugin.core.task.TaskHost;
import com.bramelio.plugin.core.task.handler.executor.TaskExecutor;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.manager.params.FormParamsBuilder;
import com.bramelio.plugin.utils.HttpRequester;
import com.bramelio.plugin.utils.StringUtils;

import java.util.HashMap;

public final class QueryTransactionTask
  implements TaskExecutor
{
  private FormParamsBuilder manager = null;
  private TaskMessage message = null;
  /**
   * Re-queries used by this instance. It starts at 0 and never resets, so a later execute on the
   * same object gets fewer re-queries or none.
   */
  private int retryCount;
  private TaskHost host = null;

  public QueryTransactionTask(TaskHost host)
  {
    this.host = host;
    this.message = new TaskMessage();
    this.manager = FormParamsBuilder.getInstance();
  }

  /**
   * Marks the shared message as success and attaches the whole reply form. errorCode and respMsg
   * keep whatever they held before.
   */
  private TaskMessage buildResult(HashMap form)
  {
    String responseCode = (String)form.get("responseCode");
    this.message.status = BASIC_STATUS_CODE.HANDLE_SUCCESS;
    this.message.respCode = responseCode;
    this.message.mask = form;
    return this.message;
  }

  // Single attempt; a failure marker is turned into null.
  private static String queryWithRetry(String url, String param)
  {
    String response = null;
    // Runs once only. A failure marker is returned as null, so it reaches the timeout branch, not
    // the parser below.
    for (int i = 0; i <= 0; i++)
    {
      response = HttpRequester.request(url, param);
      if ((response != null) && (!response.equals("中小开发者HTTPS服务通讯失败")))
      {
        return response;
      }
      try
      {
        Thread.sleep(1000L);
      }
      catch (InterruptedException ignored)
      {
      }
    }
    return null;
  }

  @Override
  public final TaskMessage execute(String... args)
  {
    this.host.showProgress("查询交易结果...");
    String requestForm = args[0];
    String response = queryWithRetry(ServerConfig.serverUrl, requestForm);
    HashMap respForm;
    if (response == null)
    {
      // Re-query up to two more times with a growing delay before reporting a timeout.
      if (this.retryCount < 2)
      {
        // Example: the first network failure waits 100 ms and the second 200 ms. The third finds
        // retryCount at 2 and reports a timeout.
        long delay = 100 * (1 + this.retryCount);
        this.retryCount = (1 + this.retryCount);
        try
        {
          Thread.sleep(delay);
        }
        catch (InterruptedException ignored)
        {
        }
        // The recursive result is discarded. This works because the call fills the same message
        // object, which is returned here.
        execute(requestForm);
        return this.message;
      }
      this.message.status = BASIC_STATUS_CODE.HANDLE_NET_TIME_OUT;
      this.message.respCode = BASIC_STATUS_CODE.HANDLE_NET_TIME_OUT.getCode();
      this.message.errorCode = "PE002";
      this.message.respMsg = "网络通讯超时";
      return this.message;
    }
    respForm = StringUtils.parseFormString(response,true);
    // A reply with no responseCode falls to the error branch, as does responseCode A002.
    if (respForm.get("responseCode") != null && !"A002".equals(respForm.get("responseCode")))
    {
      HashMap result = new HashMap();
      result.putAll(respForm);
      String transStatus = (String)respForm.get("transStatus");
      // transStatus must be present here. A reply with a responseCode but no transStatus throws
      // NullPointerException.
      if ((transStatus.equals("A003")) || (transStatus.equals("A004")))
      {
        // Once both re-queries are used, a still-pending status is returned as a success, with
        // that status kept in mask.
        if (this.retryCount >= 2)
          return buildResult(result);
        try
        {
          Thread.sleep(200L);
        }
        catch (InterruptedException ignored)
        {
        }
        this.retryCount = (1 + this.retryCount);
        return execute(requestForm);
      }
      // Reached when no re-query was made, so the message reflects this level's reply.
      return buildResult(result);
    }
    String responseCode = (String)respForm.get("responseCode");
    String[] errorInfo;
    if ("A002".equals(responseCode) && respForm.containsKey("responseMsg"))
    {
      // Example: "E9#Declined" gives errorCode E9 and respMsg Declined. "E9" alone sets both to
      // E9.
      errorInfo = ((String)respForm.get("responseMsg")).split("#");
    }
    else
    {
      // Used when responseCode is absent, or is A002 without responseMsg. errorCode is then A002
      // even if respCode is null.
      errorInfo = new String[] { "A002", "未知错误" };
    }
    this.message.status = BASIC_STATUS_CODE.HANDLE_ERROR;
    this.message.respCode = responseCode;
    this.message.errorCode = errorInfo[0];
    this.message.respMsg = errorInfo.length > 1 ? errorInfo[1] : errorInfo[0];
    this.message.mask = respForm;
    return this.message;
  }
}
