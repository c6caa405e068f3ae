/*
 * Tests the log list in LogActivityNew: paging to the end, refresh, the 我的 and subordinates
 * filters, the category popup, search, and opening a log's details. open() waits for an adapter
 * and for the loading dialog to close. addLogs seeds logs for role 2 in category 4 whose
 * create_date rises with the index, so the last one added is the newest.
 */
package com.crm.fragment;

import static com.crm.fragment.OfficeScreens.footer;
import static com.crm.fragment.OfficeScreens.pull;
import static com.crm.fragment.OfficeScreens.rows;
import static com.crm.fragment.OfficeScreens.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.crm.AppTestBase;
import com.crm.main.newactivitys.LogActivityNew;
import com.crm.stubserver.Json;
import com.kkrote.crm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class LogFragmentTest extends AppTestBase {

    private LogActivityNew activity;

    private LogFragment open() throws Exception {
        activity = Robolectric.buildActivity(LogActivityNew.class).setup().get();
        LogFragment f = (LogFragment) activity.getSupportFragmentManager().findFragmentById(R.id.office_fragment_host);
        waitFor(() -> f.listView.getAdapter() != null && !f.loadingDialog.isShowing());
        return f;
    }

    private void addLogs(int n, String subject, int from) {
        for (int i = 0; i < n; i++) {
            server.store.add("logs", Json.obj("role_id", "2", "category_id", "4", "subject", subject + i,
                    "content", "", "create_date", String.valueOf(from + i)));
        }
    }

    @Test
    public void listLoadsMoreToTheEndAndARefreshStartsAgain() throws Exception {
        // Ten logs newer than the three seeded ones fill the first page, with 日报9 on top.
        addLogs(10, "日报", 1800000000);
        LogFragment f = open();
        assertEquals(10, rows(f.listView).size());
        assertEquals("日报9", rows(f.listView).get(0));

        footer(f.listView).performClick();
        // The second page holds only the 3 seeded logs, 13 in all.
        waitFor(() -> rows(f.listView).size() == 13);
        footer(f.listView).performClick();
        // Once everything is loaded, a further tap shows this toast and removes the footer.
        assertEquals("数据加载完毕！", ShadowToast.getTextOfLatestToast());
        assertNull(footer(f.listView));

        addLogs(1, "新日报", 1900000000);
        // A refresh starts paging again: one page of 10 headed by the new log, and the footer is
        // back.
        pull(f.listView);
        waitFor(() -> rows(f.listView).get(0).equals("新日报0"));
        assertEquals(10, rows(f.listView).size());
        assertNotNull("a refresh lets the list load more again", footer(f.listView));
    }

    @Test
    public void mineSubordinatesAllSearchAndOpenALog() throws Exception {
        LogFragment f = open();
        // The three seeded logs, newest first.
        assertEquals(Arrays.asList("销售例会纪要", "第18周周报", "拜访客户日报"), rows(f.listView));

        activity.findViewById(R.id.log_content_left).performClick();
        waitFor(() -> rows(f.listView).size() == 1);
        // The left button filters to the user's own logs (one) and renames the title; the right
        // one shows the two subordinates' logs.
        assertEquals(Arrays.asList("销售例会纪要"), rows(f.listView));
        assertEquals("我的日志", f.titleView.getText().toString());

        activity.findViewById(R.id.log_content_right).performClick();
        waitFor(() -> rows(f.listView).size() == 2);
        assertEquals(Arrays.asList("第18周周报", "拜访客户日报"), rows(f.listView));

        f.titleView.performClick();
        ListView categories = (ListView) f.categoryPopup.getContentView().findViewById(R.id.custom_pop_listview);
        // Category position 0 is 全部, which shows all three logs again.
        categories.performItemClick(null, 0, 0);
        waitFor(() -> rows(f.listView).size() == 3);
        assertEquals("全部", f.titleView.getText().toString());

        activity.findViewById(R.id.log_search_lay).performClick();   // closed with Back before any search
        ShadowDialog.getLatestDialog().onBackPressed();
        waitFor(() -> activity.findViewById(R.id.log_search_lay).getVisibility() == View.VISIBLE);
        // Each search runs in a dialog and fills searchListView; Back restores the search bar
        // before the next search.
        Dialog search = search(activity.findViewById(R.id.log_search_lay), "周报");
        waitFor(() -> !rows(f.searchListView).isEmpty());
        assertEquals(Arrays.asList("第18周周报"), rows(f.searchListView));

        search.onBackPressed();
        waitFor(() -> activity.findViewById(R.id.log_search_lay).getVisibility() == View.VISIBLE);
        search = search(activity.findViewById(R.id.log_search_lay), "日报");
        waitFor(() -> !rows(f.searchListView).isEmpty());
        assertEquals(Arrays.asList("拜访客户日报"), rows(f.searchListView));

        // The dialog is dismissed so the main list can be clicked again.
        search.dismiss();
        f.listView.getAdapter().getView(2, null, f.listView).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.crm.main.LogDetailsActivity", opened.getComponent().getClassName());
        // The row at position 2, 拜访客户日报, opens LogDetailsActivity with its own id passed as a
        // single string.
        assertEquals("2", opened.getStringExtra("log_ids"));
    }
}
