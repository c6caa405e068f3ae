/*
 * Binds ListPageTask to the business list: its handler, its loading dialog, its address and its
 * keyword key. The message code is chosen from the current search mode.
 */
package com.crm.fragment;

/**
 * Asks for a page of all businesses (m=Business&a=index: p, name), the search's while searching;
 * mode 1 is the first load.
 */
final class BusinessLoadTask extends ListPageTask {

    BusinessLoadTask(BusinessFragment fragment, int page, String keyword, int mode) {
        super(fragment.loadHandler, fragment.loadingDialog, "m=Business&a=index", "name", page,
                keyword, mode, BusinessLoadHandler.what(fragment, page));
    }
}
