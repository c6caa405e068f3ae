/*
 * Watches keys in the contact search dialog and dismisses the dialog on one particular key.
 */
package com.crm.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** The down key closes the search dialog (its dismiss listener shows the search bar again). */
class ContactDialogKeyListener implements DialogInterface.OnKeyListener {
    private final ContactFragment fragment;

    ContactDialogKeyListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            fragment.searchDialog.dismiss();
        }
        // Returns false for every key, so the dialog still handles each key itself, Back included.
        return false;
    }
}
