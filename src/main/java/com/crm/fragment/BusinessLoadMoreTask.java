/*
 * Background request for page p of all businesses, sent without a keyword. The answer goes to the
 * fragment's load handler under the message code fixed at construction.
 */
package com.crm.fragment;

import com.crm.util.RequestHelper;
import com.crm.util.Urls;

import java.util.HashMap;
import java.util.Map;

/** Asks for a further page of all businesses (m=Business&a=index: p). */
final class BusinessLoadMoreTask implements Runnable {

    private final BusinessFragment fragment;
    private final int page;
    private final int what;

    BusinessLoadMoreTask(BusinessFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
        // A page of 2 or more always yields a further-page code, so the rows are appended to the
        // list.
        this.what = BusinessLoadHandler.what(fragment, page);
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("p", String.valueOf(page));
        RequestHelper.post(Urls.getQian() + "m=Business&a=index", params, fragment.loadHandler, what);
    }
}
