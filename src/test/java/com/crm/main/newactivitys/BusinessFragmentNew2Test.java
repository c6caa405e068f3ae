/*
 * Hosts the business list fragment in MainIndexActivity and checks against the stub store how the
 * fragment pages, refreshes, filters, searches and adds. The stub store already holds two
 * businesses, 华科办公系统采购 and 明远年度供货, and the tests add their own on top. open() commits the fragment
 * at once so its view and list are there, then each step waits for the adapter count or names that
 * the server answer must produce. The controller is kept so a test can recreate the host and see
 * the restored fragment load again.
 */
package com.crm.main.newactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.crm.entity.CurrentBean;
import com.crm.fragment.MainIndexActivity;
import com.crm.listview.XListView2;
import com.crm.stubserver.Json;
import com.kkrote.crm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class BusinessFragmentNew2Test extends CustomerTestBase {

    /**
     * Kept so that the recreate test can rebuild the same host activity.
     */
    private org.robolectric.android.controller.ActivityController<MainIndexActivity> controller;
    private FragmentActivity host;
    private BusinessFragmentNew2 fragment;
    private View root;
    private XListView2 list;

    /**
     * Places the fragment into content111 and runs the transaction at once, so getView() is not
     * null on the next line. A null args gives the unscoped list; args carrying "b" scope it to
     * one customer.
     */
    private void open(Bundle args) {
        controller = Robolectric.buildActivity(MainIndexActivity.class).setup();
        host = controller.get();
        fragment = new BusinessFragmentNew2(host);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().replace(R.id.content111, fragment).addToBackStack(null).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        root = fragment.getView();
        list = root.findViewById(R.id.refreshlistview);
    }

    /**
     * Every added business has status 意向. The owner is also its creator, and update_time equals
     * create_time, which sets the order.
     */
    private void addBusiness(String name, String customer, String owner, long nextstep, long updated) {
        server.store.add("business", Json.obj("name", name, "customer_id", customer, "status", "意向", "owner_role_id", owner,
                "creator_role_id", owner, "nextstep_time", "" + nextstep, "create_time", "" + updated, "update_time", "" + updated));
    }

    private static ListView popupList() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop.getContentView().findViewById(R.id.custom_pop_listview);
    }

    @Test
    public void listsPagesRefreshesAndAddsABusiness() throws Exception {
        // 11 added plus the 2 in the stub store makes 13. Page one shows 10, with the newest 商机11
        // first.
        for (int i = 1; i <= 11; i++) addBusiness("商机" + i, "2", "4", 0, 1710000000L + i);
        open(null);
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals("商机11", names(list).get(0));

        View layout = root.findViewById(R.id.refreshLayout);
        pull(layout, list, true);
        waitFor(() -> list.getAdapter().getCount() == 13);
        // A pull past the last page fetches nothing more and shows the "all loaded" toast.
        pull(layout, list, true);
        assertEquals("数据加载完毕", ShadowToast.getTextOfLatestToast());
        // Pulling down starts again at page one, so the list shrinks from 13 to 10.
        pull(layout, list, false);
        waitFor(() -> list.getAdapter().getCount() == 10);
        pull(layout, list, true);
        waitFor(() -> list.getAdapter().getCount() == 13);
        // a new query after page 2 starts again at page 1: a filter tab, a condition, the title
        root.findViewById(R.id.select_tab1_ll).performClick();
        popupList().performItemClick(null, 1, 1); // 最近更新
        waitFor(() -> list.getAdapter().getCount() == 10);
        pull(layout, list, true);
        waitFor(() -> list.getAdapter().getCount() == 13);
        // With status 意向 there are 12 matches, so page two adds only 2 and the count goes 10 to 12
        // rather than 13.
        root.findViewById(R.id.select_tab2_ll).performClick(); // 商机状态 = 意向
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) pop.findViewById(R.id.listView)).performItemClick(null, 1, 1);
        ((ListView) pop.findViewById(R.id.subListView)).performItemClick(null, 0, 0);
        waitFor(() -> list.getAdapter().getCount() == 10);
        pull(layout, list, true);
        waitFor(() -> list.getAdapter().getCount() == 12);
        root.findViewById(R.id.business_titletv_lay).performClick();
        popupList().performItemClick(null, 1, 1); // 我负责的
        // Only 华科办公系统采购 belongs to the signed-in user, so none of the role 4 businesses stay.
        waitFor(() -> names(list).equals(Arrays.asList("华科办公系统采购")));

        root.findViewById(R.id.business_content_insert_btn).performClick();
        Intent add = shadowOf(host).getNextStartedActivity();
        assertEquals(CustomerContactAddActivity_newBusiness.class.getName(), add.getComponent().getClassName());
        assertEquals(4, ((CurrentBean) add.getSerializableExtra("b")).getType());
        CustomerContactAddActivity form = Robolectric.buildActivity(CustomerContactAddActivity_newBusiness.class, add).setup().get();
        // The new-business form is ready once its five fields have arrived.
        waitFor(() -> form.fields.size() == 5);
        assertEquals("新建商机", ((TextView) form.findViewById(R.id.ccontact_add_title_tv)).getText().toString());
        form.fields.get(0).setDefault_value("新系统采购");
        form.fields.get(1).setDefault_value("北京华科科技有限公司");
        // The tempdata of the customer field is the id that is sent ("1"), while the default value
        // is only the text shown.
        form.fields.get(1).setTempdata("1");
        form.findViewById(R.id.ccontact_add_save_tv).performClick();
        // The saved business comes first, and the 我负责的 filter still holds, so only these two rows
        // show.
        waitFor(() -> names(list).equals(Arrays.asList("新系统采购", "华科办公系统采购")));
        assertTrue(form.isFinishing());
        assertEquals("1", Json.str(server.store.find("business", "name", "新系统采购"), "customer_id"));
    }

    @Test
    public void titleFilterTabsAndSearchNarrowTheList() throws Exception {
        // Server times are in seconds, so now / 1000 puts both the next step and the update on
        // today.
        long now = System.currentTimeMillis() / 1000;
        addBusiness("今日跟进", "2", "4", now, now);
        open(null);
        // The 2 stub businesses plus the one added here make 3.
        waitFor(() -> list.getAdapter().getCount() == 3);

        root.findViewById(R.id.business_titletv_lay).performClick();
        popupList().performItemClick(null, 1, 1); // 我负责的
        waitFor(() -> names(list).equals(Arrays.asList("华科办公系统采购")));
        assertEquals("我负责的", ((TextView) root.findViewById(R.id.business_content_titletv)).getText().toString());

        root.findViewById(R.id.select_tab3_ll).performClick();
        popupList().performItemClick(null, 0, 0); // 今日需联系
        waitFor(() -> names(list).equals(Arrays.asList("今日跟进")));
        assertEquals("今日需联系", ((TextView) root.findViewById(R.id.select_tab3_tv)).getText().toString());

        root.findViewById(R.id.select_tab2_ll).performClick(); // 筛选条件: 商机状态 = 方案报价
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(4, ((ListView) pop.findViewById(R.id.listView)).getAdapter().getCount()); // once each
        ((ListView) pop.findViewById(R.id.listView)).performItemClick(null, 1, 1);
        ListView options = pop.findViewById(R.id.subListView);
        // Row 1 of the option list is 方案报价, which only 华科办公系统采购 has, while the added business is
        // 意向.
        options.performItemClick(null, 1, 1);
        waitFor(() -> names(list).equals(Arrays.asList("华科办公系统采购")));

        root.findViewById(R.id.business_search_iv).performClick();
        fragment.getChildFragmentManager().executePendingTransactions();
        // The search dialog is a child of the fragment, found by the tag it was shown with.
        DialogFragment search = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("BusinessFragmentNew2");
        View dialog = search.getView();
        ((EditText) dialog.findViewById(R.id.business_search_edit)).setText("明远");
        dialog.findViewById(R.id.business_search_btn).performClick();
        ListView found = dialog.findViewById(R.id.business_search_list);
        waitFor(() -> names(found).equals(Arrays.asList("明远年度供货")));
    }

    @Test
    public void aCustomersBusinessesOnly() throws Exception {
        addBusiness("华科二期", "1", "1", 0, 1710000000L);
        CurrentBean customer = new CurrentBean();
        customer.setId("1");
        Bundle args = new Bundle();
        args.putSerializable("b", customer);
        open(args);
        // Scoped to customer 1, only that customer's two businesses load.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("华科二期", "华科办公系统采购"), names(list));
        assertEquals("相关商机", ((TextView) root.findViewById(R.id.business_content_titletv)).getText().toString());
        // The scoped list hides its filter line, and the title tap opens no popup.
        assertEquals(View.GONE, root.findViewById(R.id.fliter_line).getVisibility());
        root.findViewById(R.id.business_titletv_lay).performClick(); // offers no unscoped lists
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // a row opens the business in the record screen
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).performClick();
        Intent look = shadowOf(host).getNextStartedActivity();
        assertEquals(ADEL_Detail_Act.class.getName(), look.getComponent().getClassName());
        assertEquals("look", look.getStringExtra("type"));
        assertEquals("1", ((CurrentBean) look.getSerializableExtra("b")).getId());
    }

    @Test
    public void aFailedLoadEndsTheDialogAndItsPageIsAskedForAgain() throws Exception {
        for (int i = 1; i <= 11; i++) addBusiness("商机" + i, "2", "4", 0, 1710000000L + i);
        offline(true);
        open(null);
        // The loading dialog from the failed first load must be closed once the failure comes in.
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        offline(false);
        android.view.ViewGroup layout = root.findViewById(R.id.refreshLayout);
        pull(layout, list, false);
        waitFor(() -> list.getAdapter().getCount() == 10);
        offline(true);
        pull(layout, list, true);
        // The second child of the refresh layout is the footer; it shows 加载失败 after a failed pull
        // up.
        waitFor(() -> "加载失败".equals(((TextView) layout.getChildAt(1)).getText().toString()));
        offline(false);
        pull(layout, list, true);
        // Back online, the same pull asks for page two again and gets 13 rows.
        waitFor(() -> list.getAdapter().getCount() == 13);
    }

    @Test
    public void theListComesBackWhenTheHostIsRecreated() throws Exception {
        open(null);
        // After recreation the fragment manager puts the fragment back into content111, and that
        // instance must load its list again.
        controller.recreate();
        ListView again = controller.get().getSupportFragmentManager().findFragmentById(R.id.content111)
                .getView().findViewById(R.id.refreshlistview);
        waitFor(() -> names(again).equals(Arrays.asList("明远年度供货", "华科办公系统采购")));
    }
}
