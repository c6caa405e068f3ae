/*
 * Drives the customer list against the stub store, which starts with two customers: 北京华科科技有限公司 and
 * 上海明远贸易有限公司. The tests cover paging, pull to refresh, the title and filter drop-downs, condition
 * pickers with sub-lists or a text box, the search dialog, opening a detail, and adding a customer
 * through the field editors. The failure tests check toasts and dialogs for the customer list, the
 * contacts list and the customer picker. choose() taps the newest popup's list, and edit() starts
 * the editor activity that a form row asks for, keeping it in a field so its result can be handed
 * back.
 */
package com.crm.main.newactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static java.util.Arrays.asList;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.crm.entity.CurrentBean;
import com.crm.entity.Data;
import com.crm.listview.XListView2;
import com.google.gson.JsonObject;
import com.kkrote.crm.R;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CustomerActivityTest extends CustomerTestBase {

    @Test
    public void listsPagesUntilTheLastAndRefreshes() throws Exception {
        // 12 added customers plus the 2 in the stub store makes 14: 10 on page one and 4 on page
        // two.
        addCustomers("客户", 12, "1");
        CustomerActivity a = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        XListView2 list = a.findViewById(R.id.custom_ListView);
        waitFor(() -> list.getAdapter().getCount() == 10);
        // Only three characters are compared. The first row may be 客户1 or 客户10 to 客户12, and every
        // one of them begins with 客户1.
        assertEquals("客户1", names(list).get(0).substring(0, 3));

        pull(a.findViewById(R.id.refreshLayout), list, true);
        waitFor(() -> list.getAdapter().getCount() == 14);
        // A pull past the last page shows the toast and loads nothing.
        pull(a.findViewById(R.id.refreshLayout), list, true);
        assertEquals("数据加载完毕", ShadowToast.getTextOfLatestToast());

        pull(a.findViewById(R.id.refreshLayout), list, false);
        waitFor(() -> list.getAdapter().getCount() == 10);
    }

    /** Taps row position of the list (by id) in the drop-down just shown. */
    private static void choose(int listId, int position) {
        // Taps with the real row view the adapter builds, so a click handler that reads the
        // clicked view still gets one.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = pop.getContentView().findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void titleFilterTabsAndSearchNarrowTheList() throws Exception {
        // The 2 new customers and the 2 stub customers make 4 rows.
        addCustomers("新客户", 2, "1");
        CustomerActivity a = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        ListView list = a.findViewById(R.id.custom_ListView);
        waitFor(() -> list.getAdapter().getCount() == 4);

        a.findViewById(R.id.customer_title_ll).performClick();
        choose(R.id.custom_pop_listview, 1); // 我的客户
        // 我的客户 gives the two new customers plus 北京华科科技有限公司; 上海明远贸易有限公司 belongs to a subordinate
        // instead.
        waitFor(() -> names(list).equals(asList("新客户1", "新客户2", "北京华科科技有限公司")));
        a.findViewById(R.id.customer_title_ll).performClick();
        choose(R.id.custom_pop_listview, 2); // 下属客户
        waitFor(() -> names(list).equals(asList("上海明远贸易有限公司")));

        a.findViewById(R.id.customer_category_ll).performClick();
        choose(R.id.custom_pop_listview, 0); // 我关注的
        waitFor(() -> names(list).equals(asList("北京华科科技有限公司")));
        a.findViewById(R.id.customer_update_time_ll).performClick();
        choose(R.id.custom_pop_listview, 0); // 今日新建
        // Only the customers added by this test were created today.
        waitFor(() -> names(list).equals(asList("新客户1", "新客户2")));

        a.findViewById(R.id.customer_select_conditions_ll).performClick();
        choose(R.id.listView, 1); // 客户行业
        choose(R.id.subListView, 0); // 信息技术
        waitFor(() -> names(list).equals(asList("北京华科科技有限公司")));
        assertEquals("信息技术", ((android.widget.TextView) a.findViewById(R.id.customer_select_conditions_tv)).getText().toString());
        a.findViewById(R.id.customer_select_conditions_ll).performClick();
        choose(R.id.listView, 4); // 客户地址: a text box and its 搜索 button
        ListView sub = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.subListView);
        // The text box is typed into only after the popup has settled and laid out again;
        // otherwise the row found first could differ from the one that finally shows.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        sub.requestLayout(); // the pop lays out again, as when the keyboard opens
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) sub.getChildAt(0).findViewById(R.id.sub_input_et)).setText("上海");
        sub.getChildAt(0).findViewById(R.id.sub_input_bt).performClick();
        waitFor(() -> names(list).equals(asList("上海明远贸易有限公司")));

        a.findViewById(R.id.customer_search_iv).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The search dialog is found by the tag it was shown with.
        DialogFragment search = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("CustomerActivity");
        ((EditText) search.getView().findViewById(R.id.search_dialog_et)).setText("明远");
        search.getView().findViewById(R.id.search_dialog_bt).performClick();
        ListView found = search.getView().findViewById(R.id.search_dialog_list);
        waitFor(() -> found.getAdapter().getCount() == 1);
        // The adapter's items are the customer names themselves.
        assertEquals("上海明远贸易有限公司", found.getAdapter().getItem(0));
    }

    @Test
    public void aNewQueryAfterPagingStartsAtPageOne() throws Exception {
        // Each query below is checked the same way: page one shows 10 rows, then page two adds the
        // rest of its total.
        addCustomers("客户", 12, "1");
        CustomerActivity a = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        XListView2 list = a.findViewById(R.id.custom_ListView);
        waitFor(() -> list.getAdapter().getCount() == 10);
        pull(a.findViewById(R.id.refreshLayout), list, true);
        waitFor(() -> list.getAdapter().getCount() == 14);
        a.findViewById(R.id.customer_update_time_ll).performClick();
        choose(R.id.custom_pop_listview, 0); // 今日新建: 12
        waitFor(() -> list.getAdapter().getCount() == 10);
        pull(a.findViewById(R.id.refreshLayout), list, true);
        waitFor(() -> list.getAdapter().getCount() == 12);
        a.findViewById(R.id.customer_title_ll).performClick();
        choose(R.id.custom_pop_listview, 1); // 我的客户: 13
        waitFor(() -> list.getAdapter().getCount() == 10);
        pull(a.findViewById(R.id.refreshLayout), list, true);
        // 我的客户 counts 13: the 12 added customers plus 北京华科科技有限公司.
        waitFor(() -> list.getAdapter().getCount() == 13);
        a.findViewById(R.id.customer_select_conditions_ll).performClick();
        ListView fields = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        assertEquals(6, fields.getAdapter().getCount()); // each condition once
        choose(R.id.listView, 1); // 客户行业
        choose(R.id.subListView, 3); // 金融: 12
        // 金融 matches the 12 added customers, so page one again shows 10.
        waitFor(() -> list.getAdapter().getCount() == 10);

        offline(true); // a failed page is asked for again by the next pull
        pull(a.findViewById(R.id.refreshLayout), list, true);
        waitFor(() -> "网络访问异常".equals(ShadowToast.getTextOfLatestToast()));
        offline(false);
        pull(a.findViewById(R.id.refreshLayout), list, true);
        // The failed page two is asked for again and brings the total to 12.
        waitFor(() -> list.getAdapter().getCount() == 12);
    }

    @Test
    public void rowOpensTheDetailAndASavedCustomerShowsInTheList() throws Exception {
        CustomerActivity a = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        ListView list = a.findViewById(R.id.custom_ListView);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Row 0 is customer id 2, and the detail opens with is_resource set to 1.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("is_resource", -1));
        assertEquals("2", ((CurrentBean) detail.getSerializableExtra("b")).getId());

        a.findViewById(R.id.customer_insert_iv).performClick();
        CustomerContactAddActivity add = Robolectric.buildActivity(CustomerContactAddActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        ListView form = add.findViewById(R.id.ccontact_add_listview);
        // The add form has 6 field rows, and row 0 takes text while row 1 is a choice box.
        waitFor(() -> form.getAdapter().getCount() == 6);
        Intent result = edit(add, form, 0, CusotmerContactAddContentEditText.class);
        ((EditText) editor.findViewById(R.id.add_edit_et)).setText("深圳远航物流有限公司");
        editor.findViewById(R.id.add_edit_save_tv).performClick();
        // Hands the editor's result back to the add form under the same intent that started the
        // editor, as the system would after the editor finishes.
        shadowOf(add).receiveResult(result, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        result = edit(add, form, 1, CustomerContactAddContentBox.class);
        ListView options = editor.findViewById(R.id.add_box_listview);
        // Option 3 of the choice box is 金融, which becomes the industry that is stored.
        options.performItemClick(null, 3, 3); // 金融
        shadowOf(add).receiveResult(result, Activity.RESULT_OK, shadowOf(editor).getResultIntent());

        add.findViewById(R.id.ccontact_add_save_tv).performClick();
        waitFor(add::isFinishing);
        JsonObject saved = server.store.find("customers", "name", "深圳远航物流有限公司");
        assertEquals("金融", saved.get("industry").getAsString());
        // The list shows the new customer once the add screen has finished.
        waitFor(() -> names(list).contains("深圳远航物流有限公司"));
    }

    /**
     * The editor activity started by the latest edit() call; the test reads its views and result
     * intent.
     */
    private Activity editor;

    /** Taps form row position; opens the editor it starts and answers that start's intent. */
    private Intent edit(Activity add, ListView form, int position, Class<? extends Activity> editorClass) {
        form.performItemClick(form.getAdapter().getView(position, null, form), position, position);
        Intent started = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(editorClass.getName(), started.getComponent().getClassName());
        editor = Robolectric.buildActivity(editorClass, started).setup().get();
        return started;
    }

    @Test
    public void anEmptyAnswerShowsTheEmptyViewAndFailedRequestsEndInAToast() throws Exception {
        CustomerActivity a = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        ListView list = a.findViewById(R.id.custom_ListView);
        waitFor(() -> list.getAdapter().getCount() == 2);
        a.findViewById(R.id.customer_update_time_ll).performClick();
        // With nothing created today, the list is hidden and the empty view custom_content_ll
        // shows instead.
        choose(R.id.custom_pop_listview, 0); // 今日新建: none today
        waitFor(() -> a.findViewById(R.id.custom_content_ll).getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.GONE, list.getVisibility());

        offline(true);
        a.findViewById(R.id.customer_title_ll).performClick();
        choose(R.id.custom_pop_listview, 0);
        waitFor(() -> "网络访问异常".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the recorded toasts, so the next wait can only pass on a toast from the activity
        // created next.
        ShadowToast.reset();
        // Created while offline, this screen's first load fails with a toast.
        CustomerActivity failed = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        waitFor(() -> "网络访问异常".equals(ShadowToast.getTextOfLatestToast()));
        failed.findViewById(R.id.customer_select_conditions_ll).performClick(); // no conditions yet
        failed.finish();

        // The contacts list's failed load shows 数据访问异常 and closes its loading dialog.
        Robolectric.buildActivity(CustomerContactsActivity.class).setup();
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        waitFor(() -> "数据访问异常".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!loading.isShowing());

        // The customer picker takes the field it fills as the "data" extra, here customer_id.
        Data field = new com.google.gson.Gson().fromJson("{\"field\":\"customer_id\",\"name\":\"所属客户\"}", Data.class);
        Robolectric.buildActivity(CustomerContactAddChoseCustomerActivity.class, new Intent().putExtra("data", field)).setup();
        android.app.Dialog pickerLoading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The picker's failed load shows 请求异常 and closes its own loading dialog.
        waitFor(() -> "请求异常".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!pickerLoading.isShowing());
    }

    @Test
    public void multifunctionDetailOpens() {
        // Started with no extras, the screen shows the 详情 title.
        MultifunctionDetailActivity a = Robolectric.buildActivity(MultifunctionDetailActivity.class).setup().get();
        assertEquals("详情", ((android.widget.TextView) a.findViewById(R.id.native_detail_title_tv)).getText().toString());
    }
}
