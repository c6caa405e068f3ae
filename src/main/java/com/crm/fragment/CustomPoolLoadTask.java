package com.crm.fragment;

import com.crm.util.RequestHelper;
import com.crm.util.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for a page of the customer pool (m=Customer&a=index&content=resource: p, search); mode 1
 * is the first load.
 */
final class CustomPoolLoadTask implements Runnable {

    private final CustomPoolFragment fragment;
    private final int page;
    private final String keyword;
    private final int mode;
    private final int what;

    CustomPoolLoadTask(CustomPoolFragment fragment, int page, String keyword, int mode) {
        this.fragment = fragment;
        this.page = page;
        this.keyword = keyword;
        this.mode = mode;
        this.what = (fragment.searchMode == 1 ? CustomPoolHandler.SEARCH : CustomPoolHandler.LIST)
                + (page > 1 ? 1 : 0);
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
        params.put("search", keyword);
        RequestHelper.post(Urls.getQian() + "m=Customer&a=index&content=resource", params,
                fragment.uiHandler, what);
    }
}
