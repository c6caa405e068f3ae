/*
 * Opens the personal news screen for role 2 with the name 王芳 and checks the whole flow against the
 * stub server. The flow covers the title, a first page made only of that role's items, a failed
 * next page retried after going back online, a pull-down that starts again at page one, and the
 * back button. The author helper reads row text straight from the list's adapter, so no layout
 * pass is needed.
 */
package com.crm.main;

import static com.crm.XListGestures.pullDown;
import static com.crm.XListGestures.rows;
import static com.crm.XListGestures.tapMore;
import static com.crm.XListGestures.touchMode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.crm.AppTestBase;
import com.crm.listview.XListView;
import com.crm.stubserver.Json;
import com.crm.util.MyApplication;
import com.kkrote.crm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** One user's news: only that user's items, refreshed, paged, and left with 返回. */
public class PersonalNewsActivityTest extends AppTestBase {

    /**
     * Builds data row i through the adapter at position i + 1, because one view sits ahead of the
     * data rows; the text comes from that row's author field.
     */
    private static String author(XListView list, int i) {
        return ((TextView) list.getAdapter().getView(i + 1, null, list).findViewById(R.id.news_item_name))
                .getText().toString();
    }

    @Test
    public void listsOneUsersNewsRefreshesLoadsMoreAndGoesBack() throws Exception {
        emptyStore("customers", "business", "logs");
        // Adds 13 business items: 11 owned by role 2 and 2 owned by role 1. The role 2 items fill
        // a first page of 10 and leave 1 for the next page, while the role 1 items must never
        // appear.
        for (int i = 1; i <= 13; i++) {
            server.store.add("business", Json.obj("name", "商机" + i, "owner_role_id", i <= 11 ? "2" : "1",
                    "create_time", String.valueOf(1700000000 + i)));
        }
        touchMode();
        Intent intent = new Intent(MyApplication.getInstance(), PersonalNewsActivity.class);
        intent.putExtra("role_id", "2");
        intent.putExtra("name", "王芳");
        PersonalNewsActivity activity = Robolectric.buildActivity(PersonalNewsActivity.class, intent).setup().get();
        assertEquals("王芳", ((TextView) activity.findViewById(R.id.person_news_title_tt)).getText().toString());
        final XListView list = activity.findViewById(R.id.personal_news_ListView);
        // The first page holds 10 rows even though 11 items match, so the 11th proves that paging
        // works.
        waitFor(() -> rows(list) == 10);
        for (int i = 0; i < 10; i++) {
            assertEquals("王芳", author(list, i));
        }
        offline();
        tapMore(list);
        waitFor(() -> "加载失败!".equals(ShadowToast.getTextOfLatestToast()));
        // Puts the stub server's address back into the preferences so that the next request
        // reaches it again.
        com.crm.util.PreferencesUtils.putString(activity, "server_url", server.url());
        tapMore(list); // the failed page again
        // The retry brings the one item left on page two: 10 + 1 = 11 rows.
        waitFor(() -> rows(list) == 11);

        // A newer item makes 12 for role 2. The pull-down then shows only the first 10, which
        // proves it replaces the list instead of adding to it.
        server.store.add("business", Json.obj("name", "商机14", "owner_role_id", "2", "create_time", "1800000000"));
        pullDown(list);
        waitFor(() -> rows(list) == 10);

        activity.findViewById(R.id.personal_news_backbtn).performClick();
        assertTrue(activity.isFinishing());
    }
}
