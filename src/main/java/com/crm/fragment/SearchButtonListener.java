/*
 * The same button acts as cancel when the keyword is empty, closing the dialog and bringing the
 * search bar back. Otherwise page 1 is fetched on a new thread with mode 3, which uiHandler treats
 * as a search.
 */
package com.crm.fragment;

import android.view.View;

/** 搜索: looks the keyword up, the results show in the dialog's list; 取消 (no text) closes it. */
final class SearchButtonListener implements View.OnClickListener {

    private final AnnouncementFragment fragment;

    SearchButtonListener(AnnouncementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.keyword == null || fragment.keyword.length() == 0) {
            fragment.dialog.dismiss();
            fragment.searchLayout.setVisibility(View.VISIBLE);
            return;
        }
        new Thread(new LoadAnnounceTask(fragment, 1, fragment.keyword, 3)).start();
    }
}
