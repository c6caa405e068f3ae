/*
 * Key listener on the business search dialog that routes Back to the shared close routine, so the
 * dialog and the search flags reset together.
 */
package com.crm.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

/** Back in the search dialog closes it and returns to the list. */
final class BusinessDialogKeyListener implements DialogInterface.OnKeyListener {

    private final BusinessFragment fragment;

    BusinessDialogKeyListener(BusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key-up is handled, so one press closes the dialog once; returning true stops
        // the dialog's own Back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            BusinessSearchButtonListener.close(fragment);
            return true;
        }
        return false;
    }
}
