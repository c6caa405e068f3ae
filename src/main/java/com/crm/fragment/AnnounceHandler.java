/*
 * Receives announcement load results on the handler's thread and fills either the fragment's main
 * list or its search list. msg.what selects the target: 3 fills the search list, and any other
 * value replaces the main list and updates its refresh time. A null obj means the load failed, and
 * only a toast is shown.
 */
package com.crm.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.crm.adapter.AnnounceAdapter;
import com.crm.util.TimeUtils;

import org.json.JSONObject;

/** Shows the announcements: in the list (first load, refresh) or in the search dialog (mode 3). */
final class AnnounceHandler extends Handler {

    private final AnnouncementFragment fragment;

    AnnounceHandler(AnnouncementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // The fragment's view may already be gone when a late answer arrives; the answer is
        // dropped then.
        if (fragment.announceListView == null) {
            return;
        }
        // Stopped before the null check, so a failed load also ends the refresh indicator.
        fragment.announceListView.stopRefresh();
        if (msg.obj == null) {
            Toast.makeText(fragment.context, "加载失败!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (msg.what == 3) {
            fragment.searchJson = (JSONObject) msg.obj;
            fragment.searchResultList = fragment.parseList(fragment.searchJson);
            fragment.searchListView.setAdapter(new AnnounceAdapter(fragment.context, fragment.searchResultList));
            if (fragment.searchResultList.isEmpty()) {
                Toast.makeText(fragment.context, "没有搜索结果", Toast.LENGTH_SHORT).show();
            }
        } else {
            fragment.listJson = (JSONObject) msg.obj;
            fragment.announceList = fragment.parseList(fragment.listJson);
            fragment.announceAdapter = new AnnounceAdapter(fragment.context, fragment.announceList);
            fragment.announceListView.setAdapter(fragment.announceAdapter);
            fragment.announceListView.setRefreshTime(TimeUtils.getCurrentTimeInString());
        }
    }
}
