/*
 * Connects the received-messages list to MessageFragment: pull-down calls refresh and pull-up
 * calls loadNextPage. The sent list gets its own listener in SendClickListener.
 */
package com.crm.fragment;

import com.crm.listview.XListView;

/** Pull-down reloads the received messages, pull-up loads their next page. */
class XListViewRefreshListener implements XListView.IXListViewListener {

    private final MessageFragment fragment;

    XListViewRefreshListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refresh();
    }

    @Override
    public void onLoadMore() {
        fragment.loadNextPage();
    }
}
