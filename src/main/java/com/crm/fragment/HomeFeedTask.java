/*
 * Builds the page parameter and posts the feed request through CrmHelper; it runs as a Runnable on
 * a worker thread.
 */
package com.crm.fragment;

import android.content.Context;
import android.os.Handler;

import com.crm.util.CrmHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for one page of the news feed (m=Index&a=home, p), the answer going to the handler with the
 * mode as what: 1 first load, 2 refresh or more.
 */
public class HomeFeedTask implements Runnable {

    private final Context context;
    private final Handler handler;
    private final int page;
    private final int mode;

    public HomeFeedTask(Context context, Handler handler, int page, int mode) {
        this.context = context;
        this.handler = handler;
        this.page = page;
        this.mode = mode;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("p", String.valueOf(page));
        // The mode goes to CrmHelper as the message what, and p is the page number as decimal
        // text, so page 3 gives "3".
        CrmHelper.getInstance(context).post("m=Index&a=home", params, handler, mode);
    }
}
