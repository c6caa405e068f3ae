/*
 * Handles the comment_add answer and refreshes the replied page through the activity's shared
 * replyComments, replyAdapter and pendingReplyEdit fields. Those fields must point at the page the
 * reply came from. The raw answer is also kept in replyJson.
 */
package com.crm.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/** After a reply (m=User&a=comment_add): the page's comments become the answer's full list. */
class RefreshHandler extends Handler {
    private final LogDetailsActivity activity;

    RefreshHandler(LogDetailsActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A null answer becomes an empty object, whose status reads as 0 and takes the failure
        // path with empty info text.
        JSONObject json = msg.obj == null ? new JSONObject() : (JSONObject) msg.obj;
        activity.replyJson = json;
        if (json.optInt("status") != 1) {
            Toast.makeText(activity, "回复失败：" + json.optString("info"), Toast.LENGTH_SHORT).show();
            return;
        }
        // The list is refilled in place rather than replaced, so an adapter built on this same
        // list shows the new comments.
        activity.replyComments.clear();
        activity.replyComments.addAll(LoadHandler.comments(json.optJSONArray("comment_list")));
        activity.replyAdapter.notifyDataSetChanged();
        activity.pendingReplyEdit.setText("");
        Toast.makeText(activity, "回复成功", Toast.LENGTH_SHORT).show();
    }
}
