/*
 * Adapts the MenuSelectListener callback: the default onSelected forwards to onTitleSelected, so
 * hosts implement only that one method.
 */
package com.crm.fragment;

/** The menu host's side of MenuFragment's callback: a chosen entry arrives as onTitleSelected. */
public interface OnTitleSelectedListener extends MenuSelectListener {

    void onTitleSelected(int position, String title);

    @Override
    default void onSelected(int position, String title) {
        onTitleSelected(position, title);
    }
}
