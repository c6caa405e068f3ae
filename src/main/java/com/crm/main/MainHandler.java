package com.crm.main;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.crm.adapter.CurrentNewsAdapter;
import com.crm.entity.CurrentBean_old;
import com.crm.util.TimeUtils;

import org.json.JSONObject;

import java.util.List;

/**
 * Shows a page of the news feed: a further page (loadMode 1) is added, any other replaces the
 * list. The first answer (message 0) also hooks up the menu button and the list's pulls.
 */
final class MainHandler extends Handler {

    private final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        MainActivity a = activity;
        if (msg.what == 0) {
            a.bindListeners();
        }
        a.newsListView.stopRefresh();
        a.newsListView.stopLoadMore();
        if (msg.obj == null) {
            Toast.makeText(a, "加载失败!", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject json = (JSONObject) msg.obj;
        if (msg.what == 0) {
            a.newsJson = json;
        } else {
            a.pageJson = json;
        }
        a.totalPages = json.optInt("page");
        List<CurrentBean_old> page = a.parseNewsList(json);
        if (a.loadMode == 1 && a.newsList != null) {
            a.newsList.addAll(page);
            a.newsAdapter.notifyDataSetChanged();
        } else {
            a.newsList = page;
            a.newsAdapter = new CurrentNewsAdapter(a, a.newsList);
            a.newsListView.setAdapter(a.newsAdapter);
            a.newsListView.setPullLoadEnable(a.totalPages > 1);
            a.newsListView.setRefreshTime(TimeUtils.getCurrentTimeInString());
        }
    }
}
