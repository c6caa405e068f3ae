/*
 * Opens the sliding menu when the sign-in screen's menu button is tapped, through SignFragment's
 * slidingMenu field.
 */
package com.crm.fragment;

import android.view.View;

/** The sign-in screen's menu button: shows the left menu. */
final class SignLeftClickListener implements View.OnClickListener {

    private final SignFragment fragment;

    SignLeftClickListener(SignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.slidingMenu.showMenu();
    }
}
