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
        AnnouncementFragment f = fragment;
        if (f.announceListView == null) {
            return;
        }
        f.announceListView.stopRefresh();
        if (msg.obj == null) {
            Toast.makeText(f.context, "加载失败!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (msg.what == 3) {
            f.searchJson = (JSONObject) msg.obj;
            f.searchResultList = f.parseList(f.searchJson);
            f.newsListView.setAdapter(new AnnounceAdapter(f.context, f.searchResultList));
            if (f.searchResultList.isEmpty()) {
                Toast.makeText(f.context, "没有搜索结果", Toast.LENGTH_SHORT).show();
            }
        } else {
            f.listJson = (JSONObject) msg.obj;
            f.announceList = f.parseList(f.listJson);
            f.announceAdapter = new AnnounceAdapter(f.context, f.announceList);
            f.announceListView.setAdapter(f.announceAdapter);
            f.announceListView.setRefreshTime(TimeUtils.getCurrentTimeInString());
        }
    }
}
