/*
 * Background request for a page of a filtered view. It posts p and name to the given address and
 * hands the answer to the fragment's refresh handler.
 */
package com.crm.fragment;

import com.crm.util.RequestHelper;

import java.util.HashMap;
import java.util.Map;

/** Asks a filtered view's address (m=Business&a=index&by=...) for a page: p, name. */
final class BusinessRefreshTask implements Runnable {

    private final BusinessFragment fragment;
    private final String url;
    private final int page;
    private final String keyword;
    private final int what;

    BusinessRefreshTask(BusinessFragment fragment, String url, int page, String keyword, int mode) {
        this.fragment = fragment;
        this.url = url;
        this.page = page;
        this.keyword = keyword;
        // Fixed when the task is made: page 1 replaces the list, a higher page appends to it, and
        // searchMode picks the main list or the search list.
        this.what = BusinessLoadHandler.what(fragment, page);
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("p", String.valueOf(page));
        params.put("name", keyword);
        RequestHelper.post(url, params, fragment.refreshHandler, what);
    }
}
