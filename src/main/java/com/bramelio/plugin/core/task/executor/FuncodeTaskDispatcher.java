/*
 * Routes a funcode to its request task. Every call builds a fresh TaskExecutor around the shared
 * TaskHost and returns that task's result.
 */
package com.bramelio.plugin.core.task.executor;

import com.bramelio.plugin.conf.code.FUNCODE_CODE;
import com.bramelio.plugin.core.task.TaskHost;
import com.bramelio.plugin.core.task.handler.executor.TaskExecutor;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.core.task.handler.QueryTransactionTask;
import com.bramelio.plugin.core.task.handler.SecondaryRequestTask;
import com.bramelio.plugin.core.task.handler.SimpleRequestTask;

public final class FuncodeTaskDispatcher extends BaseTaskExecutor {

    public FuncodeTaskDispatcher(TaskHost task) {
        super(task);
    }

    /**
     * ORDER_INIT, VOUCHER_GET and QUERY_TRADE_RESULT each get their own handler. Any other funcode
     * returns null without running anything, and a null funcode throws NullPointerException at the
     * switch.
     */
    @Override
    public final TaskMessage execute(FUNCODE_CODE funcode, String... args) {
        TaskExecutor subTask = null;
        switch (funcode) {
            case ORDER_INIT:
                subTask = new SimpleRequestTask(task);
                break;
            case VOUCHER_GET:
                subTask = new SecondaryRequestTask(task);
                break;
            case QUERY_TRADE_RESULT:
                subTask = new QueryTransactionTask(task);
                break;
            default:
                return null;
        }
        // This line is reached only after a case has assigned subTask, so subTask is never null
        // here; the varargs pass through unchanged.
        return subTask.execute(args);
    }
}
