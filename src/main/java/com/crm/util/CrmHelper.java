package com.crm.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The older screens' requests: their load tasks run on their own threads and call {@link #post}
 * there, which waits for the server's answer.
 */
public class CrmHelper {

    private static CrmHelper instance;

    /** The one helper; the address and session come from Urls and OtherStatic. */
    public static synchronized CrmHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CrmHelper();
        }
        return instance;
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
