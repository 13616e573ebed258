/*
 * Runs store requests either synchronously or on a shared executor. execute wraps a RequestBean in
 * a StoreTask with no options and returns the response of its synchronous run. submit wraps a
 * StoreRequestBean with its options, starts it asynchronously and returns the task at once.
 */
package com.huawei.updatesdk.service.store;

import com.huawei.updatesdk.framework.bean.StoreRequestBean;
import com.huawei.updatesdk.sdk.common.util.log.base.SdkLog;
import com.huawei.updatesdk.sdk.service.storekit.bean.RequestBean;
import com.huawei.updatesdk.sdk.service.storekit.bean.ResponseBean;
import com.huawei.updatesdk.sdk.service.storekit.bean.StoreRequestOptions;
import com.huawei.updatesdk.support.thread.ExecutorHolder;

import java.util.concurrent.Executor;

public class StoreAgent
{

    /**
     * 请求信息。
     */
    public static ResponseBean execute(RequestBean task)
    {
        StoreTask storeTask = new StoreTask(task, null);
        return storeTask.executeSync();
    }

    /**
     * 异步请求工具。
     * @param task 请求信息。
     * @param options 请求配置信息。
     */
    public static StoreTask submit(final StoreRequestBean task, final StoreRequestOptions options)
    {
        StoreTask storeTask = new StoreTask(task, options);
        executeTask(storeTask, task);
        return storeTask;
    }

    private static void executeTask(final StoreTask task, StoreRequestBean uBean)
    {
        if (SdkLog.isDebugEnabled())
        {
            SdkLog.debug("StoreAgent",
                "executeTask, ActiveCount:" + ExecutorHolder.defaultExecutor.getActiveCount() + ", TaskCount:" + ExecutorHolder.defaultExecutor.getTaskCount());
        }
        Executor executor;
        // Beans that ask for the alternate executor run there. All others share the default
        // executor, whose active and total task counts are what the debug log above reports.
        if (uBean.useAlternateExecutor())
        {
            executor = ExecutorHolder.alternateExecutor;
        }
        else
        {
            executor = ExecutorHolder.defaultExecutor;
        }
        task.executeAsync(executor);
    }
}
