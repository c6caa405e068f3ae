/*
 * Finishes the customer details page on a click, with no prompt and nothing checked first.
 */
package com.crm.main;

import android.view.View;

/** Closes the page. */
final class CustomLeftClickListener implements View.OnClickListener {

    private final CustomDetailsActivity activity;

    CustomLeftClickListener(CustomDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
