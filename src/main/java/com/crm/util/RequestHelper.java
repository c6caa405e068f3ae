/*
 * Wraps HttpUtils.FH_POST for handler-based screens, sending the in-memory session id and turning
 * each outcome into one Message.
 */
package com.crm.util;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The older screens' requests to a full address: posts the form fields with the session, and hands
 * the answer to handler as message what, its obj the answer's JSONObject (null when it failed).
 */
public class RequestHelper {

    public static void post(String url, Map<String, ?> params, final Handler handler, final int what) {
        // what doubles as the request code, so answers to different calls reach the handler under
        // their own what.
        HttpUtils.FH_POST(url, params, OtherStatic.getSession_id(), what, new HttpUtils.RequestCallback() {
            @Override
            public void RequestSuccess(Object json, int requestCode) {
                JSONObject answer = null;
                try {
                    // A body that is not JSON leaves answer null, so the handler sees it just as
                    // it sees a network failure.
                    answer = new JSONObject(json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.obtainMessage(what, answer).sendToTarget();
            }

            @Override
            public void RequestFailure(int errorNo, String msg, int requestCode) {
                handler.obtainMessage(what, null).sendToTarget();
            }
        });
    }
}
