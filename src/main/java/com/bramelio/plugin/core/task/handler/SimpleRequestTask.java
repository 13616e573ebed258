/*
 * Works exactly like SecondaryRequestTask: sends args[0] to ServerConfig.serverUrl with up to two
 * attempts.
 */
package com.bramelio.plugin.core.task.handler;

import com.bramelio.plugin.conf.ServerConfig;
import com.bramelio.plugin.core.task.TaskHost;

public final class SimpleRequestTask extends BaseTaskHandler
{
  public SimpleRequestTask(TaskHost host)
  {
    super(host);
  }

  @Override
  protected final String buildRequest(String... args)
  {
    String requestForm = args[0];
    return requestWithRetry(ServerConfig.serverUrl, requestForm);
  }
}
