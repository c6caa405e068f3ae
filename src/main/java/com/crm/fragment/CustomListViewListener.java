/*
 * Sends pull gestures to the fragment's refresh and loadMore. The search button also sets this
 * listener on the search list, so both lists use the same calls.
 */
package com.crm.fragment;

import com.crm.listview.XListView;

/** Pull down refreshes the list, pull up (or 查看更多) loads its next page. */
final class CustomListViewListener implements XListView.IXListViewListener {

    private final CustomFragment fragment;

    CustomListViewListener(CustomFragment fragment) {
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
