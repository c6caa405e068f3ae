/*
 * Decides whether this build is the open-source edition and, if so, lets a screen cover itself
 * with a full-screen notice that closes the screen on Back.
 */
package com.crm.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** The open-source edition's gate: its screens that need the full edition show a notice instead. */
public class OpenSourceTools {

    /** @return true when this is the open-source edition */
    public boolean checkPermission() {
        // OtherStatic fixes the value at 1, so this returns true in this build.
        return OtherStatic.getOpen_source() == 1;
    }

    /** Covers the screen with the notice; Back closes it and the screen. */
    public void showFullScreenDialog(final Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView notice = new TextView(activity);
        notice.setText("开源版不提供此功能");
        notice.setTextSize(18);
        notice.setTextColor(Color.WHITE);
        notice.setGravity(Gravity.CENTER);
        dialog.setContentView(notice);
        // Back cancels the dialog, and cancelling also finishes the activity underneath, so the
        // covered screen is never shown.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                activity.finish();
            }
        });
        dialog.show();
    }
}
