/*
 * Binds DeleteMenuListener to the business details page. Its deletingDialog shows while the
 * request runs, its handler gets the answer, and businessId is read only when 删除 is picked.
 */
package com.crm.main;

import android.widget.PopupWindow;

/** The business's actions under the right button: 删除 deletes it (m=business&a=delete: id). */
final class BusinessRightClickListener extends DeleteMenuListener {

    private final BusinessDetailsActivity activity;

    BusinessRightClickListener(BusinessDetailsActivity activity) {
        super(activity, activity.deletingDialog, activity.handler, "m=business&a=delete");
        this.activity = activity;
    }

    @Override
    String recordId() {
        return activity.businessId;
    }

    @Override
    void keep(PopupWindow menu) {
        // Gives the page the menu that is currently shown.
        activity.popupWindow = menu;
    }
}
