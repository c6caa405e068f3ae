/*
 * Drives DiaryActivity against the stub server. It opens the activity on a list of log ids and
 * finds the LogDetailFragment page for one log. It waits for that page's RecyclerView to show the
 * log, then uses the reply box. The second test runs the failed-comment path twice, once with the
 * server answering and once with it stopped, and the store must end with no comments.
 */
package com.crm.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.crm.AppTestBase;
import com.crm.fragment.LogDetailFragment;
import com.crm.stubserver.Json;
import com.kkrote.crm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class DiaryActivityTest extends AppTestBase {

    /**
     * Returns null while the position has no bound view holder or the row lacks the id. A waitFor
     * predicate that compares with equals then stays false until the row is laid out, instead of
     * throwing.
     */
    private static String text(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder vh = list.findViewHolderForAdapterPosition(position);
        TextView view = vh == null ? null : (TextView) vh.itemView.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void logAndCommentsLoadACommentIsAddedAndAnEmptyOneRefused() throws Exception {
        // Two ids with intoPosition 1, so the pager opens on its second entry, log "1". The loop
        // below picks that page by its log_id argument rather than by index.
        Intent it = new Intent().putStringArrayListExtra("log_ids", new ArrayList<>(Arrays.asList("2", "1")))
                .putExtra("intoPosition", 1);
        DiaryActivity act = Robolectric.buildActivity(DiaryActivity.class, it).setup().get();
        Fragment page = null;
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof LogDetailFragment && "1".equals(f.getArguments().getString("log_id"))) page = f;
        }
        View view = page.getView();
        RecyclerView list = view.findViewById(R.id.recycle_view);
        // Row 0 is the log itself. The item count of 2 means one more row, and the new comment is
        // later read from position 1.
        waitFor(() -> "拜访客户日报".equals(text(list, 0, R.id.log_spage_title)));
        assertEquals("王芳", text(list, 0, R.id.log_spage_name));
        assertEquals("日报", text(list, 0, R.id.log_spage_type));
        assertEquals(2, list.getAdapter().getItemCount());

        // A tap with an empty box must toast and send nothing, which the empty comments collection
        // confirms.
        view.findViewById(R.id.log_spage_reply_bt).performClick();
        assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.store.list("comments").size());

        shadowOf(Looper.getMainLooper()).idle(); // the send button takes one tap per frame
        ((EditText) view.findViewById(R.id.log_spage_reply_edit)).setText("写得好");
        view.findViewById(R.id.log_spage_reply_bt).performClick();
        waitFor(() -> "写得好".equals(text(list, 1, R.id.comment_content)));
        assertEquals("张伟", text(list, 1, R.id.comment_name));
        // The stored comment carries to_role_id "2" as well as its log_id.
        assertEquals("2", Json.str(server.store.find("comments", "log_id", "1"), "to_role_id"));
    }

    @Test
    public void aCommentOnALogThatDidNotLoadIsRefusedWithoutACrash() throws Exception {
        for (boolean serverUp : new boolean[] {true, false}) {   // a log the server lacks; no answer at all
            // The server is not restarted inside the loop, so the final count check covers both
            // passes.
            if (!serverUp) server.stop();
            // Here the single id is passed as a plain string extra, not as a list.
            DiaryActivity act = Robolectric.buildActivity(DiaryActivity.class, new Intent().putExtra("log_ids", "99")).setup().get();
            // Waiting for the loading dialog to close makes sure the failed load has finished
            // before the reply is tried.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            View view = act.getSupportFragmentManager().getFragments().get(0).getView();
            ((EditText) view.findViewById(R.id.log_spage_reply_edit)).setText("写得好");
            view.findViewById(R.id.log_spage_reply_bt).performClick();
            // The same toast appears whether the log is missing or the server is silent. Reaching
            // this line on both passes shows the page survived the tap.
            assertEquals("评论失败！", ShadowToast.getTextOfLatestToast());
            shadowOf(Looper.getMainLooper()).idle(); // lets the send button take the next tap
        }
        assertEquals(0, server.store.list("comments").size());
    }
}
