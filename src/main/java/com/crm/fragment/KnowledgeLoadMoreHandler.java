package com.crm.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.crm.adapter.KnowledgeAdapter;
import com.crm.entity.KnowledgeGsonBean;

import org.json.JSONObject;

import java.util.List;

/** Adds a further page of articles to the list that asked for it and ends its load-more. */
class KnowledgeLoadMoreHandler extends Handler {
    private final KnowledgeFragment fragment;

    KnowledgeLoadMoreHandler(KnowledgeFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        KnowledgeFragment f = fragment;
        JSONObject json = msg.obj == null ? new JSONObject() : (JSONObject) msg.obj;
        List<KnowledgeGsonBean.UserkonwList> list = KnowledgeFragment.callParseList(f, json);
        KnowledgeAdapter adapter;
        if (f.searchMode == 1) {
            f.searchSubLoadFlag = 2;
            f.searchLoadFlag = 2;
            adapter = f.searchSubMode == 1 ? f.subSearchAdapter : f.searchAdapter;
            f.searchListView.stopLoadMore();
        } else if (f.subMode == 1) {
            f.subResultJson = json;
            f.subPageLoadFlag = 2;
            adapter = f.subAdapter;
            f.listView.stopLoadMore();
        } else {
            f.resultJson = json;
            f.pageLoadFlag = 2;
            adapter = f.knowledgeAdapter;
            f.listView.stopLoadMore();
        }
        adapter.addItems(list);
        adapter.notifyDataSetChanged();
    }
}
