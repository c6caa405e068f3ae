package com.crm.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.crm.adapter.KnowledgeAdapter;
import com.crm.entity.KnowledgeGsonBean;

import org.json.JSONObject;

import java.util.List;

/**
 * Shows the first page of articles: in the search dialog's list while a search is on, else in the
 * main list (a category's articles while one is chosen). The answer of the unfiltered list is kept
 * in knowledgeJson, where the category popup reads the categories.
 */
class KnowledgeRefreshHandler extends Handler {
    private final KnowledgeFragment fragment;

    KnowledgeRefreshHandler(KnowledgeFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        KnowledgeFragment f = fragment;
        JSONObject json = msg.obj == null ? new JSONObject() : (JSONObject) msg.obj;
        List<KnowledgeGsonBean.UserkonwList> list = KnowledgeFragment.callParseList(f, json);
        if (f.searchMode == 1) {
            KnowledgeAdapter adapter = new KnowledgeAdapter(list, f.context);
            if (f.searchSubMode == 1) {
                f.searchSubJson = json;
                f.subSearchList = list;
                f.subSearchAdapter = adapter;
            } else {
                f.searchJson = json;
                f.searchList = list;
                f.searchAdapter = adapter;
            }
            f.searchListView.setAdapter(adapter);
            f.searchListView.setPullLoadEnable(true);
        } else {
            if (f.subMode == 1) {
                f.subKnowledgeJson = json;
                f.subList = list;
                f.subAdapter = new KnowledgeAdapter(list, f.context);
                f.listView.setAdapter(f.subAdapter);
            } else {
                f.knowledgeJson = json;
                f.knowledgeList = list;
                f.knowledgeAdapter = new KnowledgeAdapter(list, f.context);
                f.listView.setAdapter(f.knowledgeAdapter);
            }
            f.listView.setPullLoadEnable(true);
            f.saveRefreshTime();
        }
        f.loadingDialog.dismiss();
    }
}
