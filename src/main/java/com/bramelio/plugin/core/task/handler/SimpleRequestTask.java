package com.bramelio.plugin.core.task.handler;

import com.bramelio.plugin.conf.ServerConfig;
import com.bramelio.plugin.core.task.TaskHost;

public final class SimpleRequestTask extends BaseTaskHandler
{
  public SimpleRequestTask(TaskHost paramTaskHost)
  {
    super(paramTaskHost);
  }

  @Override
  protected final String buildRequest(String... paramVarArgs)
  {
    // Only the first argument is sent. An empty argument list throws.
    String str = paramVarArgs[0];
    return requestWithRetry(ServerConfig.serverUrl, str);
  }
}
