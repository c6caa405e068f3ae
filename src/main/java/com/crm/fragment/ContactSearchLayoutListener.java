/*
 * Click handler for the search bar; the dialog itself is built by the fragment's showSearchDialog.
 */
package com.crm.fragment;

import android.view.View;

/** The search bar opens the search dialog. */
class ContactSearchLayoutListener implements View.OnClickListener {
    private final ContactFragment fragment;

    ContactSearchLayoutListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showSearchDialog();
    }
}
