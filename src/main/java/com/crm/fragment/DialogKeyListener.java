package com.crm.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

/** Back in the search dialog closes it and brings the search bar back. */
final class DialogKeyListener implements DialogInterface.OnKeyListener {

    private final AnnouncementFragment fragment;

    DialogKeyListener(AnnouncementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            fragment.searchLayout.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }
}
