/*
 * Builds a message list request whose by value and reply code come from the constructor. The
 * three-argument form fixes them to receive and RECEIVED, while RefreshMessageTask passes send and
 * SENT, so one MessageHandler can route both kinds of answer.
 */
package com.crm.fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for a page of received messages; the answer reaches the fragment's MessageHandler. Mode 1 (the
 * first load) shows the dialog.
 */
class LoadMessageTask implements Runnable {

    private final MessageFragment fragment;
    private final int page;
    private final String by;
    private final int what;

    LoadMessageTask(MessageFragment fragment, int page, int mode) {
        this(fragment, page, mode, "receive", MessageHandler.RECEIVED);
    }

    LoadMessageTask(MessageFragment fragment, int page, int mode, String by, int what) {
        this.fragment = fragment;
        this.page = page;
        this.by = by;
        this.what = what;
        // Shown in the constructor, on the thread that creates the task, before run() starts.
        if (mode == 1) {
            fragment.loadingDialog.show();
        }
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("p", String.valueOf(page));
        params.put("by", by);
        fragment.crmHelper.post("m=message&a=index", params, fragment.refreshHandler, what);
    }
}
