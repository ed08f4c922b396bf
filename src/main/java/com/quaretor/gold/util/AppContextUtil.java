/*
 * Finds the process's Application through ActivityThread.currentApplication by reflection and
 * caches its application context on first use. A failed lookup returns null and caches nothing, so
 * a later call tries again.
 */
package com.quaretor.gold.util;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * The application context for code that is not handed one (toasts, the database, pull-to-refresh
 * headers): the Application of the running process, as the framework's ActivityThread knows it.
 * Read once and kept; null only before the process has an Application.
 */
public class AppContextUtil {

    /**
     * volatile so the double check in get sees a context written by another thread fully set.
     */
    private static volatile Context context;

    public static Context get() {
        if (context == null) {
            synchronized (AppContextUtil.class) {
                if (context == null) {
                    Application application = currentApplication();
                    // No Application yet leaves context null, so the next call looks it up again.
                    if (application != null) {
                        context = application.getApplicationContext() != null
                                ? application.getApplicationContext() : application;
                    }
                }
            }
        }
        return context;
    }

    private static Application currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method method = activityThread.getMethod("currentApplication");
            return (Application) method.invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
