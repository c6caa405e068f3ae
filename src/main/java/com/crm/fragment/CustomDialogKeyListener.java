package com.crm.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

/** Back in the search dialog closes it and returns to the list. */
final class CustomDialogKeyListener implements DialogInterface.OnKeyListener {

    private final CustomFragment fragment;

    CustomDialogKeyListener(CustomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            fragment.searchLayout.setVisibility(View.VISIBLE);
            fragment.listMode = 2;
            return true;
        }
        return false;
    }
}
