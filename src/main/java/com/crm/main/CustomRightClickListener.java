/*
 * Binds DeleteMenuListener to the customer details page. Its executingDialog shows while the
 * request runs, its handler gets the answer, and customerId is read only when 删除 is picked.
 */
package com.crm.main;

import android.widget.PopupWindow;

/** The customer's actions under the right button: 删除 deletes it (m=customer&a=delete: id). */
final class CustomRightClickListener extends DeleteMenuListener {

    private final CustomDetailsActivity activity;

    CustomRightClickListener(CustomDetailsActivity activity) {
        super(activity, activity.executingDialog, activity.handler, "m=customer&a=delete");
        this.activity = activity;
    }

    @Override
    String recordId() {
        return activity.customerId;
    }

    @Override
    void keep(PopupWindow menu) {
        // Gives the page the menu that is currently shown.
        activity.popupWindow = menu;
    }
}
