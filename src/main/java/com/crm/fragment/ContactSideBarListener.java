/*
 * Turns a touched letter into a list position through the directory adapter's section lookup.
 */
package com.crm.fragment;

import com.crm.sortlistview.SideBar;

/** Scrolls the directory to the first name under the touched letter. */
class ContactSideBarListener implements SideBar.OnTouchingLetterChangedListener {
    private final ContactFragment fragment;

    ContactSideBarListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        // There is no adapter until the directory has loaded.
        if (fragment.contactAdapter == null) {
            return;
        }
        int position = fragment.contactAdapter.getPositionForSection(letter.charAt(0));
        // -1 means no name falls under that letter, and the list stays where it is.
        if (position != -1) {
            fragment.contactListView.setSelection(position);
        }
    }
}
