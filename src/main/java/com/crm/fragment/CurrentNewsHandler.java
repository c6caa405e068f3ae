/*
 * Takes the feed answer a load task posts to the fragment's uiHandler and applies it to the
 * fragment's shared fields on the UI thread. Both pull animations stop first. The answer is then
 * parsed, and the fragment's loadType decides whether the rows are added to the current list or
 * replace it with a new adapter.
 */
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
        // The view may not exist when the answer arrives, and then nothing is touched.
        if (fragment.listView == null) {
            return;
        }
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        // A null answer means the request failed, so only a toast is shown.
        if (msg.obj == null) {
            Toast.makeText(fragment.context, "加载失败!", Toast.LENGTH_SHORT).show();
            return;
        }
        fragment.responseJson = (JSONObject) msg.obj;
        List<CurrentBean_old> page = fragment.parseNewsList(fragment.responseJson);
        // The list view wraps the adapter in a HeaderViewListAdapter, so the adapter is unwrapped
        // before it is notified.
        if (fragment.loadType == 1 && fragment.newsList != null) {
            fragment.newsList.addAll(page);
            ((CurrentNewsAdapter) ((HeaderViewListAdapter) fragment.listView.getAdapter()).getWrappedAdapter())
                    .notifyDataSetChanged();
        } else {
            fragment.newsList = page;
            fragment.listView.setAdapter(new CurrentNewsAdapter(fragment.context, fragment.newsList));
            // Pull-up stays on only while pageIndex is below the answer's page count: pageIndex 2
            // with page 3 turns it on, and 3 with 3 turns it off.
            fragment.listView.setPullLoadEnable(fragment.pageIndex < fragment.responseJson.optInt("page"));
            fragment.listView.setRefreshTime(TimeUtils.getCurrentTimeInString());
        }
    }
}
