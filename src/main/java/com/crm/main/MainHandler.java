/*
 * Receives home-feed answers on the handler's thread and updates MainActivity's list, adapter and
 * paging state in place. msg.what 0 marks the first answer: its JSON goes to newsJson and any
 * other answer's goes to pageJson. Pull listeners are bound only after the first answer arrives,
 * even a failed one. The items come from the activity's parseNewsList.
 */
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
        if (msg.what == 0) {
            activity.bindListeners();
        }
        // Both pull indicators are stopped before the null check, so a failed load does not leave
        // a spinner running.
        activity.newsListView.stopRefresh();
        activity.newsListView.stopLoadMore();
        if (msg.obj == null) {
            Toast.makeText(activity, "加载失败!", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject json = (JSONObject) msg.obj;
        if (msg.what == 0) {
            activity.newsJson = json;
        } else {
            activity.pageJson = json;
        }
        // "page" is read as the total page count; only a count above 1 enables pull-to-load on a
        // replace.
        activity.totalPages = json.optInt("page");
        List<CurrentBean_old> page = activity.parseNewsList(json);
        // Appending needs an existing list, so loadMode 1 with no list yet falls through to a full
        // replace.
        if (activity.loadMode == 1 && activity.newsList != null) {
            activity.newsList.addAll(page);
            activity.newsAdapter.notifyDataSetChanged();
        } else {
            activity.newsList = page;
            activity.newsAdapter = new CurrentNewsAdapter(activity, activity.newsList);
            activity.newsListView.setAdapter(activity.newsAdapter);
            activity.newsListView.setPullLoadEnable(activity.totalPages > 1);
            activity.newsListView.setRefreshTime(TimeUtils.getCurrentTimeInString());
        }
    }
}
