/*
 * Fills in ListPageTask with the customer index path, the name parameter and a what from
 * CustomHandler.what, so the answer reaches the matching list.
 */
package com.crm.fragment;

/** Asks for a page of all customers (m=Customer&a=index: p, name); mode 1 is the first load. */
final class CustomLoadTask extends ListPageTask {

    CustomLoadTask(CustomFragment fragment, int page, String keyword, int mode) {
        super(fragment.uiHandler, fragment.loadingDialog, "m=Customer&a=index", "name", page,
                keyword, mode, CustomHandler.what(fragment, page));
    }
}
