/*
 * Applies each customer answer, posted on the UI thread, to either the main list or the search
 * dialog's list. The message's what comes from what(), which uses listMode and the page number,
 * and it picks the target view and whether the rows replace or extend that list. The loading
 * dialog is dismissed and both pull animations are stopped before anything else, so a failed
 * request never leaves them running.
 */
package com.crm.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.crm.adapter.CustomerListAdapter;
import com.crm.entity.CustomGsonBean.CustomerList;
import com.crm.listview.XListView;
import com.crm.util.TimeUtils;

import org.json.JSONObject;

import java.util.List;

/**
 * Shows a customer page: the first page replaces the list (the search dialog's while searching),
 * a further page is added to it.
 */
final class CustomHandler extends Handler {

    /**
     * Odd values are first pages and the next value is the later pages of the same list; values
     * from 3 up belong to the search list.
     */
    static final int LIST = 1, LIST_MORE = 2, SEARCH = 3, SEARCH_MORE = 4;

    private final CustomFragment fragment;

    CustomHandler(CustomFragment fragment) {
        this.fragment = fragment;
    }

    /** The message a request's answer goes as: which list, and whether it is a further page. */
    static int what(CustomFragment f, int page) {
        // For example, listMode 1 with page 3 gives SEARCH + 1 = SEARCH_MORE, and listMode 2 with
        // page 1 gives LIST.
        return (f.listMode == 1 ? SEARCH : LIST) + (page > 1 ? 1 : 0);
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.loadingDialog.dismiss();
        XListView list = msg.what >= SEARCH ? fragment.searchListView : fragment.listView;
        list.stopRefresh();
        list.stopLoadMore();
        if (msg.obj == null) {
            Toast.makeText(fragment.context, "加载失败!", Toast.LENGTH_SHORT).show();
            return;
        }
        fragment.responseJson = (JSONObject) msg.obj;
        // A status other than 1 only shows the server's info text; the rows are still parsed and
        // shown.
        if (fragment.responseJson.optInt("status") != 1) {
            Toast.makeText(fragment.context, fragment.responseJson.optString("info"), Toast.LENGTH_SHORT).show();
        }
        List<CustomerList> rows = fragment.parseCustomers(fragment.responseJson);
        if (msg.what == LIST) {
            fragment.customerList = rows;
            fragment.customerAdapter = new CustomerListAdapter(fragment.context, rows);
            list.setAdapter(fragment.customerAdapter);
            list.setPullLoadEnable(true);
            list.setRefreshTime(TimeUtils.getCurrentTimeInString());
        } else if (msg.what == SEARCH) {
            fragment.searchResults = rows;
            fragment.filterAdapter = new CustomerListAdapter(fragment.context, rows);
            list.setAdapter(fragment.filterAdapter);
            list.setPullLoadEnable(true);
        } else if (msg.what == LIST_MORE) {
            fragment.customerList.addAll(rows);
            fragment.customerAdapter.notifyDataSetChanged();
        } else {
            fragment.searchResults.addAll(rows);
            fragment.filterAdapter.notifyDataSetChanged();
        }
    }
}
