/*
 * Receives the answer to a page-1 knowledge request on the main looper and parses it with
 * KnowledgeFragment.callParseList. It stores the JSON, the list and a new adapter in one of four
 * field sets, chosen by searchMode and then by searchSubMode or subMode, so that later pages can
 * append to the matching adapter. It always ends by dismissing the loading dialog that the load
 * task showed.
 */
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
        // Bound to the main looper so the list views and the dialog are touched on the UI thread,
        // whichever thread delivers the answer.
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        // A null obj becomes an empty JSONObject, so the parse gets an object to work on and the
        // flow still reaches the dialog dismissal.
        JSONObject json = msg.obj == null ? new JSONObject() : (JSONObject) msg.obj;
        List<KnowledgeGsonBean.UserkonwList> list = KnowledgeFragment.callParseList(fragment, json);
        // searchMode 1 is set by the search button and set back to 2 when the dialog closes; while
        // it is 1, the main list is left untouched.
        if (fragment.searchMode == 1) {
            KnowledgeAdapter adapter = new KnowledgeAdapter(list, fragment.context);
            // searchSubMode 1 means the search runs inside the chosen category, so those results
            // are kept apart from an all-category search.
            if (fragment.searchSubMode == 1) {
                fragment.searchSubJson = json;
                fragment.subSearchList = list;
                fragment.subSearchAdapter = adapter;
            } else {
                fragment.searchJson = json;
                fragment.searchList = list;
                fragment.searchAdapter = adapter;
            }
            fragment.searchListView.setAdapter(adapter);
            // Re-enables pull-to-load-more now that a fresh first page is in place.
            fragment.searchListView.setPullLoadEnable(true);
        } else {
            if (fragment.subMode == 1) {
                fragment.subKnowledgeJson = json;
                fragment.subList = list;
                fragment.subAdapter = new KnowledgeAdapter(list, fragment.context);
                fragment.listView.setAdapter(fragment.subAdapter);
            } else {
                fragment.knowledgeJson = json;
                fragment.knowledgeList = list;
                fragment.knowledgeAdapter = new KnowledgeAdapter(list, fragment.context);
                fragment.listView.setAdapter(fragment.knowledgeAdapter);
            }
            fragment.listView.setPullLoadEnable(true);
            // Only main-list reloads record the refresh time; search results do not.
            fragment.saveRefreshTime();
        }
        fragment.loadingDialog.dismiss();
    }
}
