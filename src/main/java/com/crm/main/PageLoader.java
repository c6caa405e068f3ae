package com.crm.main;

import com.crm.util.CrmHelper;

import java.util.HashMap;
import java.util.Map;

/** Asks for one page of the news feed (m=Index&a=home, p); mode 1 first load, 2 refresh or more. */
final class PageLoader implements Runnable {

    private final MainActivity activity;
    private final int page;
    private final int mode;

    PageLoader(MainActivity activity, int page, int mode) {
        this.activity = activity;
        this.page = page;
        this.mode = mode;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("p", String.valueOf(page));
        CrmHelper.getInstance(activity).post("m=Index&a=home", params, activity.mainHandler, mode);
    }
}
