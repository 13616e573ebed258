// Stand-in for the ACCS SDK's scheduler base: holds the context; a subclass schedules the job.
package com.taobao.accs.net;

import android.content.Context;

public abstract class BaseScheduler {
    protected final Context context;

    protected BaseScheduler(Context context) {
        this.context = context;
    }

    protected abstract void scheduleJob(int delaySeconds);
}
