/*
 * Holds the MainActivity so that a click can reach its sliding menu and call showMenu.
 */
package com.crm.main;

import android.view.View;

/** The home screen's menu button: shows the left menu. */
final class MenuClickListener implements View.OnClickListener {

    private final MainActivity activity;

    MenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getSlidingMenu().showMenu();
    }
}
