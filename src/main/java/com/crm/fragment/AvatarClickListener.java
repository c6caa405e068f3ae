/*
 * Shows the fragment's current avatar bitmap in a plain dialog that holds one ImageView; the
 * dialog is built anew on every tap.
 */
package com.crm.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

/** A tap on the avatar shows it large. */
final class AvatarClickListener implements View.OnClickListener {

    private final PersonalFragment fragment;

    AvatarClickListener(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Stays null until a bitmap has been set; in that case there is nothing to show.
        if (fragment.avatar == null) {
            return;
        }
        ImageView image = new ImageView(fragment.context);
        image.setImageBitmap(fragment.avatar);
        Dialog dialog = new Dialog(fragment.context);
        dialog.setContentView(image);
        dialog.show();
    }
}
