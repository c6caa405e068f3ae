/*
 * Routes the list's pulls to the main activity: a pull down calls refresh and a pull up calls
 * loadNextPage.
 */
package com.crm.main;

import com.crm.listview.XListView;

/** The home news list: pull down refreshes it, pull up loads its next page. */
final class ListRefreshListener implements XListView.IXListViewListener {

    private final MainActivity activity;

    ListRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refresh();
    }

    @Override
    public void onLoadMore() {
        activity.loadNextPage();
    }
}
