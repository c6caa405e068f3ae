/*
 * Tests the older feed pages DynamicIndexFragment and DynamicItem_All against the stub server:
 * rows and headers, clicks that open detail screens, retry after a failed request, reset when the
 * user changes, the theme event, and reuse of sign-in rows. Pages are attached with commitNow into
 * a host activity. The tests then poll the adapter counts with waitFor before reading rows built
 * through getView. Loading more is driven by calling the PullToRefreshLayout listener directly.
 */
package com.crm.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.crm.AppTestBase;
import com.crm.eventbus.ChengeThemColor;
import com.crm.fragment.dummy.OldLogViewItem;
import com.crm.listview.PullToRefreshLayout;
import com.crm.main.DiaryActivity;
import com.crm.main.SignDetailsActivity;
import com.crm.stubserver.Json;
import com.crm.util.ACache;
import com.crm.util.MyApplication;
import com.crm.util.PreferencesUtils;
import com.kkrote.crm.R;
import com.ypy.eventbus.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;


import github.chenupt.multiplemodel.ItemEntityUtil;
import github.chenupt.multiplemodel.viewpager.PagerManager;

/** The older feed pages: DynamicIndexFragment and a DynamicItem_All page. */
public class OlderFeedTest extends AppTestBase {

    /**
     * DynamicItem_All pages are hosted here, so the activity implements their interaction
     * listener. The callback does nothing.
     */
    public static class Host extends FragmentActivity implements DynamicItem_All.OnFragmentInteractionListener {
        @Override
        public void onFragmentInteraction(String id) {
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void dynamicIndexListsHeaderAndRecordsWithSignInsAsSuch() throws Exception {
        emptyStore("customers", "business");
        server.store.add("signs", Json.obj("role_id", "3", "title", "客户A公司", "address", "人民路1号",
                "log", "拜访", "sign_customer_name", "", "create_time", "1900000000"));
        FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DynamicIndexFragment feed = new DynamicIndexFragment(act);
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        ListView list = feed.getView().findViewById(R.id.dynamic_ListView);
        // Five adapter rows, with row 0 showing the current user's name above the records.
        waitFor(() -> list.getAdapter().getCount() == 5);
        assertEquals("张伟", text(list.getAdapter().getView(0, null, list), R.id.dongtai_name));
        // Row 1 is the sign-in added above. Its address and author come from that record.
        View sign = list.getAdapter().getView(1, null, list);
        assertEquals("人民路1号", text(sign, R.id.dongtai_item_address1));
        assertEquals("李娜", text(sign, R.id.dongtai_item_name));
        sign.performClick();
        assertEquals(SignDetailsActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertEquals("发表了日志：销售例会纪要", text(list.getAdapter().getView(2, null, list), R.id.dongtai_item_content));
    }

    /** Requests that failed: Volley logs each under this tag. */
    private static int failures() {
        // Counts only log entries under this tag, so it grows by one per failed request.
        return ShadowLog.getLogsForTag("onErrorResponse").size();
    }

    private void pullUp(View layout) throws Exception {
        // Calls onLoadMore on the layout's listener directly, with no gesture.
        listener(layout, PullToRefreshLayout.OnRefreshListener.class).onLoadMore((PullToRefreshLayout) layout);
    }

    @Test
    public void feedPagesAskForAFailedPageAgainStartOverForAnotherUserAndTakeTheTheme() throws Exception {
        for (int i = 1; i <= 12; i++) {
            server.store.add("customers", Json.obj("name", "客户" + i, "owner_role_id", "1",
                    "create_time", String.valueOf(1800000000 + i)));
        }
        // Sets the user name before the host is built, so the first loads are for this user.
        PreferencesUtils.putString(MyApplication.getInstance(), "user_name", "张伟");
        ActivityController<Host> c = Robolectric.buildActivity(Host.class).setup();
        DynamicIndexFragment feed = new DynamicIndexFragment(c.get());
        DynamicItem_All page = new DynamicItem_All();
        Bundle args = new Bundle();
        args.putSerializable(PagerManager.DATA, ItemEntityUtil.create("客户"));
        page.setArguments(args);
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed)
                .add(android.R.id.content, page).commitNow();
        View feedPull = feed.getView().findViewById(R.id.refreshLayout_dynamic_ll);
        View pagePull = page.getView().findViewById(R.id.refreshLayout);
        ListView feedList = feed.getView().findViewById(R.id.dynamic_ListView);
        ListView pageList = page.getView().findViewById(R.id.refreshlistview);
        // The feed has 11 rows (row 0 is the header plus 10 records) and the customer page has 10.
        waitFor(() -> feedList.getAdapter().getCount() == 11 && pageList.getAdapter().getCount() == 10);

        // With the server unreachable, both load-mores fail. Once server_url points back at the
        // stub, the same calls add a page each: the feed grows from 11 to 21 and the page from 10
        // to 15.
        offline();
        pullUp(feedPull);
        pullUp(pagePull);
        waitFor(() -> failures() == 2);
        PreferencesUtils.putString(c.get(), "server_url", server.url());
        pullUp(feedPull);
        pullUp(pagePull);
        waitFor(() -> feedList.getAdapter().getCount() == 21 && pageList.getAdapter().getCount() == 15);

        PreferencesUtils.putString(c.get(), "user_name", "王芳");
        // After the user name changes, pause and resume make the feed start over at 11 rows. The
        // next pull grows it to 21 again.
        c.pause().resume();
        waitFor(() -> feedList.getAdapter().getCount() == 11);
        pullUp(feedPull);
        waitFor(() -> feedList.getAdapter().getCount() == 21);

        // The color is stored in ACache before the event is posted. The title bar's background
        // must then equal the posted color.
        ACache.get(c.get()).put("theme_color", String.valueOf(0xFF43A047));
        EventBus.getDefault().post(new ChengeThemColor(0xFF43A047));
        assertEquals(0xFF43A047, ((ColorDrawable) feed.getView().findViewById(R.id.conent_title_relay).getBackground()).getColor());
    }

    @Test
    public void dynamicItemPageListsItsModuleAndALogOpens() throws Exception {
        Host act = Robolectric.buildActivity(Host.class).setup().get();
        DynamicItem_All page = new DynamicItem_All();
        Bundle args = new Bundle();
        args.putSerializable(PagerManager.DATA, ItemEntityUtil.create("日志"));
        page.setArguments(args);
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ListView list = page.getView().findViewById(R.id.refreshlistview);
        // The 日志 module shows three logs, each drawn as an OldLogViewItem.
        waitFor(() -> list.getAdapter().getCount() == 3);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(OldLogViewItem.class, row.getClass());
        assertEquals("销售例会纪要", text(row, R.id.log_item_title));
        assertEquals("沟通日志", text(row, R.id.log_item_type));
        row.findViewById(R.id.log_items_detail_ll).performClick();
        assertEquals(DiaryActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInRowReusedForASignInWithACustomerShowsThatCustomer() throws Exception {
        // The sign-in without a customer is newer, so it is row 0 and row 1 has a customer.
        server.store.add("signs", Json.obj("role_id", "3", "title", "客户A公司", "address", "人民路1号",
                "sign_customer_name", "", "create_time", "1900000001"));
        server.store.add("signs", Json.obj("role_id", "3", "title", "客户B公司", "address", "中山路2号",
                "sign_customer_name", "客户B公司", "create_time", "1900000000"));
        Host act = Robolectric.buildActivity(Host.class).setup().get();
        DynamicItem_All page = new DynamicItem_All();
        Bundle args = new Bundle();
        args.putSerializable(PagerManager.DATA, ItemEntityUtil.create("签到"));
        page.setArguments(args);
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ListView list = page.getView().findViewById(R.id.refreshlistview);
        waitFor(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.dongtai_item_customers).getVisibility());
        // Passing row 0 as convertView returns the same view. The customer line, hidden for row 0,
        // must be shown and filled for row 1.
        assertEquals(row, list.getAdapter().getView(1, row, list));
        assertEquals(View.VISIBLE, row.findViewById(R.id.dongtai_item_customers).getVisibility());
        assertEquals("相关客户：客户B公司", text(row, R.id.dongtai_item_customers));
    }
}
