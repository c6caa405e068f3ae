/*
 * Opens the announcement screen's search dialog when the search bar is tapped, by calling
 * AnnouncementFragment.showSearchDialog.
 */
package com.crm.fragment;

import android.view.View;

/** The search bar of 公告: opens the search dialog. */
final class SearchClickListener implements View.OnClickListener {

    private final AnnouncementFragment fragment;

    SearchClickListener(AnnouncementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showSearchDialog();
    }
}
