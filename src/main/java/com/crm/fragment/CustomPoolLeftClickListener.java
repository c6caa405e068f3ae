/*
 * A tap on the left button toggles the sliding menu, closing it when open and opening it
 * otherwise.
 */
package com.crm.fragment;

import android.view.View;

/** Opens or closes the left menu. */
final class CustomPoolLeftClickListener implements View.OnClickListener {

    private final CustomPoolFragment fragment;

    CustomPoolLeftClickListener(CustomPoolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.slidingMenu.toggle();
    }
}
