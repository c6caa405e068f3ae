/*
 * Handles a load-more answer on the main looper. It parses the answer with the fragment's list
 * parser and adds the rows to one of four adapters. The fragment's mode fields choose the target
 * in a fixed order: search first, then category, then the full list.
 */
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
        // Binding to the main looper lets this handler be built on any thread and still update
        // views.
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        // A null answer becomes an empty JSON object, so the parser still runs on it.
        JSONObject json = msg.obj == null ? new JSONObject() : (JSONObject) msg.obj;
        List<KnowledgeGsonBean.UserkonwList> list = KnowledgeFragment.callParseList(fragment, json);
        KnowledgeAdapter adapter;
        if (fragment.searchMode == 1) {
            // During a search, searchSubMode 1 picks subSearchAdapter and any other value picks
            // searchAdapter; both search flags are set to 2.
            fragment.searchSubLoadFlag = 2;
            fragment.searchLoadFlag = 2;
            adapter = fragment.searchSubMode == 1 ? fragment.subSearchAdapter : fragment.searchAdapter;
            fragment.searchListView.stopLoadMore();
        } else if (fragment.subMode == 1) {
            // Outside a search, the answer also replaces subResultJson or resultJson, so the
            // stored JSON is the last page this handler received.
            fragment.subResultJson = json;
            fragment.subPageLoadFlag = 2;
            adapter = fragment.subAdapter;
            fragment.listView.stopLoadMore();
        } else {
            fragment.resultJson = json;
            fragment.pageLoadFlag = 2;
            adapter = fragment.knowledgeAdapter;
            fragment.listView.stopLoadMore();
        }
        adapter.addItems(list);
        adapter.notifyDataSetChanged();
    }
}
