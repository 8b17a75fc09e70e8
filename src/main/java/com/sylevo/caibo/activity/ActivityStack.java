/*
 * Keeps one shared, ordered list of activities in which the last entry counts as the top.
 * getInstance creates the single instance on first call. The other methods either read the top or
 * remove entries and finish them: all of them, only LoginActivity ones, or every one except
 * HomeActivity.
 */
package com.sylevo.caibo.activity;

import android.app.Activity;

import java.util.ArrayList;

public final class ActivityStack {
    ArrayList activities;
    static ActivityStack instance;

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    private ActivityStack() {
        activities = new ArrayList();
    }

    public final Activity getTopActivity() {
        // An empty list gives null rather than an exception.
        if (activities.size() > 0) {
            return (Activity) activities.get(activities.size() - 1);
        }
        return null;
    }

    public final void finishAll() {
        // Each pass takes the current last entry, so activities finish from newest to oldest until
        // the list is empty.
        while (activities.size() > 0) {
            Activity activity = (Activity) activities.remove(activities.size() - 1);
            activity.finish();
        }
        System.gc();
    }

    public final void finishLoginActivities() {
        for (int i = 0; i < activities.size(); i++) {
            Activity a = (Activity) activities.get(i);
            if (a instanceof LoginActivity) {
                activities.remove(i);
                a.finish();
                // stay on this index, the next activity has moved into it
                i--;
            }
        }
    }

    public final void finishAllExceptHome() {
        for (int i = 0; i < activities.size(); i++) {
            Activity a = (Activity) activities.get(i);
            if (!(a instanceof HomeActivity)) {
                activities.remove(a);
                a.finish();
                // stay on this index, the next activity has moved into it
                i--;
            }
        }
    }
}
