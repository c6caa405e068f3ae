/*
 * Plugs the customer details page into DeleteAnswerHandler. Its executingDialog is closed when the
 * answer arrives, and a parsed answer replaces the page's detailJson.
 */
package com.crm.main;

import android.app.Dialog;

import org.json.JSONObject;

/** Tells the customer delete's answer; a deleted customer's page closes. */
final class CustomHandler extends DeleteAnswerHandler {

    private final CustomDetailsActivity activity;

    CustomHandler(CustomDetailsActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    Dialog waitingDialog() {
        return activity.executingDialog;
    }

    @Override
    void keep(JSONObject answer) {
        // Stored before the toast and the possible finish, whatever the status.
        activity.detailJson = answer;
    }
}
