/*
 * Plugs the business details page into DeleteAnswerHandler. Its deletingDialog is closed when the
 * answer arrives, and a parsed answer replaces the page's detailJson.
 */
package com.crm.main;

import android.app.Dialog;

import org.json.JSONObject;

/** Tells the business delete's answer; a deleted business's page closes. */
final class BusinessHandler extends DeleteAnswerHandler {

    private final BusinessDetailsActivity activity;

    BusinessHandler(BusinessDetailsActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    Dialog waitingDialog() {
        return activity.deletingDialog;
    }

    @Override
    void keep(JSONObject answer) {
        // Stored before the toast and the possible finish, whatever the status.
        activity.detailJson = answer;
    }
}
