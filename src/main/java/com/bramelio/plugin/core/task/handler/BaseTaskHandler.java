/*
 * Base for tasks that send one form request and map the server's reply into a TaskMessage. execute
 * shows progress on the host and gets the raw reply from the subclass's buildRequest. It then
 * classifies the reply as timeout, error or success, filling the same TaskMessage each time.
 * Subclasses use requestWithRetry, which returns null on transport failure, so execute reports a
 * timeout.
 */
package com.bramelio.plugin.core.task.handler;

import com.bramelio.plugin.conf.flags.BASIC_STATUS_CODE;
import com.bramelio.plugin.conf.flags.BRAMELIO_ERROR_CODE;
import com.bramelio.plugin.conf.flags.BRAMELIO_STATUS_CODE;
import com.bramelio.plugin.core.task.TaskHost;
import com.bramelio.plugin.core.task.handler.executor.TaskExecutor;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.manager.params.FormParamsBuilder;
import com.bramelio.plugin.utils.HttpRequester;
import com.bramelio.plugin.utils.StringUtils;

import java.util.HashMap;

public abstract class BaseTaskHandler
  implements TaskExecutor
{
  private FormParamsBuilder manager = null;
  /**
   * Every execute call returns this same instance and overwrites its fields in place.
   */
  private TaskMessage message = null;
  private TaskHost host = null;

  public BaseTaskHandler(TaskHost host)
  {
    this.host = host;
    this.message = new TaskMessage();
    this.manager = FormParamsBuilder.getInstance();
  }

  // Sends the request up to two times; a transport failure marker is returned as null.
  protected static String requestWithRetry(String url, String param)
  {
    String response = null;
    // Example: a null or marker reply on the first try waits 1 s and tries again. A second failure
    // also waits 1 s before the loop ends. An interrupt during a wait is swallowed, which clears
    // the thread's interrupt status.
    for (int i = 0; i <= 1; i++)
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
    if ("中小开发者HTTPS服务通讯失败".equals(response))
      response = null;
    return response;
  }

  // Splits "errorCode#message"; anything else is reported as PE011 with the raw text.
  private static String[] parseErrorInfo(String responseMsg)
  {
    // Example: "E12#Bad card" gives {"E12","Bad card"}. "a#b#c", "E12#" (split drops the trailing
    // empty part) or text without '#' gives {PE011, raw text}.
    String[] error = responseMsg.split("#");
    if (error.length == 2)
    {
      return error;
    }
    return new String[] { BRAMELIO_ERROR_CODE.PE011.name(), responseMsg };
  }

  protected abstract String buildRequest(String... args);

  @Override
  public final TaskMessage execute(String... args)
  {
    // Progress is shown here but never hidden by this method.
    this.host.showProgress("处理中...");
    String response = buildRequest(args);
    HashMap respForm;
    if (response == null)
    {
      this.message.status = BASIC_STATUS_CODE.HANDLE_NET_TIME_OUT;
      this.message.respCode = BASIC_STATUS_CODE.HANDLE_NET_TIME_OUT.getCode();
      this.message.errorCode = "PE002";
      this.message.respMsg = "网络通讯超时";
      return this.message;
    }
    respForm = StringUtils.parseFormString(response, true);
    // A reply without responseCode is treated as an error reply and produces an error message.
    if (!BRAMELIO_STATUS_CODE.SUCCESS.getCode().equals(respForm.get("responseCode")))
    {
      String responseCode = (String)respForm.get("responseCode");
      String[] errorInfo;
      // Without responseMsg the error code is the responseCode itself, which is null when the
      // reply had none.
      if (respForm.containsKey("responseMsg"))
        errorInfo = parseErrorInfo((String)respForm.get("responseMsg"));
      else
        errorInfo = new String[] { responseCode, "未知错误" };
      this.message.status = BASIC_STATUS_CODE.HANDLE_ERROR;
      this.message.respCode = responseCode;
      this.message.errorCode = errorInfo[0];
      this.message.respMsg = errorInfo[1];
      this.message.mask = respForm;
      return this.message;
    }
    String respCode = (String)respForm.get("responseCode");

    this.message.status = BASIC_STATUS_CODE.HANDLE_SUCCESS;
    this.message.respCode = respCode;
    this.message.mask = respForm;
    return this.message;
  }
}
