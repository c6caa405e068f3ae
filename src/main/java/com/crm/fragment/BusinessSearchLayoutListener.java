/*
 * Click handler for the search bar; all dialog building stays in the fragment's showSearchDialog.
 */
package com.crm.fragment;

import android.view.View;

/** Opens the search dialog. */
final class BusinessSearchLayoutListener implements View.OnClickListener {

    private final BusinessFragment fragment;

    BusinessSearchLayoutListener(BusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showSearchDialog();
    }
}
