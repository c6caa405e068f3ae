/*
 * Connects the announcement list's pull-down to AnnouncementFragment.reloadData, which reloads the
 * whole list; the pull-up callback is left empty.
 */
package com.crm.fragment;

import com.crm.listview.XListView;

/** The announcement list: pull down reloads it (it has no further pages). */
final class XListListener implements XListView.IXListViewListener {

    private final AnnouncementFragment fragment;

    XListListener(AnnouncementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reloadData();
    }

    @Override
    public void onLoadMore() {
    }
}
