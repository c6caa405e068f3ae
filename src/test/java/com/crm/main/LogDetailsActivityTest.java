/*
 * Tests LogDetailsActivity, which pages through the logs in AppUtils' shared log list with a
 * ViewPager. The tests read its pageViews and currentIndex fields directly. The @Before step fills
 * that list with seed logs 1, 2 and 3 before any activity is opened. open waits until the expected
 * number of pages exist and each has a non-empty title, meaning every page's log has loaded. The
 * tests then check that pages are added on reaching either edge and that a reply is posted.
 */
package com.crm.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.crm.AppTestBase;
import com.crm.entity.DiaryGsonBean;
import com.crm.util.AppUtils;
import com.crm.util.MyApplication;
import com.kkrote.crm.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LogDetailsActivityTest extends AppTestBase {

    @Before
    public void listOfTheSeedLogs() {
        List<DiaryGsonBean.LogBeanList> logs = new ArrayList<>();
        for (String id : new String[]{"1", "2", "3"}) {
            DiaryGsonBean.LogBeanList log = new DiaryGsonBean.LogBeanList();
            log.setLog_id(id);
            // Each entry's role_id is copied from the stub store's log so the list entries match
            // the server's records.
            log.setRole_id(server.store.find("logs", "log_id", id).get("role_id").getAsString());
            logs.add(log);
        }
        AppUtils.setLogList(logs);
    }

    private LogDetailsActivity open(String logId, int pages) throws Exception {
        Intent intent = new Intent(MyApplication.getInstance(), LogDetailsActivity.class).putExtra("log_ids", logId);
        LogDetailsActivity a = Robolectric.buildActivity(LogDetailsActivity.class, intent).setup().get();
        // A page can exist before its title is filled, so an empty title still counts as loading.
        waitFor(() -> titles(a).size() == pages && !titles(a).contains(""));
        return a;
    }

    private static List<String> titles(LogDetailsActivity a) {
        List<String> titles = new ArrayList<>();
        for (View page : a.pageViews) {
            titles.add(((TextView) page.findViewById(R.id.log_view_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void pagesToTheNextAndThePreviousLog() throws Exception {
        // Log 1 is first in the list, so it opens with itself and its next log, 2 pages. Moving to
        // index 1 appends log 3 as a third page.
        LogDetailsActivity first = open("1", 2);
        assertEquals(Arrays.asList("拜访客户日报", "第18周周报"), titles(first));
        ((ViewPager) first.findViewById(R.id.log_viewpager)).setCurrentItem(1, false);
        waitFor(() -> titles(first).size() == 3 && !titles(first).contains(""));
        assertEquals("销售例会纪要", titles(first).get(2));

        // Log 3 is last, so its pages are logs 2 and 3 with currentIndex 1. Moving to page 0
        // prepends log 1, which shifts log 2 to index 1, so currentIndex reads 1 again.
        LogDetailsActivity last = open("3", 2);
        assertEquals(1, last.currentIndex);
        ((ViewPager) last.findViewById(R.id.log_viewpager)).setCurrentItem(0, false);
        waitFor(() -> titles(last).size() == 3 && !titles(last).contains(""));
        assertEquals(Arrays.asList("拜访客户日报", "第18周周报", "销售例会纪要"), titles(last));
        assertEquals(1, last.currentIndex);
    }

    @Test
    public void replyIsSentAndShownAndAnEmptyOneIsRefused() throws Exception {
        // Log 2 sits in the middle, so three pages open at once and currentIndex points at its
        // page.
        LogDetailsActivity a = open("2", 3);
        View page = a.pageViews.get(a.currentIndex);
        ListView comments = (ListView) page.findViewById(R.id.pinglun_listview);

        page.findViewById(R.id.log_reply_bt).performClick();
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.log_reply_edit)).setText("收到，辛苦");
        page.findViewById(R.id.log_reply_bt).performClick();
        waitFor(() -> comments.getAdapter().getCount() == 1);
        TextView time = comments.getAdapter().getView(0, null, comments).findViewById(R.id.comment_time);
        // In this list the comment time is shown as a date only, with no clock time.
        assertTrue(time.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d"));
        assertEquals("收到，辛苦", server.store.find("comments", "log_id", "2").get("content").getAsString());
        assertEquals("3", server.store.find("comments", "log_id", "2").get("to_role_id").getAsString());
        // The box is cleared after a successful send.
        assertEquals("", ((EditText) page.findViewById(R.id.log_reply_edit)).getText().toString());
    }
}
