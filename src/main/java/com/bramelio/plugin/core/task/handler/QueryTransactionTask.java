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
   * Never reset. Timeout retries and pending-status retries draw on the same budget of two for the
   * life of this instance.
   */
  private int retryCount;
  private TaskHost host = null;

  public QueryTransactionTask(TaskHost host)
  {
    this.host = host;
    this.message = new TaskMessage();
    this.manager = FormParamsBuilder.getInstance();
  }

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
        new StringBuilder("接收到原报文: ").append(response);
        return response;
      }
      new StringBuilder("重发消息次数:").append(i + 1);
      try
      {
        Thread.sleep(1000L);
      }
      catch (InterruptedException localInterruptedException)
      {
      }
    }
    return null;
  }

  @Override
  public final TaskMessage execute(String... paramVarArgs)
  {
    this.host.showProgress("查询交易结果...");
    String desMessage = paramVarArgs[0];
    String response = queryWithRetry(ServerConfig.serverUrl, desMessage);
    HashMap localHashMap;
    if (response == null)
    {
      // Re-query up to two more times with a growing delay before reporting a timeout.
      if (this.retryCount < 2)
      {
        // Delays grow as 100 ms, then 200 ms, before the second and third query.
        long l = 100 * (1 + this.retryCount);
        this.retryCount = (1 + this.retryCount);
        try
        {
          Thread.sleep(l);
        }
        catch (InterruptedException localInterruptedException)
        {
        }
        // The recursive call fills the shared message, and that filled message is what is returned
        // here.
        execute(desMessage);
        return this.message;
      }
      this.message.status = BASIC_STATUS_CODE.HANDLE_NET_TIME_OUT;
      this.message.respCode = BASIC_STATUS_CODE.HANDLE_NET_TIME_OUT.getCode();
      this.message.errorCode = "PE002";
      this.message.respMsg = "网络通讯超时";
      return this.message;
    }
    FormParamsBuilder localFormParamsBuilder = this.manager;
    localHashMap = StringUtils.parseFormString(response,true);
    if (localHashMap.get("responseCode") != null && !"A002".equals(localHashMap.get("responseCode")))
    {
      HashMap localHashMap1 = new HashMap();
      localHashMap1.putAll(localHashMap);
      String str1 = (String)localHashMap.get("transStatus");
      // A003 and A004 trigger another query after 200 ms while the budget lasts.
      if ((str1.equals("A003")) || (str1.equals("A004")))
      {
        if (this.retryCount >= 2)
          return buildResult(localHashMap1);
        try
        {
          Thread.sleep(200L);
        }
        catch (InterruptedException localInterruptedException)
        {
        }
        this.retryCount = (1 + this.retryCount);
        return execute(desMessage);
      }
      // Reached when no re-query was made, so the message reflects this level's reply.
      return buildResult(localHashMap1);
    }
    String str2 = (String)localHashMap.get("responseCode");
    String[] arrayOfString;
    if ("A002".equals(str2) && localHashMap.containsKey("responseMsg"))
    {
      arrayOfString = ((String)localHashMap.get("responseMsg")).split("#");
    }
    else
    {
      arrayOfString = new String[] { "A002", "未知错误" };
    }
    this.message.status = BASIC_STATUS_CODE.HANDLE_ERROR;
    this.message.respCode = str2;
    this.message.errorCode = arrayOfString[0];
    this.message.respMsg = arrayOfString.length > 1 ? arrayOfString[1] : arrayOfString[0];
    this.message.mask = localHashMap;
    return this.message;
  }
}
