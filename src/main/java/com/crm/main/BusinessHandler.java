package com.crm.main;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/** Tells the delete's answer; a deleted record's page closes. */
final class BusinessHandler extends Handler {

    private final BusinessDetailsActivity activity;

    BusinessHandler(BusinessDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.deletingDialog.dismiss();
        if (msg.obj == null) {
            Toast.makeText(activity, "删除失败!", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.detailJson = (JSONObject) msg.obj;
        Toast.makeText(activity, activity.detailJson.optString("info"), Toast.LENGTH_SHORT).show();
        if (activity.detailJson.optInt("status") == 1) {
            activity.finish();
        }
    }
}
