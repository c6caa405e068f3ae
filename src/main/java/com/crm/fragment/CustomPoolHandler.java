/*
 * Applies each pool answer on the UI thread to either the pool list or the search dialog's list.
 * The message's what, set by CustomPoolLoadTask, makes the choice. The loading dialog is dismissed
 * and both pull animations are stopped first; then the rows replace the list for a first page or
 * are added to it for a later page.
 */
package com.crm.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.crm.adapter.CustomerListAdapter;
import com.crm.entity.CustomGsonBean;
import com.crm.listview.XListView;
import com.crm.util.TimeUtils;

import org.json.JSONObject;

import java.util.List;

/**
 * Shows a page of the pool: the first page replaces the list (the search dialog's while
 * searching), a further page is added to it.
 */
final class CustomPoolHandler extends Handler {

    /**
     * These use the same numbering as CustomHandler: odd values are first pages, the next value is
     * their later pages, and values from 3 up belong to the search list.
     */
    static final int LIST = 1, LIST_MORE = 2, SEARCH = 3, SEARCH_MORE = 4;

    private final CustomPoolFragment fragment;
    /**
     * This adapter is kept in the handler, not on the fragment. A SEARCH answer creates it and
     * SEARCH_MORE answers reuse it.
     */
    private CustomerListAdapter searchAdapter;

    CustomPoolHandler(CustomPoolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.loadingDialog.dismiss();
        XListView list = msg.what >= SEARCH ? fragment.searchListView : fragment.poolListView;
        list.stopRefresh();
        list.stopLoadMore();
        if (msg.obj == null) {
            Toast.makeText(fragment.context, "加载失败!", Toast.LENGTH_SHORT).show();
            return;
        }
        fragment.poolResponseJson = (JSONObject) msg.obj;
        // A status other than 1 only shows the info text; parsing and display go on.
        if (fragment.poolResponseJson.optInt("status") != 1) {
            Toast.makeText(fragment.context, fragment.poolResponseJson.optString("info"), Toast.LENGTH_SHORT).show();
        }
        List<CustomGsonBean.CustomerList> rows = fragment.parsePoolCustomers(fragment.poolResponseJson);
        if (msg.what == LIST) {
            fragment.poolList = rows;
            fragment.poolAdapter = new CustomerListAdapter(fragment.context, rows);
            list.setAdapter(fragment.poolAdapter);
            list.setPullLoadEnable(true);
            list.setRefreshTime(TimeUtils.getCurrentTimeInString());
        } else if (msg.what == SEARCH) {
            fragment.poolCustomers = rows;
            searchAdapter = new CustomerListAdapter(fragment.context, rows);
            list.setAdapter(searchAdapter);
            list.setPullLoadEnable(true);
        } else if (msg.what == LIST_MORE) {
            fragment.poolList.addAll(rows);
            fragment.poolAdapter.notifyDataSetChanged();
        } else {
            fragment.poolCustomers.addAll(rows);
            searchAdapter.notifyDataSetChanged();
        }
    }
}
