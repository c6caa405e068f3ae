/*
 * Toggles the fragment's sliding menu on each click; the menu must be set before the first tap.
 */
package com.crm.fragment;

import android.view.View;

/** Opens or closes the left menu. */
final class BusinessLeftButtonListener implements View.OnClickListener {

    private final BusinessFragment fragment;

    BusinessLeftButtonListener(BusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.slidingMenu.toggle();
    }
}
