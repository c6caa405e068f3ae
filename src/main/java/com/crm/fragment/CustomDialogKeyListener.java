/*
 * Uses SearchDialogKeyListener with the fragment's search bar, and when the dialog closes it sets
 * listMode to 2 so that later answers go to the main list.
 */
package com.crm.fragment;

/** Back in the search dialog closes it and returns to the list. */
final class CustomDialogKeyListener extends SearchDialogKeyListener {

    private final CustomFragment fragment;

    CustomDialogKeyListener(CustomFragment fragment) {
        super(fragment.searchLayout);
        this.fragment = fragment;
    }

    @Override
    void closed() {
        fragment.listMode = 2;
    }
}
