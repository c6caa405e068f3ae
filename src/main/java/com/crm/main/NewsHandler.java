/*
 * Receives PersonalNewsActivity's page answers, where what 1 is the first load, matching
 * NewsPageLoader's mode 1. It stores the answer in pageInfo, parses it with the activity's
 * parseNewsList, and then appends or replaces depending on loadMode. On failure it steps
 * currentPage back so the page number matches the pages actually shown.
 */
package com.crm.main;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.crm.adapter.PersonalNewsAdapter;
import com.crm.entity.CurrentBean_old;
import com.crm.listview.XListView;
import com.crm.util.TimeUtils;

import org.json.JSONObject;

import java.util.List;

/**
 * Shows a page of the user's news: a further page (loadMode 1) is added, any other replaces the
 * list. The first answer also hooks up pull-to-refresh and pull-to-load.
 */
final class NewsHandler extends Handler {

    private final PersonalNewsActivity activity;

    NewsHandler(PersonalNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The pull listener is attached only on the first-load answer, so pulls cannot start
        // before one answer has arrived, even a failed one.
        if (msg.what == 1) {
            activity.newsListView.setXListViewListener(new XListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                    activity.refresh();
                }

                @Override
                public void onLoadMore() {
                    activity.loadNextPage();
                }
            });
        }
        activity.newsListView.stopRefresh();
        activity.newsListView.stopLoadMore();
        if (msg.obj == null) {
            // A failed further page is asked for again by the next pull-up.
            if (activity.loadMode == 1) {
                activity.currentPage--;
            }
            Toast.makeText(activity, "加载失败!", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.pageInfo = (JSONObject) msg.obj;
        List<CurrentBean_old> page = activity.parseNewsList(activity.pageInfo);
        if (activity.loadMode == 1) {
            // Appending relies on newsList and newsAdapter already set by an earlier replace.
            activity.newsList.addAll(page);
            activity.newsAdapter.notifyDataSetChanged();
        } else {
            activity.newsList = page;
            activity.newsAdapter = new PersonalNewsAdapter(activity, activity.newsList);
            activity.newsListView.setAdapter(activity.newsAdapter);
            // Pull-to-load stays on while currentPage is below the total in "page": for example,
            // page 1 of 3 enables it and page 3 of 3 disables it. This check runs only on a
            // replace.
            activity.newsListView.setPullLoadEnable(activity.currentPage < activity.pageInfo.optInt("page"));
            activity.newsListView.setRefreshTime(TimeUtils.getCurrentTimeInString());
        }
    }
}
