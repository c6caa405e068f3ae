/*
 * A generic list-page request. It optionally shows the loading dialog through the handler, builds
 * p and the keyword under a caller-chosen parameter name, and posts them to Urls.getQian() plus
 * path through RequestHelper. The answer comes back on the same handler under the caller's what
 * code.
 */
package com.crm.fragment;

import android.app.Dialog;
import android.os.Handler;

import com.crm.util.RequestHelper;
import com.crm.util.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for a page of a list (path: p and the keyword under keywordName), the answer going to the
 * handler as what; mode 1 is the first load, which shows the loading dialog.
 */
class ListPageTask implements Runnable {

    private final Handler handler;
    private final Dialog loadingDialog;
    private final String path;
    private final String keywordName;
    private final int page;
    private final String keyword;
    private final int mode;
    private final int what;

    ListPageTask(Handler handler, Dialog loadingDialog, String path, String keywordName, int page,
            String keyword, int mode, int what) {
        this.handler = handler;
        this.loadingDialog = loadingDialog;
        this.path = path;
        this.keywordName = keywordName;
        this.page = page;
        this.keyword = keyword;
        this.mode = mode;
        this.what = what;
    }

    @Override
    public void run() {
        if (mode == 1) {
            // The show is posted to the handler so it runs on that handler's thread rather than on
            // the thread running this task.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.show();
                }
            });
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("p", String.valueOf(page));
        // The keyword is put exactly as given, under whichever parameter name the caller chose.
        params.put(keywordName, keyword);
        RequestHelper.post(Urls.getQian() + path, params, handler, what);
    }
}
