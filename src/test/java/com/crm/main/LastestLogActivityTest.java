/*
 * Exercises LastestLogActivity's ListView inside a PullToRefreshLayout. It covers the first page,
 * paging on pull-up, a pull-up that fails offline and is retried, a pull-down refresh, and the row
 * actions that open DiaryActivity, toggle a praise and post a comment. pull and failedPullUp are
 * public static helpers built from raw touch events. failedPullUp writes the given url back into
 * preferences, so the caller's next pull-up reaches the server again. The second test checks that
 * DiaryActivity, opened from a row while offline, closes its loading dialog and toasts the network
 * error.
 */
package com.crm.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.crm.AppTestBase;
import com.crm.listview.PullToRefreshLayout;
import com.crm.stubserver.Json;
import com.crm.util.MyApplication;
import com.crm.util.PreferencesUtils;
import com.kkrote.crm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


public class LastestLogActivityTest extends AppTestBase {

    /** A finger drag on the layout: down, past the slop, then far (dy < 0 pulls up). */
    public static void pull(View layout, int dy) {
        // A pull-down starts near the top and a pull-up lower down, so the whole drag stays on
        // screen. For example, dy -300 from 400 ends at y 100.
        int y = dy > 0 ? 100 : 400;
        long t = SystemClock.uptimeMillis();
        // The events run DOWN, a small MOVE (-30 for -300), the full MOVE, then UP, all at x 100
        // with one shared timestamp.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dy / 10},
                {MotionEvent.ACTION_MOVE, dy}, {MotionEvent.ACTION_UP, dy}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, y + e[1], 0));
        }
    }

    /** A pull-up at the list's end with the network lost: the layout shows 加载失败; then back on url. */
    public static void failedPullUp(View layout, ListView list, String url) throws Exception {
        // Going offline comes before the scroll, so the request that the pull-up triggers fails.
        offline();
        list.setSelection(list.getCount() - 1);
        // The drag starts only once the list has settled with its last row visible.
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        pull(layout, -300);
        // Child 1 of the layout is read as the pull-up status text. The wait ends when it reads
        // 加载失败.
        waitFor(() -> "加载失败".equals(((TextView) ((ViewGroup) layout).getChildAt(1)).getText().toString()));
        // Writing server_url back to url lets later requests reach the stub server again.
        PreferencesUtils.putString(MyApplication.getInstance(), "server_url", url);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listPagesRefreshOpensCommentsAndPraises() throws Exception {
        // Ten logs with rising create_date, so the newest, 日报10, is expected at row 0.
        for (int i = 1; i <= 10; i++) {
            server.store.add("logs", Json.obj("role_id", "2", "category_id", "4", "subject", "日报" + i,
                    "content", "内容" + i, "create_date", String.valueOf(1800000000 + i)));
        }
        LastestLogActivity act = Robolectric.buildActivity(LastestLogActivity.class).setup().get();
        ListView list = act.findViewById(R.id.lastest_log_ListView);
        PullToRefreshLayout layout = act.findViewById(R.id.refreshLayout_lastest_log_ll);
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals("日报10", text(list.getAdapter().getView(0, null, list), R.id.log_item_title));

        failedPullUp(layout, list, server.url()); // its page is asked for again by the next pull-up
        pull(layout, -300);
        // 13 is the ten logs added here plus the three seed logs that the second test sees on its
        // own. The retried page brings the remaining three.
        waitFor(() -> list.getAdapter().getCount() == 13);

        // Log 20 has the latest create_date, so it tops the list after the refresh. Its
        // category_id 3 is expected to show as 周报.
        server.store.add("logs", Json.obj("log_id", "20", "role_id", "3", "category_id", "3", "subject", "新周报",
                "content", "", "create_date", "1899997500")); // at minute 05
        list.setSelection(0);
        waitFor(() -> list.getFirstVisiblePosition() == 0);
        // A pull-down from the top reloads only the first page, so the count drops from 13 back to
        // 10.
        pull(layout, 300);
        waitFor(() -> list.getAdapter().getCount() == 10);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("新周报", text(row, R.id.log_item_title));
        assertEquals("周报", text(row, R.id.log_item_type));

        // The detail area opens DiaryActivity with this log's id as a single log_ids string.
        row.findViewById(R.id.log_items_detail_ll).performClick();
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(DiaryActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("20", open.getStringExtra("log_ids"));

        // Praise toggles. The first tap stores one praise and the count shows 1; the second
        // removes it and shows 0. Both checks read the same row view, so the row updates in place.
        row.findViewById(R.id.log_item_praise_ll).performClick();
        waitFor(() -> server.store.findAll("praises", "log_id", "20").size() == 1);
        assertEquals("1", text(row, R.id.log_item_praisecount));
        row.findViewById(R.id.log_item_praise_ll).performClick();
        waitFor(() -> server.store.findAll("praises", "log_id", "20").size() == 0);
        assertEquals("0", text(row, R.id.log_item_praisecount));

        // The comment area opens the same screen with isreply "1". Building DiaryActivity from
        // that intent runs the reply flow on log 20.
        row.findViewById(R.id.log_item_comment_rl).performClick();
        Intent reply = shadowOf(act).getNextStartedActivity();
        assertEquals("1", reply.getStringExtra("isreply"));
        DiaryActivity detail = Robolectric.buildActivity(DiaryActivity.class, reply).setup().get();
        // The page for the first log is found inside the pager by its tag 0.
        View page = detail.findViewById(R.id.diary_pager).findViewWithTag(0);
        waitFor(() -> "新周报".equals(text(page, R.id.log_spage_title)));
        // Only the shape of the time is checked, a full date and time, so the test does not depend
        // on the time zone.
        assertTrue(text(page, R.id.log_spage_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        ((EditText) page.findViewById(R.id.log_spage_reply_edit)).setText("收到");
        page.findViewById(R.id.log_spage_reply_bt).performClick();
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收到", Json.str(server.store.find("comments", "log_id", "20"), "content"));
        assertEquals("1", text(page, R.id.log_spage_reply_counts));
    }

    @Test
    public void logDetailThatCannotLoadClosesTheLoadingDialogAndSaysSo() throws Exception {
        LastestLogActivity act = Robolectric.buildActivity(LastestLogActivity.class).setup().get();
        ListView list = act.findViewById(R.id.lastest_log_ListView);
        // A fresh store holds only the three seed logs.
        waitFor(() -> list.getAdapter().getCount() == 3);
        list.getAdapter().getView(0, null, list).findViewById(R.id.log_items_detail_ll).performClick();
        // The network is cut after the list has loaded but before DiaryActivity is built, so only
        // the detail load fails.
        offline();
        Robolectric.buildActivity(DiaryActivity.class, shadowOf(act).getNextStartedActivity()).setup();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络不可用或者服务器连接失败，请稍后重试！", ShadowToast.getTextOfLatestToast());
    }
}
