package com.crm.util;

import android.content.Context;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The older screens' data helper: sends their requests (answered to a Handler, or, from a load
 * task's own thread, waited for) and clears the app's cache.
 */
public class CrmHelper {

    private static CrmHelper instance;
    private final Context context;

    private CrmHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized CrmHelper getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new CrmHelper(context);
        }
        return instance;
    }

    /**
     * Posts params to Urls.getQian() + query with the session; the answer reaches handler as
     * message what, its obj the answer's JSONObject, or null when the request failed.
     */
    public void post(String query, Map<String, ?> params, final Handler handler, final int what) {
        HttpUtils.FH_POST(Urls.getQian() + query, params, OtherStatic.getSession_id(), what,
                new HttpUtils.RequestCallback() {
                    @Override
                    public void RequestSuccess(Object json, int requestCode) {
                        JSONObject answer = null;
                        try {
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

    /** Deletes the cached files (images, pages, answers); the ACache settings stay. */
    public void clearCache() {
        File[] files = context.getCacheDir().listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (!files[i].getName().equals("ACache")) {
                delete(files[i]);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    /**
     * Posts the form fields to Urls.getQian() + action ("m=X&a=y...") with the session cookie and
     * answers the JSON object the server sends back.
     */
    public JSONObject post(String action, Map<String, String> params) throws IOException, JSONException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(Urls.getQian() + action).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if (OtherStatic.getSession_id() != null) {
                conn.setRequestProperty("Cookie", "PHPSESSID=" + OtherStatic.getSession_id());
            }
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                text.write(buf, 0, n);
            }
            in.close();
            return new JSONObject(text.toString("UTF-8"));
        } finally {
            conn.disconnect();
        }
    }
}
