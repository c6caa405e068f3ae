/*
 * Main-thread receiver for every business page request. msg.what, built by what(), tells which
 * list gets the rows and whether they replace it or extend it. A first page stores the JSON, the
 * rows and a new adapter on the fragment; a further page appends to the stored list, so a first
 * page must have arrived before it. BusinessRefreshHandler reuses all of this for the filtered
 * views.
 */
package com.crm.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.crm.adapter.BusinessListAdapter;
import com.crm.entity.BusinessGsonBean;
import com.crm.listview.XListView;

import org.json.JSONObject;

import java.util.List;

/**
 * Shows a page of businesses: the first page replaces the list (the search dialog's while
 * searching), a further page is added to it.
 */
class BusinessLoadHandler extends Handler {

    /**
     * LIST and SEARCH mark first pages, and adding 1 gives the further-page code; so any code of
     * SEARCH or above means the search list.
     */
    static final int LIST = 1, LIST_MORE = 2, SEARCH = 3, SEARCH_MORE = 4;

    final BusinessFragment fragment;

    BusinessLoadHandler(BusinessFragment fragment) {
        this.fragment = fragment;
    }

    /** The message a request's answer goes as: which list, and whether it is a further page. */
    static int what(BusinessFragment f, int page) {
        // For example, searchMode 1 with page 3 gives 3 + 1 = 4, which is SEARCH_MORE; page 1
        // outside a search gives 1 + 0 = 1, which is LIST.
        return (f.searchMode == 1 ? SEARCH : LIST) + (page > 1 ? 1 : 0);
    }

    @Override
    public void handleMessage(Message msg) {
        // Dismissed first, so the loading dialog also closes when the load has failed.
        fragment.loadingDialog.dismiss();
        XListView list = msg.what >= SEARCH ? fragment.searchListView : fragment.listView;
        if (list == fragment.listView) {
            fragment.updateRefreshTime();
        } else {
            list.stopLoadMore();
        }
        if (msg.obj == null) {
            Toast.makeText(fragment.context, "加载失败!", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject json = (JSONObject) msg.obj;
        // A non-1 status only adds a toast; the rows are still parsed and shown.
        if (json.optInt("status") != 1) {
            Toast.makeText(fragment.context, json.optString("info"), Toast.LENGTH_SHORT).show();
        }
        List<BusinessGsonBean.BusinessList> rows = fragment.parseBusinessList(json);
        if (msg.what == LIST) {
            fragment.listJson = json;
            fragment.businessList = rows;
            fragment.businessAdapter = new BusinessListAdapter(rows, fragment.context);
            list.setAdapter(fragment.businessAdapter);
            // Pull-up is enabled only once a first page is in place, since further pages append to
            // the list stored here.
            list.setPullLoadEnable(true);
        } else if (msg.what == SEARCH) {
            fragment.searchJson = json;
            fragment.searchList = rows;
            fragment.searchAdapter = new BusinessListAdapter(rows, fragment.context);
            list.setAdapter(fragment.searchAdapter);
            list.setPullLoadEnable(true);
        } else if (msg.what == LIST_MORE) {
            fragment.businessList.addAll(rows);
            fragment.businessAdapter.notifyDataSetChanged();
        } else {
            fragment.searchList.addAll(rows);
            fragment.searchAdapter.notifyDataSetChanged();
        }
    }
}
