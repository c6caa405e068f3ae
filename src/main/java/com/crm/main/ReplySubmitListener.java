/*
 * Builds the comment_add request for one log, with content from the box, log_id from construction
 * and to_role_id looked up in activity.logs. The answer goes to refreshHandler with code 0, which
 * updates the page's comments.
 */
package com.crm.main;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.crm.entity.DiaryGsonBean;
import com.crm.util.CrmHelper;

import java.util.HashMap;
import java.util.Map;

/** Sends the typed reply to the log's author (m=User&a=comment_add); an empty reply is refused. */
class ReplySubmitListener implements View.OnClickListener {
    private final LogDetailsActivity activity;
    private final EditText replyEdit;
    private final String logId;

    ReplySubmitListener(LogDetailsActivity activity, EditText replyEdit, String logId, String sessionId) {
        this.activity = activity;
        this.replyEdit = replyEdit;
        this.logId = logId;
    }

    @Override
    public void onClick(View v) {
        // The trimmed text is kept on the activity, and whitespace-only input counts as empty.
        activity.replyText = replyEdit.getText().toString().trim();
        if (activity.replyText.length() == 0) {
            Toast.makeText(activity, "回复内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("log_id", logId);
        // This is the default when the log is not found in activity.logs, so the parameter is
        // always sent.
        params.put("to_role_id", "");
        // Every log is scanned, so if ids repeat, the last match sets to_role_id.
        for (DiaryGsonBean.LogBeanList log : activity.logs) {
            if (logId.equals(log.getLog_id())) {
                params.put("to_role_id", log.getRole_id());
            }
        }
        params.put("content", activity.replyText);
        CrmHelper.getInstance(activity).post("m=User&a=comment_add", params, activity.refreshHandler, 0);
    }
}
