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
        LogFragment f = fragment;
        JSONObject json = msg.obj == null ? new JSONObject() : (JSONObject) msg.obj;
        List<DiaryGsonBean.LogBeanList> list = LogFragment.callParseList(f, json);
        if (f.searchMode == 1) {
            if (f.searchSubMode == 1) {
                f.searchSubLogJson = json;
            } else {
                f.searchLogJson = json;
            }
            f.searchLogList = list;
            f.searchLogAdapter = new DiaryAdapter(list, f.context);
            f.searchListView.setAdapter(f.searchLogAdapter);
            f.searchListView.setPullLoadEnable(true);
        } else {
            if (f.subMode == 1) {
                f.subLogJson = json;
                f.subLogList = list;
                f.subLogAdapter = new DiaryAdapter(list, f.context);
                f.listView.setAdapter(f.subLogAdapter);
            } else {
                f.logJson = json;
                f.logList = list;
                f.logAdapter = new DiaryAdapter(list, f.context);
                f.listView.setAdapter(f.logAdapter);
            }
            f.listView.setPullLoadEnable(true);
            f.saveRefreshTime();
        }
        f.loadingDialog.dismiss();
    }
}
