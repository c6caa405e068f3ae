/*
 * Posts one announcement page request through the CrmHelper instance for the fragment's context.
 * The mode is passed as the message code, so uiHandler can tell a first load, a refresh and a
 * search apart.
 */
package com.crm.fragment;

import com.crm.util.CrmHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the announcements (m=announcement&a=index, p, search); mode 1 first load, 2 refresh,
 * 3 search from the search dialog.
 */
final class LoadAnnounceTask implements Runnable {

    private final AnnouncementFragment fragment;
    private final int page;
    private final String keyword;
    private final int mode;

    LoadAnnounceTask(AnnouncementFragment fragment, int page, String keyword, int mode) {
        this.fragment = fragment;
        this.page = page;
        this.keyword = keyword;
        this.mode = mode;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("p", String.valueOf(page));
        // A null keyword is sent as an empty search value.
        params.put("search", keyword == null ? "" : keyword);
        CrmHelper.getInstance(fragment.context).post("m=announcement&a=index", params, fragment.uiHandler, mode);
    }
}
