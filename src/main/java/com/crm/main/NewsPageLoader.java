/*
 * Posts one page request through CrmHelper. The answer goes to the activity's newsHandler with
 * mode as the message code, which NewsHandler reads as what, with 1 meaning the first load.
 */
package com.crm.main;

import com.crm.util.CrmHelper;

import java.util.HashMap;
import java.util.Map;

/** Asks for one page of one user's news (m=Index&a=home, p, role_id); mode 1 first load, 2 later. */
final class NewsPageLoader implements Runnable {

    private final PersonalNewsActivity activity;
    private final int page;
    private final int mode;
    private final String roleId;

    NewsPageLoader(PersonalNewsActivity activity, int page, int mode, String roleId) {
        this.activity = activity;
        this.page = page;
        this.mode = mode;
        this.roleId = roleId;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        // p is the page number as text; role_id picks whose news is returned.
        params.put("p", String.valueOf(page));
        params.put("role_id", roleId);
        CrmHelper.getInstance(activity).post("m=Index&a=home", params, activity.newsHandler, mode);
    }
}
