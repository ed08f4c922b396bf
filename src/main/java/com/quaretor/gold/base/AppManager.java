/*
 * Keeps every registered activity in one static stack guarded by the instance's lock. Each
 * activity is added only once. The finish methods remove entries before finishing them, so a later
 * removal on destroy finds nothing left to remove. AppExit finishes everything and may then end
 * the process.
 */
package com.quaretor.gold.base;

import android.app.Activity;
import android.content.Context;

import java.util.Iterator;
import java.util.Stack;

/**
 * The stack of open activities: BaseActivity adds itself on create and removes itself on destroy;
 * screens close other screens by class and the app exits through {@link #AppExit}.
 */
public class AppManager {

    private static final Stack<Activity> activityStack = new Stack<>();
    private static final AppManager instance = new AppManager();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // Null and an activity already on the stack are both ignored, so an entry is never
        // doubled.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /** The activity added last, or null. */
    public synchronized Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /** Finishes the activity added last. */
    public synchronized void finishActivity() {
        finishActivity(currentActivity());
    }

    /** Removes the activity from the stack and finishes it unless it is already finishing. */
    public synchronized void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Removed even if it is already finishing, so the stack never keeps a closing activity.
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Finishes every open activity of the given class. */
    public synchronized void finishActivity(Class<?> cls) {
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // Matches the exact class only, so an instance of a subclass of cls is left open.
            if (activity.getClass().equals(cls)) {
                // Removal goes through the iterator, because removing from the stack directly
                // while looping would throw ConcurrentModificationException.
                iterator.remove();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    public synchronized void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared after the loop; finish only schedules destruction, so nothing removes entries
        // during the iteration.
        activityStack.clear();
    }

    /**
     * Closes every screen and leaves the app.
     *
     * @param context      any context
     * @param isBackground true keeps the process (the app only goes away from the screen); false also
     *                     ends the process
     */
    public void AppExit(Context context, Boolean isBackground) {
        finishAllActivity();
        // A null flag counts as false, so AppExit(context, null) also kills the process.
        if (isBackground == null || !isBackground) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
