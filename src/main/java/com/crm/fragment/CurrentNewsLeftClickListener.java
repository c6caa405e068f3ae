/*
 * A tap on the menu button calls showMenu on the sliding menu, which opens it and does not toggle
 * it.
 */
package com.crm.fragment;

import android.view.View;

/** The feed's menu button: shows the left menu. */
final class CurrentNewsLeftClickListener implements View.OnClickListener {

    private final CurrentNewsFragment fragment;

    CurrentNewsLeftClickListener(CurrentNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.slidingMenu.showMenu();
    }
}
