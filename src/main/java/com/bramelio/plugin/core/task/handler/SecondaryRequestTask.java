package com.bramelio.plugin.core.task.handler;

import com.bramelio.plugin.conf.ServerConfig;
import com.bramelio.plugin.core.task.TaskHost;

public final class SecondaryRequestTask extends BaseTaskHandler
{
  public SecondaryRequestTask(TaskHost paramTaskHost)
  {
    super(paramTaskHost);
  }

  @Override
  protected final String buildRequest(String... paramVarArgs)
  {
    // Same as SimpleRequestTask: the first argument is the whole request body, and an empty
    // argument list throws.
    String str = paramVarArgs[0];
    return requestWithRetry(ServerConfig.serverUrl, str);
  }
}
