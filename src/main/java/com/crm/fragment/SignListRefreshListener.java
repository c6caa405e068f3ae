/*
 * Connects the place list's pull-up to SignFragment.loadNextPage; the pull-down callback does
 * nothing.
 */
package com.crm.fragment;

import com.crm.listview.XListView;

/** The place list: pull up asks for the next page of places (it has no pull-down refresh). */
final class SignListRefreshListener implements XListView.IXListViewListener {

    private final SignFragment fragment;

    SignListRefreshListener(SignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        fragment.loadNextPage();
    }
}
