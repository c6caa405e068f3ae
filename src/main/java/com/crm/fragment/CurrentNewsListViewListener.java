/*
 * Sends the feed list's pull gestures to the fragment: a pull down calls refresh and a pull up
 * calls loadMore.
 */
package com.crm.fragment;

import com.crm.listview.XListView;

/** Pull down refreshes the feed, pull up loads its next page. */
final class CurrentNewsListViewListener implements XListView.IXListViewListener {

    private final CurrentNewsFragment fragment;

    CurrentNewsListViewListener(CurrentNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refresh();
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore();
    }
}
