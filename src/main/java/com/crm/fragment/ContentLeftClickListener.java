/*
 * Toggles the fragment's sliding menu when one is set; with no menu set, a tap does nothing.
 */
package com.crm.fragment;

import android.view.View;

/** The title bar's menu button opens the sliding menu of the screen that has one. */
class ContentLeftClickListener implements View.OnClickListener {

    private final MessageFragment fragment;

    ContentLeftClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.slidingMenu != null) {
            fragment.slidingMenu.toggle();
        }
    }
}
