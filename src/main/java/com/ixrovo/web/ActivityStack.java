package com.ixrovo.web;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open article pages, oldest first. A chain of related articles keeps at most two earlier pages.
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes the oldest pages until two are left. */
    public void trim() {
        while (activities.size() > 2) {
            activities.remove(0).finish();
        }
    }
}
