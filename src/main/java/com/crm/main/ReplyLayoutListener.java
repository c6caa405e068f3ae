/*
 * Click handler for a page's comment area: it puts the author in the reply box hint, focuses the
 * box and opens the soft keyboard. It acts on activity.pendingReplyEdit, so that field must
 * already refer to the shown page's box.
 */
package com.crm.main;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

/** A tap on a page's comments starts a reply to the log's author in its reply box. */
class ReplyLayoutListener implements View.OnClickListener {
    private final LogDetailsActivity activity;
    private final String author;

    ReplyLayoutListener(LogDetailsActivity activity, LinearLayout replyLayout, String author,
                        String date, String type, String logId) {
        this.activity = activity;
        this.author = author;
    }

    @Override
    public void onClick(View v) {
        activity.pendingReplyEdit.setHint("回复 " + author);
        activity.pendingReplyEdit.requestFocus();
        InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first, because showSoftInput opens the keyboard only for the view
        // that has focus.
        im.showSoftInput(activity.pendingReplyEdit, 0);
    }
}
