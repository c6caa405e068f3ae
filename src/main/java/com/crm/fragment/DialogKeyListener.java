/*
 * Uses SearchDialogKeyListener with the announcement fragment's search bar and adds no step of its
 * own on close.
 */
package com.crm.fragment;

/** Back in the search dialog closes it and brings the search bar back. */
final class DialogKeyListener extends SearchDialogKeyListener {

    DialogKeyListener(AnnouncementFragment fragment) {
        super(fragment.searchLayout);
    }
}
