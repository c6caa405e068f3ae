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

    static final int LIST = 1, LIST_MORE = 2, SEARCH = 3, SEARCH_MORE = 4;

    final BusinessFragment fragment;

    BusinessLoadHandler(BusinessFragment fragment) {
        this.fragment = fragment;
    }

    /** The message a request's answer goes as: which list, and whether it is a further page. */
    static int what(BusinessFragment f, int page) {
        return (f.searchMode == 1 ? SEARCH : LIST) + (page > 1 ? 1 : 0);
    }

    @Override
    public void handleMessage(Message msg) {
        BusinessFragment f = fragment;
        f.loadingDialog.dismiss();
        XListView list = msg.what >= SEARCH ? f.searchListView : f.listView;
        if (list == f.listView) {
            f.updateRefreshTime();
        } else {
            list.stopLoadMore();
        }
        if (msg.obj == null) {
            Toast.makeText(f.context, "加载失败!", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject json = (JSONObject) msg.obj;
        if (json.optInt("status") != 1) {
            Toast.makeText(f.context, json.optString("info"), Toast.LENGTH_SHORT).show();
        }
        List<BusinessGsonBean.BusinessList> rows = f.parseBusinessList(json);
        if (msg.what == LIST) {
            f.listJson = json;
            f.businessList = rows;
            f.businessAdapter = new BusinessListAdapter(rows, f.context);
            list.setAdapter(f.businessAdapter);
            list.setPullLoadEnable(true);
        } else if (msg.what == SEARCH) {
            f.searchJson = json;
            f.searchList = rows;
            f.searchAdapter = new BusinessListAdapter(rows, f.context);
            list.setAdapter(f.searchAdapter);
            list.setPullLoadEnable(true);
        } else if (msg.what == LIST_MORE) {
            f.businessList.addAll(rows);
            f.businessAdapter.notifyDataSetChanged();
        } else {
            f.searchList.addAll(rows);
            f.searchAdapter.notifyDataSetChanged();
        }
    }
}
