/*
 * A singleton tied to the application context. post forwards requests to RequestHelper with the
 * server's base address prefixed. clearCache empties the cache folder except the directory ACache
 * uses.
 */
package com.crm.util;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.util.Map;

/** The older screens' data helper: sends their requests (answered to a Handler) and clears the app's cache. */
public class CrmHelper {

    private static CrmHelper instance;
    private final Context context;

    private CrmHelper(Context context) {
        // The fallback to the given context covers an application context of null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized CrmHelper getInstance(Context context) {
        // The instance is rebuilt whenever the application context differs from the one it holds.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new CrmHelper(context);
        }
        return instance;
    }

    /**
     * Posts params to Urls.getQian() + query with the session; the answer reaches handler as
     * message what, its obj the answer's JSONObject, or null when the request failed.
     */
    public void post(String query, Map<String, ?> params, Handler handler, int what) {
        RequestHelper.post(Urls.getQian() + query, params, handler, what);
    }

    /** Deletes the cached files (images, pages, answers); the ACache settings stay. */
    public void clearCache() {
        File[] files = context.getCacheDir().listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            // Only the top-level ACache folder is spared; ACache keeps its files there.
            if (!files[i].getName().equals("ACache")) {
                delete(files[i]);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            // Children go first because a directory must be empty to be deleted; for a plain file
            // listFiles gives null and the loop ends at once. Failed deletes are ignored.
            delete(children[i]);
        }
        file.delete();
    }
}
