/*
 * Posts one page of a name search on the customer index. It is meant to run on a worker thread,
 * and the answer goes to the fragment's uiHandler.
 */
package com.crm.fragment;

import com.crm.util.RequestHelper;
import com.crm.util.Urls;

import java.util.HashMap;
import java.util.Map;

/** Asks for a page of all customers whose name holds the keyword (m=Customer&a=index: p, name). */
final class CustomSearchTask implements Runnable {

    private final CustomFragment fragment;
    private final int page;
    private final String keyword;
    private final int what;

    CustomSearchTask(CustomFragment fragment, int page, String keyword) {
        this.fragment = fragment;
        this.page = page;
        this.keyword = keyword;
        // The what is fixed here, on the calling thread, from listMode at that moment, so a later
        // change of mode does not redirect this answer. For example, page 1 during a search gives
        // SEARCH.
        this.what = CustomHandler.what(fragment, page);
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("p", String.valueOf(page));
        params.put("name", keyword);
        RequestHelper.post(Urls.getQian() + "m=Customer&a=index", params, fragment.uiHandler, what);
    }
}
