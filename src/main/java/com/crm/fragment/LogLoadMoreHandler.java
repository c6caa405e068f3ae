/*
 * Runs on the main looper. It parses a later page of logs and appends it to the adapter of
 * whichever list is showing, chosen by searchMode first and then by subMode. It then sets that
 * list's load flag back to 2 and stops its load-more spinner.
 */
package com.crm.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.crm.entity.DiaryGsonBean;

import org.json.JSONObject;

import java.util.List;

/** Adds a further page of logs to the list that asked for it and ends its load-more. */
class LogLoadMoreHandler extends Handler {
    private final LogFragment fragment;

    LogLoadMoreHandler(LogFragment fragment) {
        // Main looper, so the adapters and list views are updated on the UI thread.
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        JSONObject json = msg.obj == null ? new JSONObject() : (JSONObject) msg.obj;
        List<DiaryGsonBean.LogBeanList> list = LogFragment.callParseList(fragment, json);
        // Search takes precedence: while searchMode is 1, the page goes to the dialog's adapter
        // whether or not a filter is on, so both search flags are reset.
        if (fragment.searchMode == 1) {
            fragment.searchResultJson = json;
            fragment.searchLogAdapter.addItems(list);
            fragment.searchLogAdapter.notifyDataSetChanged();
            fragment.searchLoadFlag = 2;
            fragment.searchSubLoadFlag = 2;
            fragment.searchListView.stopLoadMore();
        } else if (fragment.subMode == 1) {
            fragment.subResultJson = json;
            fragment.subLogAdapter.addItems(list);
            fragment.subLogAdapter.notifyDataSetChanged();
            fragment.subPageLoadFlag = 2;
            fragment.listView.stopLoadMore();
        } else {
            fragment.resultJson = json;
            fragment.logAdapter.addItems(list);
            fragment.logAdapter.notifyDataSetChanged();
            fragment.pageLoadFlag = 2;
            fragment.listView.stopLoadMore();
        }
    }
}
