/*
 * Tests CustomFragment, CustomPoolFragment and BusinessFragment hosted in a plain FragmentActivity
 * with the OlderScreens theme, against the stub server's store. Each test follows the same order:
 * seed records with add, build the host, show the fragment, then wait for a first page of 10 rows,
 * load more, refresh, and finally filter, search, open a row and tap add. Expected totals are
 * counted from the store rather than from the seeded loop, so records already in the store are
 * included. The helper pull returns whatever listener a real pull would reach, whether it sits on
 * a PullToRefreshLayout parent or on the XListView itself.
 */
package com.crm.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.crm.AppTestBase;
import com.crm.entity.CustomGsonBean.CustomerList;
import com.crm.listview.PullToRefreshLayout;
import com.crm.listview.XListView;
import com.crm.main.BusinessDetailsActivity;
import com.crm.main.CustomDetailsActivity;
import com.crm.main.newactivitys.CustomerContactAddActivity;
import com.crm.main.newactivitys.CustomerContactAddActivity_newBusiness;
import com.google.gson.JsonObject;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.kkrote.crm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


/** The older lists of the SlidingMenu shell: 客户, 客户池 and 商机, against the server replacement. */
public class OldListsTest extends AppTestBase {

    /**
     * Set by each test through host() before show() uses it.
     */
    private FragmentActivity host;

    private static FragmentActivity host() {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set before setup(), so it is in place when the activity is created and its
        // views are inflated.
        c.get().setTheme(R.style.OlderScreens);
        return c.setup().get();
    }

    /** Shows the fragment as MainActivity does: in its content, with the older screens' theme. */
    private <T extends Fragment> T show(T fragment) {
        // commitNow runs the transaction synchronously, so the fragment's views exist when show
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Every record gets the same create_time, so the tests check counts and names, never order. An
     * empty owner marks a pool customer, which the pool test relies on.
     */
    private void add(String collection, String idField, String name, String owner, String creator) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("owner_role_id", owner);
        o.addProperty("creator_role_id", creator);
        o.addProperty("create_time", "1704067200");
        server.store.add(collection, idField, o);
    }

