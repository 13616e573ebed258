package com.jalverix.platform.library;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens (BasePActivity adds and removes them), so that leaving the app finishes them
 * all.
 */
public class ActivityTracker {

    private static final List<Activity> activities = new ArrayList<Activity>();

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
