/*
 * Tests the home feed tab, DragTopFragment, hosted in a plain FragmentActivity: the profile header
 * and its counts, the paged 全部 feed in a RecyclerView, refresh, opening a log, and the header's
 * links. Each test seeds the store, and open() then adds the tab and waits until both the profile
 * name and the first feed page have arrived. list() finds the first ViewPager page by the tag
 * FragmentPagerAdapter gives its fragments, and returns null until that page exists. This lets
 * waitFor lambdas poll before the page is there.
 */
package com.crm.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.crm.AppTestBase;
import com.crm.adapter.HomeDynamicAdapter;
import com.crm.main.DiaryActivity;
import com.crm.main.LastestBusinessActivity;
import com.crm.main.LastestLogActivity;
import com.crm.main.LatestCustomerActivity;
import com.crm.main.newactivitys.PersonCenterActivity;
import com.crm.stubserver.Json;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kkrote.crm.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class DragTopFragmentTest extends AppTestBase {

    private FragmentActivity act;
    private DragTopFragment tab;

    private void open() throws Exception {
        // Seeded customers and business are removed first, so the header counts are exactly the 12
        // and 1 added here.
        emptyStore("customers", "business");
        for (int i = 1; i <= 12; i++) {
            // create_time rises with i, so 客户12 is the newest and is expected first.
            server.store.add("customers", Json.obj("name", "客户" + i, "owner_role_id", "1",
                    "create_time", String.valueOf(1800000000 + i)));
        }
        server.store.add("business", Json.obj("name", "商机A", "owner_role_id", "1", "create_time", "1700000000"));
        act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab = new DragTopFragment(act);
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Waits for the header (the seeded user 张伟) and for a non-empty first page, which may
        // arrive in either order.
        waitFor(() -> text(R.id.dongtai_name).equals("张伟") && adapter() != null && adapter().getCount() > 0);
    }

    private String text(int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    /** The 全部 page's list. */
    private RecyclerView list() {
        // The tag has the form android:switcher:<pager id>:<position>; position 0 is the 全部 page.
        Fragment page = tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
        return page == null || page.getView() == null ? null : find(page.getView(), RecyclerView.class);
    }

    private HomeDynamicAdapter adapter() {
        return list() == null ? null : (HomeDynamicAdapter) list().getAdapter();
    }


    private void scrollTo(int position) throws Exception {
        list().scrollToPosition(position);
        // scrollToPosition only takes effect on the next layout, so the test waits until a holder
        // exists for that position.
        waitFor(() -> list().findViewHolderForAdapterPosition(position) != null);
    }

    @Test
    public void headerFeedPagesRefreshAndLogOpensDetail() throws Exception {
        open();
        // Department, job, then the customer, business and diary counts: 12 and 1 come from
        // open(), and the diary count comes from the seed.
        assertEquals(Arrays.asList("总经办", "总经理", "(12)", "(1)", "(1)"), Arrays.asList(text(R.id.dongtai_bumen),
                text(R.id.dongtai_zhiwei), text(R.id.dongtai_customnum), text(R.id.dongtai_businessnum), text(R.id.dongtai_diarynum)));
        // A first page holds 10 items.
        assertEquals(10, adapter().getCount());
        assertEquals("客户12", adapter().getItem(0).getAname());

        // Reaching the last position loads the next page, giving 16 items in all.
        scrollTo(adapter().getItemCount() - 1);
        waitFor(() -> adapter().getCount() == 16);
        scrollTo(adapter().getItemCount() - 1);
        // Position 16 lies past the 16 items, so it is the footer, which shows 没有更多了 once nothing
        // more loads.
        waitFor(() -> ((TextView) find(list().findViewHolderForAdapterPosition(16).itemView, TextView.class))
                .getText().toString().equals("没有更多了"));

        server.store.add("customers", Json.obj("name", "新客户", "owner_role_id", "1", "create_time", "1900000000"));
        // The refresh listener is pulled out of SwipeRefreshLayout by reflection and called
        // directly, with no gesture.
        listener(find(tab.getView(), SwipeRefreshLayout.class), SwipeRefreshLayout.OnRefreshListener.class).onRefresh();
        waitFor(() -> "新客户".equals(adapter().getItem(0).getAname()));
        // A refresh returns to one page of 10, now headed by the newest customer.
        assertEquals(10, adapter().getCount());

        scrollTo(adapter().getItemCount() - 1);
        // With 新客户 added, the full feed is 17 items.
        waitFor(() -> adapter().getCount() == 17);
        scrollTo(15);
        list().findViewHolderForAdapterPosition(15).itemView.performClick();
        Intent it = shadowOf(act).getNextStartedActivity();
        assertEquals(DiaryActivity.class.getName(), it.getComponent().getClassName());
        // log_ids holds the ids of the feed's log items in feed order, and intoPosition is the
        // clicked log's index among them. Here position 15 is the third, id 1.
        assertEquals(Arrays.asList("3", "2", "1"), it.getStringArrayListExtra("log_ids"));
        assertEquals(2, it.getIntExtra("intoPosition", -1));
    }

    @Test
    public void feedPageShownAgainStartsAtItsFirstPage() throws Exception {
        open();
        scrollTo(adapter().getItemCount() - 1);
        waitFor(() -> adapter().getCount() == 16);
        ViewPager pager = tab.getView().findViewById(R.id.view_pager);
        // Moving two pages away and back rebuilds the 全部 page, which must start again at its first
        // page with 客户12 on top.
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        waitFor(() -> adapter().getCount() > 0);
        assertEquals("客户12", adapter().getItem(0).getAname());
    }

    @Test
    public void countsAvatarAndNameOpenTheirScreens() throws Exception {
        open();
        // views[i] must start screens[i]. getNextStartedActivity consumes each intent, so every
        // check sees only its own click's intent.
        int[] views = {R.id.dongtai_custom_lay, R.id.dongtai_business_lay, R.id.dongtai_diary_lay,
                R.id.current_head_pic, R.id.diary_menu_layout, R.id.dongtai_name};
        Class<?>[] screens = {LatestCustomerActivity.class, LastestBusinessActivity.class, LastestLogActivity.class,
                MyIndexFragment.class, MyIndexFragment.class, PersonCenterActivity.class};
        for (int i = 0; i < views.length; i++) {
            tab.getView().findViewById(views[i]).performClick();
            Intent it = shadowOf(act).getNextStartedActivity();
            assertTrue(screens[i].getName(), it.getComponent().getClassName().equals(screens[i].getName()));
        }
    }

    @Test
    public void signInHolderReboundToASignInWithACustomerShowsThatCustomer() throws Exception {
        // The newer sign-in has an empty sign_customer_name and comes first. The older one names
        // 客户B公司.
        server.store.add("signs", Json.obj("role_id", "1", "title", "客户A公司", "address", "人民路1号",
                "sign_customer_name", "", "create_time", "1900000001"));
        server.store.add("signs", Json.obj("role_id", "1", "title", "客户B公司", "address", "中山路2号",
                "sign_customer_name", "客户B公司", "create_time", "1900000000"));
        open();
        scrollTo(0);
        BaseViewHolder holder = (BaseViewHolder) list().findViewHolderForAdapterPosition(0);
        TextView customers = holder.itemView.findViewById(R.id.dongtai_item_customers);
        assertEquals(View.GONE, customers.getVisibility());
        // Rebinding the holder that showed position 0 to position 1 checks that the customers line
        // made GONE is made visible again with the new text.
        adapter().onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, customers.getVisibility());
        assertEquals("相关客户：客户B公司", customers.getText().toString());
    }
}
