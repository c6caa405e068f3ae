package com.crm.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

/** Back in the search dialog closes it and returns to the list. */
final class CustomPoolDialogKeyListener implements DialogInterface.OnKeyListener {

    private final CustomPoolFragment fragment;

    CustomPoolDialogKeyListener(CustomPoolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            fragment.searchLayout.setVisibility(View.VISIBLE);
            fragment.searchMode = 2;
            return true;
        }
        return false;
    }
}
