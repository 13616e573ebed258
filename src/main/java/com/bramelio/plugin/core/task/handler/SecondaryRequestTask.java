/*
 * Sends args[0] as the request form to ServerConfig.serverUrl through the base class's two-attempt
 * request, leaving reply mapping to execute.
 */
package com.bramelio.plugin.core.task.handler;

import com.bramelio.plugin.conf.ServerConfig;
import com.bramelio.plugin.core.task.TaskHost;

public final class SecondaryRequestTask extends BaseTaskHandler
{
  public SecondaryRequestTask(TaskHost host)
  {
    super(host);
  }

  @Override
  protected final String buildRequest(String... args)
  {
    // args must hold at least one element, or this throws ArrayIndexOutOfBoundsException.
    String requestForm = args[0];
    return requestWithRetry(ServerConfig.serverUrl, requestForm);
  }
}
