package com.crm.main;

import android.os.Message;
import android.view.View;

import com.crm.util.CrmHelper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads one log with its comments (m=User&a=mylog_view) on its own thread, for the page that was
 * added last (the opened log's page); the load handler fills that page.
 */
class LoadCurrentRunnable implements Runnable {
    /** Message kinds of the load handler. */
    static final int CURRENT = 1, NEXT = 2, PREV = 3;

    private final LogDetailsActivity activity;
    private final String logId;
    private final View page;
    private final int kind;

    LoadCurrentRunnable(LogDetailsActivity activity, String logId) {
        this(activity, logId, activity.pageViews.get(activity.pageViews.size() - 1), CURRENT);
    }

    LoadCurrentRunnable(LogDetailsActivity activity, String logId, View page, int kind) {
        this.activity = activity;
        this.logId = logId;
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("log_id", logId);
        JSONObject json;
        try {
            json = CrmHelper.getInstance(activity).post("m=User&a=mylog_view", params);
        } catch (Exception e) {
            e.printStackTrace();
            json = new JSONObject();
        }
        Message.obtain(activity.loadHandler, kind, new Object[]{page, json}).sendToTarget();
    }
}
