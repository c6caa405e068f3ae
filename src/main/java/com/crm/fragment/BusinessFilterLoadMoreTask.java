/*
 * Background request for a further page of a filtered view. It posts only the page number to the
 * given address and leaves showing the answer to the fragment's refresh handler.
 */
package com.crm.fragment;

import com.crm.util.RequestHelper;

import java.util.HashMap;
import java.util.Map;

/** Asks a filtered view's address for a further page: p. */
final class BusinessFilterLoadMoreTask implements Runnable {

    private final BusinessFragment fragment;
    private final int page;
    private final String url;
    private final int what;

    BusinessFilterLoadMoreTask(BusinessFragment fragment, int page, String url) {
        this.fragment = fragment;
        this.page = page;
        this.url = url;
        // Computed at construction, so the search mode at that moment decides which list the
        // answer fills.
        this.what = BusinessLoadHandler.what(fragment, page);
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("p", String.valueOf(page));
        RequestHelper.post(url, params, fragment.refreshHandler, what);
    }
}
