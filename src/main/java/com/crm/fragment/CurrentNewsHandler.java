package com.crm.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.HeaderViewListAdapter;
import android.widget.Toast;

import com.crm.adapter.CurrentNewsAdapter;
import com.crm.entity.CurrentBean_old;
import com.crm.util.TimeUtils;

import org.json.JSONObject;

import java.util.List;

/** Shows a feed page: the first load and a refresh replace the list, a further page is added. */
final class CurrentNewsHandler extends Handler {

    private final CurrentNewsFragment fragment;

    CurrentNewsHandler(CurrentNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        CurrentNewsFragment f = fragment;
        if (f.listView == null) {
            return;
        }
        f.listView.stopRefresh();
        f.listView.stopLoadMore();
        if (msg.obj == null) {
            Toast.makeText(f.context, "加载失败!", Toast.LENGTH_SHORT).show();
            return;
        }
        f.responseJson = (JSONObject) msg.obj;
        List<CurrentBean_old> page = f.parseNewsList(f.responseJson);
        if (f.loadType == 1 && f.newsList != null) {
            f.newsList.addAll(page);
            ((CurrentNewsAdapter) ((HeaderViewListAdapter) f.listView.getAdapter()).getWrappedAdapter())
                    .notifyDataSetChanged();
        } else {
            f.newsList = page;
            f.listView.setAdapter(new CurrentNewsAdapter(f.context, f.newsList));
            f.listView.setPullLoadEnable(f.pageIndex < f.responseJson.optInt("page"));
            f.listView.setRefreshTime(TimeUtils.getCurrentTimeInString());
        }
    }
}
