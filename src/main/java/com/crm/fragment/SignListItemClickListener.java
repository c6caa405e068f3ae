/*
 * Records which place row was tapped, so the sign-in button can use that place.
 */
package com.crm.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/** A tap on a place chooses it for the sign-in and marks its row. */
final class SignListItemClickListener implements AdapterView.OnItemClickListener {

    private final SignFragment fragment;

    SignListItemClickListener(SignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListView list = (ListView) parent;
        // Converts the list position to an index in signBeans: with one header row, tapping
        // position 3 selects index 2. setItemChecked below keeps the raw position, because the
        // list counts headers.
        fragment.selectedPosition = position - list.getHeaderViewsCount();
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setItemChecked(position, true);
    }
}
