/*
 * A singleton that keeps no list of its own: addActivity hands the screen to MyApplication, which
 * holds it.
 */
package com.crm.util;

import android.app.Activity;

/** The older screens register here; the application keeps the list. */
public class ActivityCollector {

    private static final ActivityCollector instance = new ActivityCollector();

    public static ActivityCollector getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        MyApplication.getInstance().addActivity(activity);
    }
}
