package com.zenreren.common.app;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Process-wide stack of open activities: screens add themselves when created and remove
 * themselves when destroyed, so others can ask whether a screen is open or close it.
 */
public class AppManager {

    private static AppManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    protected AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** True when an activity of this class is on the stack and not finishing. */
    public synchronized boolean isActivityExist(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /** Finishes and removes every activity of this class. */
    public synchronized void finishActivity(Class<?> cls) {
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass().equals(cls)) {
                it.remove();
                activity.finish();
            }
        }
    }

    /** Finishes every activity on the stack and empties it. */
    public synchronized void finishAllActivity() {
        Stack<Activity> copy = new Stack<>();
        copy.addAll(activityStack);
        activityStack.clear();
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
