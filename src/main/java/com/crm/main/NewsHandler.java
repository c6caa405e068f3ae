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
        final PersonalNewsActivity a = activity;
        if (msg.what == 1) {
            a.newsListView.setXListViewListener(new XListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                    a.refresh();
                }

                @Override
                public void onLoadMore() {
                    a.loadNextPage();
                }
            });
        }
        a.newsListView.stopRefresh();
        a.newsListView.stopLoadMore();
        if (msg.obj == null) {
            // A failed further page is asked for again by the next pull-up.
            if (a.loadMode == 1) {
                a.currentPage--;
            }
            Toast.makeText(a, "加载失败!", Toast.LENGTH_SHORT).show();
            return;
        }
        a.pageInfo = (JSONObject) msg.obj;
        List<CurrentBean_old> page = a.parseNewsList(a.pageInfo);
        if (a.loadMode == 1) {
            a.newsList.addAll(page);
            a.newsAdapter.notifyDataSetChanged();
        } else {
            a.newsList = page;
            a.newsAdapter = new PersonalNewsAdapter(a, a.newsList);
            a.newsListView.setAdapter(a.newsAdapter);
            a.newsListView.setPullLoadEnable(a.currentPage < a.pageInfo.optInt("page"));
            a.newsListView.setRefreshTime(TimeUtils.getCurrentTimeInString());
        }
    }
}
