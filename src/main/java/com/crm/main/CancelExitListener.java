/*
 * Only dismisses the exit dialog; the main screen and the menu service stay as they were.
 */
package com.crm.main;

import android.content.DialogInterface;

/** 取消 in the exit dialog: stays. */
final class CancelExitListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    CancelExitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
