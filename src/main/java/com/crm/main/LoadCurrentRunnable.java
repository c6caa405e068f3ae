/*
 * Fetches one log with its comments and hands the result to LogDetailsActivity's loadHandler. The
 * message's what is kind and its obj is {page view, answer}. The short constructor takes the last
 * view in pageViews at construction, so it must be built after the opened log's page is added.
 * Failures and unparsable replies send an empty JSONObject, so each callback still sends one
 * message.
 */
package com.crm.main;

import android.os.Message;
import android.view.View;

import com.crm.util.HttpUtils;
import com.crm.util.OtherStatic;
import com.crm.util.Urls;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests one log with its comments (m=User&a=mylog_view) for the page that was added last (the
 * opened log's page); the load handler fills that page from the answer.
 */
class LoadCurrentRunnable implements Runnable {
    /** Message kinds of the load handler. */
    static final int CURRENT = 1, NEXT = 2, PREV = 3;

    private final LogDetailsActivity activity;
    private final String logId;
    private final View page;
    private final int kind;

    LoadCurrentRunnable(LogDetailsActivity activity, String logId) {
        // With three pages added, the view at index 2 is chosen.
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
        // kind doubles as the request code; the callbacks use the field, not the code passed back.
        HttpUtils.FH_POST(Urls.getQian() + "m=User&a=mylog_view", params, OtherStatic.getSession_id(), kind,
                new HttpUtils.RequestCallback() {
                    @Override
                    public void RequestSuccess(Object json, int requestCode) {
                        try {
                            answer(new JSONObject(json.toString()));
                        } catch (JSONException e) {
                            answer(new JSONObject());
                        }
                    }

                    @Override
                    public void RequestFailure(int errorNo, String msg, int requestCode) {
                        answer(new JSONObject());
                    }
                });
    }

    private void answer(JSONObject json) {
        // Message.obtain takes a pooled message and sendToTarget queues it on loadHandler, so the
        // page is filled on that handler's looper thread.
        Message.obtain(activity.loadHandler, kind, new Object[]{page, json}).sendToTarget();
    }
}
