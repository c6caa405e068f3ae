package com.crm.fragment;

import com.crm.util.RequestHelper;
import com.crm.util.Urls;

import java.util.HashMap;
import java.util.Map;

/** Asks for a page of all customers (m=Customer&a=index: p, name); mode 1 is the first load. */
final class CustomLoadTask implements Runnable {

    private final CustomFragment fragment;
    private final int page;
    private final String keyword;
    private final int mode;
    private final int what;

    CustomLoadTask(CustomFragment fragment, int page, String keyword, int mode) {
        this.fragment = fragment;
        this.page = page;
        this.keyword = keyword;
        this.mode = mode;
        this.what = CustomHandler.what(fragment, page);
    }

    @Override
    public void run() {
        if (mode == 1) {
            fragment.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    fragment.loadingDialog.show();
                }
            });
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("p", String.valueOf(page));
        params.put("name", keyword);
        RequestHelper.post(Urls.getQian() + "m=Customer&a=index", params, fragment.uiHandler, what);
    }
}
