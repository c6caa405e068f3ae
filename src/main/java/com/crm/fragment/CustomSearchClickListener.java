/*
 * A tap on the search entry calls the fragment's openSearch.
 */
package com.crm.fragment;

import android.view.View;

/** Opens the search dialog. */
final class CustomSearchClickListener implements View.OnClickListener {

    private final CustomFragment fragment;

    CustomSearchClickListener(CustomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openSearch();
    }
}
