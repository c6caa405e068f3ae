/*
 * Finishes the business details page on a click, with no prompt and nothing checked first.
 */
package com.crm.main;

import android.view.View;

/** Closes the page. */
final class BusinessLeftClickListener implements View.OnClickListener {

    private final BusinessDetailsActivity activity;

    BusinessLeftClickListener(BusinessDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
