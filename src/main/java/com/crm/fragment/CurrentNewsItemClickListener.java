/*
 * Passes a tapped feed row to CurrentNewsAdapter.openAuthor together with the fragment's context.
 */
package com.crm.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.crm.adapter.CurrentNewsAdapter;

/** A feed item opens its author's news (PersonalNewsActivity). */
final class CurrentNewsItemClickListener implements AdapterView.OnItemClickListener {

    private final CurrentNewsFragment fragment;

    CurrentNewsItemClickListener(CurrentNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the parent, whose positions count the header rows, and not from
        // newsList.
        CurrentNewsAdapter.openAuthor(fragment.context, parent.getItemAtPosition(position));
    }
}
