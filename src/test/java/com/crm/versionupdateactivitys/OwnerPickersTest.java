/*
 * Checks the two owner pickers against the stub server with 12 users, enough for a first page of
 * 10 and a second page of 2. Paging is driven directly through the refresh listener or the
 * XListView listener taken from each list. The test reads the result intent a picker sets after a
 * tap, in the extras its callers expect. A failing first page must also close its loading dialog.
 * The row and listener helpers come from TaskTest.
 */
package com.crm.versionupdateactivitys;

import static com.crm.versionupdateactivitys.TaskTest.pull;
import static com.crm.versionupdateactivitys.TaskTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.crm.AppTestBase;
import com.crm.entity.Data;
import com.crm.listview.PullToRefreshLayout;
import com.crm.listview.XListView;
import com.crm.main.LastestLogActivityTest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kkrote.crm.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The two owner pickers: 12 users page as 10 + 2; a tap answers as each picker's callers read it. */
public class OwnerPickersTest extends AppTestBase {

    /**
     * Runs before each test and adds users with role ids 6 to 12. Together with the five seeded
     * users this makes 12. Only role_id and name are set.
     */
    @Before
    public void moreUsers() {
        for (int i = 6; i <= 12; i++) {
            JsonObject u = new JsonObject();
            u.addProperty("role_id", "" + i);
            u.addProperty("name", "员工" + i);
            server.store.list("users").add(u);
        }
    }

    @Test
    public void choseOwnerListPagesAndReturnsThePick() throws Exception {
        final ChoseOwnerListActivity a = Robolectric.buildActivity(ChoseOwnerListActivity.class).setup().get();
        waitFor(() -> rows(a, R.id.refreshlistview) == 10);
        PullToRefreshLayout layout = (PullToRefreshLayout) a.findViewById(R.id.refreshLayout);
        LastestLogActivityTest.failedPullUp(layout, (ListView) a.findViewById(R.id.refreshlistview), server.url());
        pull(a).onLoadMore(layout);
        waitFor(() -> rows(a, R.id.refreshlistview) == 12);
        // A third page has nothing left, so the picker reports the end with a toast and adds no
        // rows.
        pull(a).onLoadMore(layout);
        assertEquals("数据加载完毕", ShadowToast.getTextOfLatestToast());
        // Refresh loads from page one again, so the list goes back to 10 rows instead of keeping
        // 12.
        pull(a).onRefresh(layout);
        waitFor(() -> rows(a, R.id.refreshlistview) == 10);
        ((ListView) a.findViewById(R.id.refreshlistview)).performItemClick(null, 2, 0);
        // This list has no header, so position 2 is the third user. The result carries that user's
        // name and role id 3 as ownername and ownerid.
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("李娜", result.getStringExtra("ownername"));
        assertEquals("3", result.getStringExtra("ownerid"));
    }

    @Test
    public void choseOwnerListFirstPageFailingClosesItsLoadingDialog() throws Exception {
        offline();
        Robolectric.buildActivity(ChoseOwnerListActivity.class).setup();
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> "数据加载异常".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog captured during setup must be closed once the failure toast shows,
        // not left over the screen.
        assertFalse(loading.isShowing());
    }

    @Test
    public void leadsChoseOwnerPagesAndWritesThePickIntoTheField() throws Exception {
        Data field = new Gson().fromJson("{\"name\":\"负责人\"}", Data.class);
        Intent start = new Intent().putExtra("data", field).putExtra("group", 1).putExtra("child", 3);
        final LeadsChoseOwnerActivity a = Robolectric.buildActivity(LeadsChoseOwnerActivity.class, start).setup().get();
        final ListView lv = (ListView) a.findViewById(R.id.compact_add_choseowner_listview);
        waitFor(() -> lv.getAdapter().getCount() == 12); // header + 10 users + footer
        listener(lv, XListView.IXListViewListener.class).onLoadMore(); // pulled up, or 查看更多
        // After the second page the count is 14: a header, 12 users and a footer.
        waitFor(() -> lv.getAdapter().getCount() == 14);
        lv.performItemClick(null, 12, 0); // 员工12
        Intent result = shadowOf(a).getResultIntent();
        Data picked = (Data) result.getSerializableExtra("data");
        // The pick is written into the Data passed in: the user's name becomes its default value
        // and the role id its temp data. group and child come back unchanged so the caller can
        // find the field again.
        assertEquals("员工12", picked.getDefault_value());
        assertEquals("12", picked.getTempdata());
        assertEquals("12", result.getStringExtra("role_id"));
        assertEquals(1, result.getIntExtra("group", 0));
        assertEquals(3, result.getIntExtra("child", 0));
    }
}
