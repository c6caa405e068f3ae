/*
 * Tests the knowledge list in KnowledgeActivitiyNew through the OfficeScreens helpers: paging by
 * the footer, pull to refresh, the category popup and the search dialog. open() builds the
 * activity and waits until the fragment's list has an adapter and its loading dialog is closed, so
 * assertions start from the first page.
 */
package com.crm.fragment;

import static com.crm.fragment.OfficeScreens.footer;
import static com.crm.fragment.OfficeScreens.pull;
import static com.crm.fragment.OfficeScreens.rows;
import static com.crm.fragment.OfficeScreens.search;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.crm.AppTestBase;
import com.crm.main.newactivitys.KnowledgeActivitiyNew;
import com.crm.stubserver.Json;
import com.kkrote.crm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class KnowledgeFragmentTest extends AppTestBase {

    private KnowledgeActivitiyNew activity;

    private KnowledgeFragment open() throws Exception {
        activity = Robolectric.buildActivity(KnowledgeActivitiyNew.class).setup().get();
        KnowledgeFragment f = (KnowledgeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.office_fragment_host);
        waitFor(() -> f.listView.getAdapter() != null && !f.loadingDialog.isShowing());
        return f;
    }

    @Test
    public void listMoreAndRefresh() throws Exception {
        for (int i = 0; i < 10; i++) {
            // update_time values newer than the seeded rows make these ten the whole first page,
            // with 资料9 on top.
            server.store.add("knowledge", Json.obj("category_id", "1", "title", "资料" + i, "role_id", "1",
                    "update_time", String.valueOf(1800000000 + i), "hits", "0"));
        }
        KnowledgeFragment f = open();
        assertEquals(10, rows(f.listView).size());
        assertEquals("资料9", rows(f.listView).get(0));

        footer(f.listView).performClick();
        // The next page adds the 3 seeded rows, 13 in all; the oldest, 产品报价说明, comes last.
        waitFor(() -> rows(f.listView).size() == 13);
        assertEquals("产品报价说明", rows(f.listView).get(12));

        // Removed on the server only; the list shows the change after the pull reloads the first
        // page: 9 added rows plus 1 seeded, headed by 资料8.
        server.store.remove("knowledge", "title", "资料9");
        pull(f.listView);
        waitFor(() -> rows(f.listView).size() == 10);
        assertEquals("资料8", rows(f.listView).get(0));
    }

    @Test
    public void categoryPopupAndSearch() throws Exception {
        KnowledgeFragment f = open();
        // With nothing added, the three seeded rows are shown newest first.
        assertEquals(Arrays.asList("产品安装手册", "电话拜访要点", "产品报价说明"), rows(f.listView));

        activity.findViewById(R.id.knowledge_titletv_lay).performClick();
        ListView categories = (ListView) f.categoryPopup.getContentView().findViewById(R.id.custom_pop_listview);
        assertEquals(2, categories.getAdapter().getCount());
        // Popup position 1 is the category 销售技巧; choosing it reloads the list with that category's
        // one row and sets the title.
        categories.performItemClick(null, 1, 1);
        waitFor(() -> rows(f.listView).size() == 1);
        assertEquals(Arrays.asList("电话拜访要点"), rows(f.listView));
        assertEquals("销售技巧", f.titleView.getText().toString());

        activity.findViewById(R.id.knowledge_search_lay).performClick();   // closed with Back before any search
        // A search dialog dismissed before any query must still bring the search bar back.
        ShadowDialog.getLatestDialog().onBackPressed();
        waitFor(() -> activity.findViewById(R.id.knowledge_search_lay).getVisibility() == View.VISIBLE);
        Dialog search = search(activity.findViewById(R.id.knowledge_search_lay), "要点");
        waitFor(() -> !rows(f.searchListView).isEmpty());
        assertEquals(Arrays.asList("电话拜访要点"), rows(f.searchListView));
        // A second search after Back checks that the dialog can be opened and used again.
        search.onBackPressed();
        waitFor(() -> activity.findViewById(R.id.knowledge_search_lay).getVisibility() == View.VISIBLE);
        search = search(activity.findViewById(R.id.knowledge_search_lay), "拜访");
        waitFor(() -> !rows(f.searchListView).isEmpty());
        assertEquals(Arrays.asList("电话拜访要点"), rows(f.searchListView));
    }
}
