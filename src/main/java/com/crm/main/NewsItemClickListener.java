/*
 * Passes the tapped item to CurrentNewsAdapter.openAuthor. It uses parent.getItemAtPosition rather
 * than an index into the adapter's list, so the item follows the list's own position numbering,
 * headers included.
 */
package com.crm.main;

import android.view.View;
import android.widget.AdapterView;

import com.crm.adapter.CurrentNewsAdapter;

/** A news item opens its author's news (PersonalNewsActivity). */
final class NewsItemClickListener implements AdapterView.OnItemClickListener {

    private final MainActivity activity;

    NewsItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CurrentNewsAdapter.openAuthor(activity, parent.getItemAtPosition(position));
    }
}
