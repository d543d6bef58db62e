// Stand-in for Google's transport runtime JobInfoSchedulerService (Firebase's event upload job; not
// served here): a JobService with nothing to upload, so every job it is given is done at once.
// s is the class's static marker that its callers read.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {
    public static int s;

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
