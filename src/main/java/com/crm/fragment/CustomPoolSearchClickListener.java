/*
 * A tap on the search entry hands control to the pool fragment's openSearch.
 */
package com.crm.fragment;

import android.view.View;

/** Opens the search dialog. */
final class CustomPoolSearchClickListener implements View.OnClickListener {

    private final CustomPoolFragment fragment;

    CustomPoolSearchClickListener(CustomPoolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openSearch();
    }
}