    /** Rows of the list, without an XListView's header and footer. */
    static int rows(ListView lv) {
        // Headers and footers are subtracted so only data rows count. The result is 0 before an
        // adapter is set, so waitFor can poll from the start.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /**
     * What a pull on the list calls: the listener of its PullToRefreshLayout where it is in one
     * (the layout that 客户 shares with the newer screen), else its own (a pull, or 查看更多).
     */
    static XListView.IXListViewListener pull(ListView lv) throws Exception {
        // When the list sits in a PullToRefreshLayout, the layout's OnRefreshListener is wrapped
        // so callers always get the same two-method interface.
        if (lv.getParent() instanceof PullToRefreshLayout) {
            final PullToRefreshLayout layout = (PullToRefreshLayout) lv.getParent();
            final PullToRefreshLayout.OnRefreshListener l = listener(layout, PullToRefreshLayout.OnRefreshListener.class);
            return new XListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                    l.onRefresh(layout);
                }

                @Override
                public void onLoadMore() {
                    l.onLoadMore(layout);
                }
            };
        }
        return listener(lv, XListView.IXListViewListener.class);
    }


    /**
     * Scans adapter positions, headers included, for a CustomerList with that exact name and
     * clicks the first match. Throws AssertionError if no row matches.
     */
    private static void clickRow(ListView lv, String name) {
        for (int i = 0; i < lv.getCount(); i++) {
            Object item = lv.getItemAtPosition(i);
            if (item instanceof CustomerList && name.equals(((CustomerList) item).getName())) {
                lv.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void customersPageFilterSearchOpenAndAdd() throws Exception {
        // Ten customers owned and created by role 1.
        for (int i = 1; i <= 10; i++) {
            add("customers", "customer_id", "我的客户" + i, "1", "1");
        }
        host = host();
        CustomFragment f = show(new CustomFragment(host, new SlidingMenu(host)));
        ListView lv = f.listView;
        assertEquals(View.VISIBLE, f.titleTextView.getVisibility());     // the older header, not the newer one
        assertEquals(View.GONE, host.findViewById(R.id.customer_title_tv).getVisibility());
        // all counts every customer that has an owner, i.e. the whole store minus the pool. For
        // example, 10 added plus 3 stored earlier, one of them ownerless, gives 12.
        int all = server.store.list("customers").size() - server.store.findAll("customers", "owner_role_id", "").size();
        int mine = server.store.findAll("customers", "owner_role_id", "1").size();
        waitFor(() -> rows(lv) == 10);
        // A first load-more brings the rest. A second finds nothing further and shows 数据加载完毕.
        pull(lv).onLoadMore();
        waitFor(() -> rows(lv) == all);
        pull(lv).onLoadMore();
        assertEquals("数据加载完毕", ShadowToast.getTextOfLatestToast());
        // Refresh goes back to page one, so the list drops to 10 rows again.
        pull(lv).onRefresh();
        waitFor(() -> rows(lv) == 10);

        f.titleTextView.performClick();                // 我的客户: 10 + the rest
        ListView menu = f.popupWindow.getContentView().findViewById(R.id.custom_pop_listview);
        // Entry 1 of the filter popup is 我的客户, as the title check confirms.
        menu.performItemClick(null, 1, 1);
        assertEquals("我的客户", f.titleTextView.getText().toString());
        waitFor(() -> rows(lv) == 10 && f.customerList.stream().allMatch(c -> "张伟".equals(c.getOwner_name())));
        pull(lv).onLoadMore();
        waitFor(() -> rows(lv) == mine);

        f.searchLayout.performClick();                 // search among mine
        f.searchEdit.setText("客户1");
        f.searchButton.performClick();
        // A substring search: 客户1 matches 我的客户1 and 我的客户10, hence two rows.
        waitFor(() -> f.searchListView.getAdapter() != null && rows(f.searchListView) == 2); // 客户1, 客户10
        clickRow(f.searchListView, "我的客户10");
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(CustomDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The details screen receives the stored customer_id of the tapped row as its id extra.
        assertEquals(server.store.find("customers", "name", "我的客户10").get("customer_id").getAsString(),
                open.getStringExtra("id"));

        host.findViewById(R.id.custom_insert_layout).performClick();
        assertEquals(CustomerContactAddActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void poolPagesRefreshesAndSearches() throws Exception {
        for (int i = 1; i <= 12; i++) {
            // An empty owner puts these twelve in the pool. Their creator is role 2.
            add("customers", "customer_id", "公海客户" + i, "", "2");
        }
        host = host();
        CustomPoolFragment f = show(new CustomPoolFragment(host, new SlidingMenu(host)));
        ListView lv = f.poolListView;
        // The pool total includes any ownerless customers stored before the loop.
        int pool = server.store.findAll("customers", "owner_role_id", "").size();
        waitFor(() -> rows(lv) == 10);
        pull(lv).onLoadMore();
        waitFor(() -> rows(lv) == pool);
        pull(lv).onRefresh();
        waitFor(() -> rows(lv) == 10);
        host.findViewById(R.id.custom_pool_search_lay).performClick();
        f.searchEdit.setText("公海客户1");
        f.searchButton.performClick();
        // 公海客户1 matches the names ending 1, 10, 11 and 12, so four rows.
        waitFor(() -> f.searchListView.getAdapter() != null && rows(f.searchListView) == 4); // 1, 10, 11, 12
    }

    @Test
    public void businessPagesFiltersSearchesOpensAndAdds() throws Exception {
        for (int i = 1; i <= 11; i++) {
            // Eleven opportunities owned by role 1 but created by role 2.
            add("business", "business_id", "商机" + i, "1", "2");
        }
        host = host();
        BusinessFragment f = show(new BusinessFragment(host, new SlidingMenu(host), 1080));
        ListView lv = f.listView;
        int all = server.store.list("business").size();
        waitFor(() -> rows(lv) == 10);
        pull(lv).onLoadMore();
        waitFor(() -> rows(lv) == all);
        pull(lv).onRefresh();
        waitFor(() -> rows(lv) == 10);

        // Entry 2 is 我创建的. None of the eleven was created by role 1, so mine counts only records
        // already in the store.
        host.findViewById(R.id.business_titletv_lay).performClick();   // 我创建的: none of the 11
        ListView menu = f.typePopup.getContentView().findViewById(R.id.custom_pop_listview);
        int mine = server.store.findAll("business", "creator_role_id", "1").size();
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
        assertEquals("我创建的", f.titleView.getText().toString());
        waitFor(() -> rows(lv) == mine);
        host.findViewById(R.id.business_titletv_lay).performClick();   // 我负责的: 11 and the seed's
        menu = f.typePopup.getContentView().findViewById(R.id.custom_pop_listview);
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        int owned = server.store.findAll("business", "owner_role_id", "1").size();
        // At least eleven are owned by role 1, so the first page is full at 10 and a load-more
        // brings the rest.
        waitFor(() -> rows(lv) == 10);
        pull(lv).onLoadMore();
        waitFor(() -> rows(lv) == owned);

        host.findViewById(R.id.business_search_lay).performClick();
        f.searchEdit.setText("商机1");
        f.searchButton.performClick();
        // 商机1 matches 商机1, 商机10 and 商机11.
        waitFor(() -> f.searchListView.getAdapter() != null && rows(f.searchListView) == 3); // 1, 10, 11
        ListView results = f.searchListView;
        // Clicks the first result's row view, found after any headers, rather than using
        // performItemClick.
        results.getAdapter().getView(results.getHeaderViewsCount(), null, results).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(BusinessDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.hasExtra("id"));

        host.findViewById(R.id.business_content_insert_btn).performClick();
        assertEquals(CustomerContactAddActivity_newBusiness.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
