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

    static final int LIST = 1, LIST_MORE = 2, SEARCH = 3, SEARCH_MORE = 4;

    private final CustomPoolFragment fragment;
    private CustomerListAdapter searchAdapter;

    CustomPoolHandler(CustomPoolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        CustomPoolFragment f = fragment;
        f.loadingDialog.dismiss();
        XListView list = msg.what >= SEARCH ? f.searchListView : f.poolListView;
        list.stopRefresh();
        list.stopLoadMore();
        if (msg.obj == null) {
            Toast.makeText(f.context, "加载失败!", Toast.LENGTH_SHORT).show();
            return;
        }
        f.poolResponseJson = (JSONObject) msg.obj;
        if (f.poolResponseJson.optInt("status") != 1) {
            Toast.makeText(f.context, f.poolResponseJson.optString("info"), Toast.LENGTH_SHORT).show();
        }
        List<CustomGsonBean.CustomerList> rows = f.parsePoolCustomers(f.poolResponseJson);
        if (msg.what == LIST) {
            f.poolList = rows;
            f.poolAdapter = new CustomerListAdapter(f.context, rows);
            list.setAdapter(f.poolAdapter);
            list.setPullLoadEnable(true);
            list.setRefreshTime(TimeUtils.getCurrentTimeInString());
        } else if (msg.what == SEARCH) {
            f.poolCustomers = rows;
            searchAdapter = new CustomerListAdapter(f.context, rows);
            list.setAdapter(searchAdapter);
            list.setPullLoadEnable(true);
        } else if (msg.what == LIST_MORE) {
            f.poolList.addAll(rows);
            f.poolAdapter.notifyDataSetChanged();
        } else {
            f.poolCustomers.addAll(rows);
            searchAdapter.notifyDataSetChanged();
        }
    }
}
