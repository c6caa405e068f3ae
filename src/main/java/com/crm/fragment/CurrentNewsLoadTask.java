package com.crm.fragment;

import com.crm.util.CrmHelper;

import java.util.HashMap;
import java.util.Map;

/** Asks for one page of the news feed (m=Index&a=home, p); mode 1 first load, 2 refresh or more. */
final class CurrentNewsLoadTask implements Runnable {

    private final CurrentNewsFragment fragment;
    private final int page;
    private final int mode;

    CurrentNewsLoadTask(CurrentNewsFragment fragment, int page, int mode) {
        this.fragment = fragment;
        this.page = page;
        this.mode = mode;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("p", String.valueOf(page));
        CrmHelper.getInstance(fragment.context).post("m=Index&a=home", params, fragment.uiHandler, mode);
    }
}
