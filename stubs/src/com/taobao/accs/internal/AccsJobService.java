// Stand-in for the ACCS SDK's job service: a scheduled job is logged and finishes at once.
package com.taobao.accs.internal;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.taobao.accs.utl.ALog;

public class AccsJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        ALog.info("AccsJobService", "onStartJob", "id", params.getJobId());
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
