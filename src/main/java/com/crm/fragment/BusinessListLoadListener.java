/*
 * Connects the list view's pull callbacks to the fragment's refreshData and loadMore. The same
 * listener type serves both the main list and the search dialog's list.
 */
package com.crm.fragment;

import com.crm.listview.XListView;

/** Pull down refreshes the list, pull up (or 查看更多) loads its next page. */
final class BusinessListLoadListener implements XListView.IXListViewListener {

    private final BusinessFragment fragment;

    BusinessListLoadListener(BusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshData();
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore();
    }
}
