/*
 * Only hands the fragment's search button to the shared watcher, which does the relabelling.
 */
package com.crm.fragment;

/** The button reads 搜索 while there is text, else 取消 (the dialog is built anew for each search). */
final class BusinessSearchTextWatcher extends SearchButtonTextWatcher {

    BusinessSearchTextWatcher(BusinessFragment fragment) {
        super(fragment.searchButton);
    }
}
