/*
 * Posts page 1 of m=Index&a=home through CrmHelper, so the reply reaches the main activity's
 * mainHandler as message 0.
 */
package com.crm.main;

import com.crm.util.CrmHelper;

import java.util.HashMap;
import java.util.Map;

/** Asks for the first page of the news feed (m=Index&a=home); MainHandler gets it as message 0. */
final class InitialLoadTask implements Runnable {

    private final MainActivity activity;

    InitialLoadTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("p", "1");
        CrmHelper.getInstance(activity).post("m=Index&a=home", params, activity.mainHandler, 0);
    }
}
