/*
 * Turns a delete reply into a toast and, on success, closes the page. Subclasses name the page's
 * waiting dialog and where the answer is kept.
 */
package com.crm.main;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Tells a details page's delete answer; a deleted record's page closes. The page's dialogs are made
 * after its handler, so the waiting dialog is asked for when the answer comes.
 */
abstract class DeleteAnswerHandler extends Handler {

    private final Activity activity;

    DeleteAnswerHandler(Activity activity) {
        this.activity = activity;
    }

    /** The dialog shown while the delete runs. */
    abstract Dialog waitingDialog();

    /** Keeps the answer on the page. */
    abstract void keep(JSONObject answer);

    @Override
    public void handleMessage(Message msg) {
        // Dismissed first, so the dialog closes whether the delete failed or not.
        waitingDialog().dismiss();
        // A null payload is taken as a failed request.
        if (msg.obj == null) {
            Toast.makeText(activity, "删除失败!", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject answer = (JSONObject) msg.obj;
        keep(answer);
        Toast.makeText(activity, answer.optString("info"), Toast.LENGTH_SHORT).show();
        // Any other status, or a missing one (optInt gives 0), keeps the page open with the
        // server's info shown.
        if (answer.optInt("status") == 1) {
            activity.finish();
        }
    }
}
