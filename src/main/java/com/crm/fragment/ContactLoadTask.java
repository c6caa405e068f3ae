package com.crm.fragment;

import android.os.Handler;
import android.os.Message;

import com.crm.util.CrmHelper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the staff directory (all of it for an empty keyword) on its own thread. The answer goes
 * to the search list's handler when the search dialog is showing as the task is made, else to the
 * directory's.
 */
class ContactLoadTask implements Runnable {
    private final ContactFragment fragment;
    private final String keyword;
    private final Handler handler;

    ContactLoadTask(ContactFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
        boolean searching = fragment.searchDialog != null && fragment.searchDialog.isShowing();
        handler = searching ? fragment.refreshHandler : fragment.contactHandler;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", keyword);
        JSONObject json;
        try {
            json = CrmHelper.getInstance(fragment.context).post("m=user&a=contacts", params);
        } catch (Exception e) {
            e.printStackTrace();
            json = new JSONObject();
        }
        Message.obtain(handler, 0, json).sendToTarget();
    }
}
