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
            f.searchResultJson = json;
            f.searchLogAdapter.addItems(list);
            f.searchLogAdapter.notifyDataSetChanged();
            f.searchLoadFlag = 2;
            f.searchSubLoadFlag = 2;
            f.searchListView.stopLoadMore();
        } else if (f.subMode == 1) {
            f.subResultJson = json;
            f.subLogAdapter.addItems(list);
            f.subLogAdapter.notifyDataSetChanged();
            f.loadFlag = 2;
            f.listView.stopLoadMore();
        } else {
            f.resultJson = json;
            f.logAdapter.addItems(list);
            f.logAdapter.notifyDataSetChanged();
            f.pageLoadFlag = 2;
            f.listView.stopLoadMore();
        }
    }
}
