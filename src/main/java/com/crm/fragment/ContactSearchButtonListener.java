/*
 * On click, takes a copy of the typed keyword, shows the loading dialog and starts a background
 * directory request for that keyword.
 */
package com.crm.fragment;

import android.view.View;

/** Searches the staff directory for the typed keyword; the results fill the dialog's list. */
class ContactSearchButtonListener implements View.OnClickListener {
    private final ContactFragment fragment;

    ContactSearchButtonListener(ContactFragment fragment) {
        this.fragment = fragment;
        // The shared search dialog's button is labelled for the screens where it cancels.
        fragment.searchButton.setText("搜索");
    }

    @Override
    public void onClick(View v) {
        // Null before any typing, which gives an empty query that asks for the whole directory.
        fragment.searchQuery = fragment.searchKeyword == null ? "" : fragment.searchKeyword;
        fragment.lastKeyword = fragment.searchQuery;
        fragment.loadingDialog.show();
        new Thread(new ContactLoadTask(fragment, fragment.searchQuery)).start();
    }
}
