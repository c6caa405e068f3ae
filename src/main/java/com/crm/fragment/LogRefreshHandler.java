/*
 * Receives page-1 log answers on the main looper, parses them with LogFragment.callParseList and
 * replaces the visible list. That is the search dialog's list when searchMode is 1, otherwise the
 * filtered or unfiltered main list according to subMode. LogLoadMoreHandler later appends to the
 * adapter created here, and the dialog shown by the load task is always dismissed.
 */
package com.crm.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.crm.adapter.DiaryAdapter;
import com.crm.entity.DiaryGsonBean;

import org.json.JSONObject;

import java.util.List;

/**
 * Shows the first page of logs: in the search dialog's list while a search is on, else in the
 * main list (the filtered logs while a 我的/下属 filter is on).
 */
class LogRefreshHandler extends Handler {
    private final LogFragment fragment;

    LogRefreshHandler(LogFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        // A null answer becomes an empty object, so the parse and the final dismiss still run.
        JSONObject json = msg.obj == null ? new JSONObject() : (JSONObject) msg.obj;
        List<DiaryGsonBean.LogBeanList> list = LogFragment.callParseList(fragment, json);
        if (fragment.searchMode == 1) {
            // Only the stored JSON differs between a filtered and an unfiltered search; both share
            // one list and one adapter.
            if (fragment.searchSubMode == 1) {
                fragment.searchSubLogJson = json;
            } else {
                fragment.searchLogJson = json;
            }
            fragment.searchLogList = list;
            fragment.searchLogAdapter = new DiaryAdapter(list, fragment.context);
            fragment.searchListView.setAdapter(fragment.searchLogAdapter);
            fragment.searchListView.setPullLoadEnable(true);
        } else {
            if (fragment.subMode == 1) {
                fragment.subLogJson = json;
                fragment.subLogList = list;
                fragment.subLogAdapter = new DiaryAdapter(list, fragment.context);
                fragment.listView.setAdapter(fragment.subLogAdapter);
            } else {
                fragment.logJson = json;
                fragment.logList = list;
                fragment.logAdapter = new DiaryAdapter(list, fragment.context);
                fragment.listView.setAdapter(fragment.logAdapter);
            }
            fragment.listView.setPullLoadEnable(true);
            // Only main-list loads record the refresh time.
            fragment.saveRefreshTime();
        }
        fragment.loadingDialog.dismiss();
    }
}
