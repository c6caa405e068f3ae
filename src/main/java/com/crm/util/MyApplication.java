/*
 * Application subclass that publishes itself through a static getter in onCreate and follows every
 * activity's life cycle. It keeps a list of the open screens, adding each when it is created and
 * removing it when it is destroyed. exit finishes them all, and the static helpers colour a
 * screen's status bar and unregister push.
 */
package com.crm.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

/** The application: keeps the open activities so that the app can close them all. */
public class MyApplication extends Application {

    /**
     * Null until onCreate runs; HttpUtils, OtherStatic and Urls read it.
     */
    private static MyApplication instance;
    /**
     * Filled and emptied by the life-cycle callbacks registered in onCreate.
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                addActivity(activity);
            }

            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }
        });
    }

    /** Gives a screen's status bar the theme colour. */
    public static void initWindow(Activity activity) {
        // setStatusBarColor exists from API 21 on; older devices keep their default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(OtherStatic.getThemColor(activity));
        }
    }

    public void addActivity(Activity activity) {
        // Skips an activity already in the list, so a screen that also calls this itself is not
        // counted twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /** Closes every open screen. */
    public void exit() {
        // Iterates over a copy so that the list can change while the screens finish without
        // breaking the loop.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
    }

    /** Closes every open screen but the sign-in screen; this app has none. */
    public void exitexceptLoginActivity(Activity current) {
        // The current screen is finished along with all the rest.
        exit();
    }

    /** Stops the push service for this device. */
    public static void UnregistXGPush(Context context) {
        XGPushManager.unregisterPush(context);
    }
}
