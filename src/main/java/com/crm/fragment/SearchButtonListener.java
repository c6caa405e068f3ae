package com.crm.fragment;

import android.view.View;
import android.widget.Toast;

/** 搜索: looks the keyword up; the results show in the dialog's list. */
final class SearchButtonListener implements View.OnClickListener {

    private final AnnouncementFragment fragment;

    SearchButtonListener(AnnouncementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.keyword == null || fragment.keyword.length() == 0) {
            Toast.makeText(fragment.context, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(new LoadAnnounceTask(fragment, 1, fragment.keyword, 3)).start();
    }
}
