/*
 * Adds nothing to LinearLayoutManager but a one-argument constructor, so its layout is the default
 * vertical one.
 */
package com.crm.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for a list shown at its full height (inside a scrolling page): the support
 * library's auto-measure lays out every item when the height is unbounded or wrap_content.
 */
public class FullLinearLayoutManager extends LinearLayoutManager {

    public FullLinearLayoutManager(Context context) {
        super(context);
    }
}
