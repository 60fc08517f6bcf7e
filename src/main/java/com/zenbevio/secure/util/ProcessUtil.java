package com.zenbevio.secure.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The module's open screens per calling process id; releasing a pid closes its screens.
 */
public class ProcessUtil {
    private static final SparseArray<List<Activity>> activities = new SparseArray<List<Activity>>();

    public static synchronized void addActivity(int pid, Activity activity) {
        List<Activity> list = activities.get(pid);
        if (list == null) {
            list = new ArrayList<Activity>();
            activities.put(pid, list);
        }
        list.add(activity);
    }

    public static synchronized void removeActivity(int pid, Activity activity) {
        List<Activity> list = activities.get(pid);
        if (list != null) {
            list.remove(activity);
        }
    }

    public static synchronized boolean hasActivities(int pid) {
        List<Activity> list = activities.get(pid);
        return list != null && !list.isEmpty();
    }

    /** Closes the pid's screens (on the main thread; the service calls this from its own). */
    public static synchronized void release(int pid) {
        List<Activity> list = activities.get(pid);
        activities.remove(pid);
        finish(list);
    }

    /** Closes every screen of every pid. */
    public static synchronized void clear() {
        List<Activity> all = new ArrayList<Activity>();
        for (int i = 0; i < activities.size(); i++) {
            all.addAll(activities.valueAt(i));
        }
        activities.clear();
        finish(all);
    }

    private static void finish(final List<Activity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Activity activity : list) {
                    activity.finish();
                }
            }
        });
    }
}
