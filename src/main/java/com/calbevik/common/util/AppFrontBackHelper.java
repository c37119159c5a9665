/*
 * Reports when the app moves between foreground and background. It counts started screens from one
 * lifecycle-callback registration and calls the listener when that count leaves or reaches zero.
 * The count lives on the helper instance, so every callback from one registration shares it.
 */
package com.calbevik.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app comes to the front (its first screen starts) and goes to the back (its last
 * started screen stops).
 */
public class AppFrontBackHelper {
    /**
     * Number of screens started and not yet stopped. It never goes below zero as long as each stop
     * follows its own start.
     */
    private int startedCount = 0;

    public void register(Application application, OnAppStatusListener listener) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // When moving between screens, the next screen starts before the previous one
                // stops. The count goes 1, 2, 1 rather than dropping to 0, so in-app navigation
                // fires neither callback.
                startedCount++;
                if (startedCount == 1) {
                    listener.onFront();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                // Example: screen A starts (count 1, onFront), B starts (2), A stops (1), B stops
                // (0, onBack).
                if (startedCount == 0) {
                    listener.onBack();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }
}
