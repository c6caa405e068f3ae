/*
 * Background keyword search within one filtered view. It posts the page and the name to that
 * view's address and sends the answer to the refresh handler.
 */
package com.crm.fragment;

import com.crm.util.RequestHelper;

import java.util.HashMap;
import java.util.Map;

/** Looks the keyword up in a filtered view (its address): p, name. */
final class BusinessSearchTask implements Runnable {

    private final BusinessFragment fragment;
    private final String page;
    private final String url;
    private final String keyword;
    private final int what;

    BusinessSearchTask(BusinessFragment fragment, String page, String url, String keyword) {
        this.fragment = fragment;
        this.page = page;
        this.url = url;
        this.keyword = keyword;
        // page arrives as text and must be a plain integer, or parsing throws; "1" gives a
        // first-page code, which is SEARCH while searchMode is 1.
        this.what = BusinessLoadHandler.what(fragment, Integer.parseInt(page));
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("p", page);
        params.put("name", keyword);
        RequestHelper.post(url, params, fragment.refreshHandler, what);
    }
}
