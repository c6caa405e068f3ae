/*
 * A tap on the left button toggles the sliding menu, opening it when closed and closing it when
 * open.
 */
package com.crm.fragment;

import android.view.View;

/** Opens or closes the left menu. */
final class CustomLeftClickListener implements View.OnClickListener {

    private final CustomFragment fragment;

    CustomLeftClickListener(CustomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.slidingMenu.toggle();
    }
}
