/*
 * Fills in ListPageTask with the pool path and the search parameter. The what is worked out like
 * CustomHandler.what: searchMode 1 picks SEARCH, and a page above 1 adds one, so page 2 during a
 * search gives SEARCH_MORE.
 */
package com.crm.fragment;

/**
 * Asks for a page of the customer pool (m=Customer&a=index&content=resource: p, search); mode 1
 * is the first load.
 */
final class CustomPoolLoadTask extends ListPageTask {

    CustomPoolLoadTask(CustomPoolFragment fragment, int page, String keyword, int mode) {
        super(fragment.uiHandler, fragment.loadingDialog, "m=Customer&a=index&content=resource",
                "search", page, keyword, mode,
                (fragment.searchMode == 1 ? CustomPoolHandler.SEARCH : CustomPoolHandler.LIST)
                        + (page > 1 ? 1 : 0));
    }
}
