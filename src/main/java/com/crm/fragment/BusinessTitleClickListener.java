/*
 * Title click handler; building and showing the popup are left to the fragment's showTypePopup.
 */
package com.crm.fragment;

import android.view.View;

/** Opens or closes the menu of the five views. */
final class BusinessTitleClickListener implements View.OnClickListener {

    private final BusinessFragment fragment;

    BusinessTitleClickListener(BusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showTypePopup();
    }
}
