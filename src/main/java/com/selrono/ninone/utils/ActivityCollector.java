package com.selrono.ninone.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every live activity (BaseActivity adds itself in onCreate and removes itself in onDestroy)
 * so that all of them can be closed at once.
 */
public class ActivityCollector {
    /**
     * This list holds the activities themselves, so each one is released only through
     * removeActivity. It is unsynchronized, so use it from the main thread.
     */
    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every collected activity that is not already finishing, then forgets them all.
     * Works on a copy, since a finishing activity may remove itself from the list.
     */
    public static void clearAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // A later removeActivity from onDestroy then finds nothing to remove, which does no harm.
        activities.clear();
    }
}
