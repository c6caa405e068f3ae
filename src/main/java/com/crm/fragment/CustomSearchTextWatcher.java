/*
 * Links SearchButtonTextWatcher to the customer fragment's search button, so the button's label
 * follows the typed text.
 */
package com.crm.fragment;

/** The button reads 搜索 while there is text, else 取消 (the dialog is built anew for each search). */
final class CustomSearchTextWatcher extends SearchButtonTextWatcher {

    CustomSearchTextWatcher(CustomFragment fragment) {
        super(fragment.searchButton);
    }
}
