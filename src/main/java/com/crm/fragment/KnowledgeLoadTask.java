/*
 * Builds the request for one page of knowledge articles and posts it through the fragment's
 * cHelper on whatever thread runs the task. The answer always comes back as what 0, and the page
 * number alone decides which of the fragment's two handlers receives it.
 */
package com.crm.fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests one page of the knowledge articles (of every category). Page 1 goes to
 * the refresh handler (it replaces the rows), a further page to the load-more handler (it adds
 * them). Mode 1 is the first load: it shows the loading dialog.
 */
class KnowledgeLoadTask implements Runnable {
    private final KnowledgeFragment fragment;
    private final int page;
    private final String keyword;

    KnowledgeLoadTask(KnowledgeFragment fragment, int page, String keyword, int mode) {
        this.fragment = fragment;
        this.page = page;
        this.keyword = keyword;
        if (mode == 1) {
            fragment.loadingDialog.show();
        }
    }

    /** The category to list; every category here. */
    String categoryId() {
        // run() sends whatever this returns as the category_id parameter.
        return "";
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("p", String.valueOf(page));
        // A null keyword is sent as an empty name, so the map never holds null.
        params.put("name", keyword == null ? "" : keyword);
        params.put("category_id", categoryId());
        // Page 1 is routed to refreshHandler and any other page to loadHandler; for example, page
        // 3 is appended to the rows already shown.
        fragment.cHelper.post("m=knowledge&a=index", params, page == 1 ? fragment.refreshHandler : fragment.loadHandler, 0);
    }
}
