/*
 * Keeps the live screens in creation order, newest last. All list changes happen under this
 * object's lock. The bulk-close methods copy or remove their targets inside the lock and call
 * finish only after leaving it.
 */
package com.zenreren.base.authentication.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈：BaseAuthenticationActivity and BaseActivity add themselves on create and remove
 * themselves on destroy, so the app can find or close its screens.
 */
public class LGActivityTack {
    private static volatile LGActivityTack instanse;
    /**
     * Newest at the end. addActivity skips null and entries already present, so each Activity
     * appears at most once.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static LGActivityTack getInstanse() {
        if (instanse == null) {
            synchronized (LGActivityTack.class) {
                if (instanse == null) {
                    instanse = new LGActivityTack();
                }
            }
        }
        return instanse;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 返回栈中最近的该类 Activity，没有则为 null
     */
    public synchronized Activity getActivityByClass(Class<?> cls) {
        // Searching from the end returns the newest match. Matching uses the exact class, so
        // subclasses of cls are not found.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i);
            if (a.getClass().equals(cls)) {
                return a;
            }
        }
        return null;
    }

    /**
     * 关闭该类 Activity 之上的所有 Activity
     */
    public void popUntilActivity(Class<?> cls) {
        List<Activity> toFinish = new ArrayList<>();
        synchronized (this) {
            // Walks from the newest entry and stops at the first exact-class match, which stays
            // open. For example, with [A, B, C, D] and cls B, it finishes D and C. If nothing
            // matches, every entry is finished.
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity a = activities.get(i);
                if (a.getClass().equals(cls)) {
                    break;
                }
                toFinish.add(a);
            }
            // Entries leave the list before finish is called, so their later removeActivity calls
            // find nothing to remove.
            activities.removeAll(toFinish);
        }
        for (Activity a : toFinish) {
            a.finish();
        }
    }

    /**
     * 关闭所有 Activity
     */
    public void removeAllActivity() {
        List<Activity> copy;
        synchronized (this) {
            copy = new ArrayList<>(activities);
            activities.clear();
        }
        for (Activity a : copy) {
            // Screens already finishing are skipped, so finish is not called on them a second
            // time.
            if (!a.isFinishing()) {
                a.finish();
            }
        }
    }

    /**
     * 退出应用：关闭所有 Activity
     */
    public void exit() {
        // Does exactly what removeAllActivity does.
        removeAllActivity();
    }
}
