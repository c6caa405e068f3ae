/*
 * Handles the back key while the search dialog is open: on key release it dismisses the dialog,
 * shows the search bar again and then calls closed(), which a subclass may override.
 */
package com.crm.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

/** Back in the search dialog closes it and brings the search bar back. */
class SearchDialogKeyListener implements DialogInterface.OnKeyListener {

    private final View searchLayout;

    SearchDialogKeyListener(View searchLayout) {
        this.searchLayout = searchLayout;
    }

    /** Runs after the dialog has closed: the screen's own return to its list. */
    void closed() {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the release is acted on, so one press runs the close sequence once; returning true
        // consumes it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            searchLayout.setVisibility(View.VISIBLE);
            closed();
            return true;
        }
        return false;
    }
}
