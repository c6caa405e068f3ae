/*
 * Sends requests to the CRM server through one shared Volley queue, built lazily from the
 * application context. Both public methods turn the fields into strings, add the session as a
 * PHPSESSID cookie, and hand the caller's callback and requestCode to NormalPostRequest, which
 * reports back through RequestCallback. FH_UpLoad subclasses that request on the spot to replace
 * its body with a multipart one built from the fields and the files.
 */
package com.crm.util;

import com.android.volley.AuthFailureError;
import com.android.volley.NormalPostRequest;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Requests to the CRM server: form posts and multipart uploads, answered on the main thread. */
public class HttpUtils {

    /** What a request reports back; both methods run on the main thread. */
    public interface RequestCallback {
        void RequestSuccess(Object json, int requestCode);

        void RequestFailure(int errorNo, String msg, int requestCode);
    }

    /**
     * Created on first use from MyApplication.getInstance(), so nothing may be sent before the
     * application's onCreate has run.
     */
    private static RequestQueue queue;

    /**
     * Synchronized so that callers on different threads share one queue rather than each creating
     * its own.
     */
    private static synchronized RequestQueue queue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(MyApplication.getInstance());
        }
        return queue;
    }

    private static Map<String, String> header(String sessionId) {
        Map<String, String> header = new HashMap<String, String>();
        // With a null session id no Cookie entry is added to the headers.
        if (sessionId != null) {
            header.put("Cookie", "PHPSESSID=" + sessionId);
        }
        return header;
    }

    private static Map<String, String> strings(Map<String, ?> params) {
        Map<String, String> map = new HashMap<String, String>();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                // Values become text through String.valueOf, so an Integer 5 is sent as "5"; a
                // null value stays null rather than turning into "null".
                map.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        return map;
    }

    /** Posts the form fields to url with the session cookie. */
    public static void FH_POST(String url, Map<String, ?> params, String sessionId, int requestCode,
                               RequestCallback callback) {
        queue().add(new NormalPostRequest(Request.Method.POST, url, callback, requestCode,
                strings(params), header(sessionId)));
    }

    /** Posts the fields and the files at the given paths as multipart/form-data. */
    public static void FH_UpLoad(String url, Map<String, String> params, final List<String> paths,
                                 String sessionId, int requestCode, RequestCallback callback) {
        // The boundary differs per call by the current time in milliseconds; it must not appear
        // inside any part's content.
        final String boundary = "----crm" + System.currentTimeMillis();
        queue().add(new NormalPostRequest(Request.Method.POST, url, callback, requestCode,
                strings(params), header(sessionId)) {
            @Override
            public String getBodyContentType() {
                return "multipart/form-data; boundary=" + boundary;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try {
                    // Each field becomes a text part: the boundary line, a Content-Disposition
                    // naming the key, a blank line, then the value, all encoded as UTF-8.
                    for (Map.Entry<String, String> e : getParams().entrySet()) {
                        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
                                + e.getKey() + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
                    }
                    // File parts are named by their index, so two paths give parts img0 and img1;
                    // a null list sends only the fields.
                    for (int i = 0; paths != null && i < paths.size(); i++) {
                        File file = new File(paths.get(i));
                        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"img"
                                + i + "\"; filename=\"" + file.getName()
                                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                        InputStream in = new FileInputStream(file);
                        byte[] buf = new byte[8192];
                        // Copies the file in 8 KB chunks until read returns a count of zero or
                        // less.
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                        in.close();
                        // A CRLF ends each part's content before the next boundary line.
                        out.write("\r\n".getBytes("UTF-8"));
                    }
                    // The closing boundary, marked by the trailing two dashes, tells the server
                    // that no parts follow.
                    out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
                } catch (IOException e) {
                    // getBody may only throw AuthFailureError, so a missing or unreadable file is
                    // reported through it, carrying the IOException's text.
                    throw new AuthFailureError(e.toString());
                }
                return out.toByteArray();
            }
        });
    }
}
