/*
 * Turns a delay in seconds into a JobScheduler job for the job service that needs any network.
 * Because JOB_ID is fixed, scheduling again replaces a pending job with the same id.
 */
package com.taobao.accs.net;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.taobao.accs.internal.AccsJobService;

/**
 * Schedules the AccsJobService through the system JobScheduler.
 */
public class JobSchedulerChannel extends BaseScheduler {
    public static final int JOB_ID = 2050;
    public static final int JOB_ID_RETRY = 2051;
    protected JobSchedulerChannel(Context context) {
        super(context);
    }

    @Override
    protected void scheduleJob(int delay) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        JobInfo.Builder builder = new JobInfo.Builder(
                JOB_ID, new ComponentName(context.getPackageName(),
                AccsJobService.class.getName()));
        // delay is given in seconds
        builder.setMinimumLatency(delay * 1000).setOverrideDeadline(delay *1000);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        JobInfo jobInfo = builder.build();
        jobScheduler.schedule(jobInfo);
    }
}
