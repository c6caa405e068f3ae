/*
 * Ends the app from the exit dialog. The dialog is dismissed first, then MenuService is stopped
 * through the main activity, and MyApplication's exit runs last.
 */
package com.crm.main;

import android.content.DialogInterface;
import android.content.Intent;

import com.crm.util.MenuService;
import com.crm.util.MyApplication;

/** 确定 in the exit dialog: stops the menu service and closes every screen. */
final class ConfirmExitListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    ConfirmExitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.stopService(new Intent(activity, MenuService.class));
        MyApplication.getInstance().exit();
    }
}
