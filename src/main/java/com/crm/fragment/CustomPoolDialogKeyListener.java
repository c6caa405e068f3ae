/*
 * Uses SearchDialogKeyListener with the pool's search bar, and when the dialog closes it sets
 * searchMode to 2 so that later pages go to the pool list.
 */
package com.crm.fragment;

/** Back in the search dialog closes it and returns to the list. */
final class CustomPoolDialogKeyListener extends SearchDialogKeyListener {

    private final CustomPoolFragment fragment;

    CustomPoolDialogKeyListener(CustomPoolFragment fragment) {
        super(fragment.searchLayout);
        this.fragment = fragment;
    }

    @Override
    void closed() {
        fragment.searchMode = 2;
    }
}
