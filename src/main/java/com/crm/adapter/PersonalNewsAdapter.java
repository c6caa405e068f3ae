/*
 * Shows one user's news by reusing the news feed's adapter and its rows unchanged; the context and
 * records go straight to it.
 */
package com.crm.adapter;

import android.content.Context;

import com.crm.entity.CurrentBean_old;

import java.util.List;

/** Rows of one user's news: the same rows as the news feed. */
public class PersonalNewsAdapter extends CurrentNewsAdapter {

    public PersonalNewsAdapter(Context context, List<CurrentBean_old> items) {
        super(context, items);
    }
}
