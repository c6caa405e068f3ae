/*
 * Applies a choice from the title's popup menu: it sets the title text and the owner filter, then
 * reloads.
 */
package com.crm.fragment;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/** A menu entry becomes the title and its list loads from page 1: all, mine ("me"), subordinates' ("sub"). */
final class CustomPopItemClickListener implements AdapterView.OnItemClickListener {

    private final CustomFragment fragment;
    private final List<String> items;

    CustomPopItemClickListener(CustomFragment fragment, List<String> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.titleTextView.setText(items.get(position));
        // Position 1 gives "me", position 2 gives "sub", and position 0 or any other position
        // gives null.
        fragment.ownerId = position == 1 ? "me" : position == 2 ? "sub" : null;
        // The popup window may not exist; it is dismissed only when it does.
        if (fragment.popupWindow != null) {
            fragment.popupWindow.dismiss();
        }
        fragment.refresh();
    }
}
