/*
 * Runnable that posts the customer-list request for one page, owner and name filter, and delivers
 * the answer to the fragment's uiHandler.
 */
package com.crm.fragment;

import com.crm.util.RequestHelper;
import com.crm.util.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for a page of my or my subordinates' customers (m=Customer&a=index: by = owner, "me" or
 * "sub", p, name).
 */
final class SubCustomLoadTask implements Runnable {

    private final CustomFragment fragment;
    private final int page;
    private final String owner;
    private final String keyword;
    private final int what;

    SubCustomLoadTask(CustomFragment fragment, int page, String owner, String keyword, int mode) {
        this.fragment = fragment;
        this.page = page;
        this.owner = owner;
        this.keyword = keyword;
        // The message code comes from CustomHandler.what for this fragment and page, and it is
        // fixed when the task is built. uiHandler receives the answer under this code.
        this.what = CustomHandler.what(fragment, page);
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("by", owner);
        params.put("p", String.valueOf(page));
        params.put("name", keyword);
        RequestHelper.post(Urls.getQian() + "m=Customer&a=index", params, fragment.uiHandler, what);
    }
}
