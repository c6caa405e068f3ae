/*
 * Drives the customer contact screens end to end against the stub server, so every list, detail
 * and save goes through real requests. The server's store is seeded first, an activity is built,
 * and `waitFor` polls until the asynchronous page lands in the adapter. Screens that one activity
 * starts are rebuilt from the captured intent. Their results are handed back with `receiveResult`,
 * which is how the contact list, add form, field editor and customer picker pass data to one
 * another. The last test switches the app's server address off and on to prove that a failed page
 * is requested again rather than skipped.
 */
package com.crm.main.newactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static java.util.Arrays.asList;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.crm.entity.CurrentBean;
import com.crm.entity.Data;
import com.crm.listview.XListView;
import com.crm.stubserver.Json;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kkrote.crm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CustomerContactsActivityTest extends CustomerTestBase {

    @Test
    public void listsPagesOpensAContactAndAddsOne() throws Exception {
        // Eleven contacts for customer 1 make a first page of 10 with one left over, so paging can
        // be seen.
        for (int i = 1; i <= 11; i++) {
            server.store.add("contacts", "contacts_id", Json.obj("name", "联系人" + i, "customer_id", "1"));
        }
        CustomerContactsActivity a = Robolectric.buildActivity(CustomerContactsActivity.class).setup().get();
        ListView list = a.findViewById(R.id.refreshlistview);
        // The first page holds 10 rows even though more contacts exist.
        waitFor(() -> list.getAdapter().getCount() == 10);
        // Newest first: the last one added, 联系人11, heads the list.
        assertEquals("联系人11", names(list).get(0));
        pull(a.findViewById(R.id.refreshLayout), list, true);
        // Pulling up at the end appends the next page, giving 13 rows: every contact in the store.
        waitFor(() -> list.getAdapter().getCount() == 13);
        pull(a.findViewById(R.id.refreshLayout), list, false);
        // Pulling down at the top reloads from page one, so the list drops back to 10 rows instead
        // of growing.
        waitFor(() -> list.getAdapter().getCount() == 10);

        list.performItemClick(null, 0, 0);
        // The contact detail screen is built from the intent the list started, so it shows exactly
        // what the list passed on.
        Activity detail = Robolectric.buildActivity(CustomerContactDetailActivity.class,
                shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("联系人11", ((TextView) detail.findViewById(R.id.contact_detail_name)).getText().toString());
        // The contacts were stored with customer_id 1, which resolves to this customer's name.
        assertEquals("北京华科科技有限公司", ((TextView) detail.findViewById(R.id.contact_detail_customer)).getText().toString());

        a.findViewById(R.id.contactss_add_iv).performClick();
        Intent addIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        // The same add screen serves both adding and editing; the "add" flag is what selects
        // adding here.
        assertEquals("add", addIntent.getStringExtra("flag"));
        CustomerContactAddActivity2 add = Robolectric.buildActivity(CustomerContactAddActivity2.class, addIntent).setup().get();
        ListView form = add.findViewById(R.id.ccontact_add_listview);
        // The add form has five field rows; they arrive asynchronously, so the test waits for them
        // before tapping.
        waitFor(() -> form.getAdapter().getCount() == 5);
        // A real row view is passed, since the form reads the tapped row; row 0 opens the text
        // editor for the name.
        form.performItemClick(form.getAdapter().getView(0, null, form), 0, 0);
        Intent started = shadowOf(add).getNextStartedActivityForResult().intent;
        Activity editor = Robolectric.buildActivity(CusotmerContactAddContentEditText.class, started).setup().get();
        ((EditText) editor.findViewById(R.id.add_edit_et)).setText("孙丽");
        editor.findViewById(R.id.add_edit_save_tv).performClick();
        // The editor's result intent carries the typed name back into the form, as the platform
        // would on returning.
        shadowOf(add).receiveResult(started, Activity.RESULT_OK, shadowOf(editor).getResultIntent());

        form.performItemClick(form.getAdapter().getView(1, null, form), 1, 1); // 所属客户
        started = shadowOf(add).getNextStartedActivityForResult().intent;
        CustomerContactAddChoseCustomerActivity picker = Robolectric.buildActivity(CustomerContactAddChoseCustomerActivity.class, started).setup().get();
        ListView customers = picker.findViewById(R.id.customerlist_ListView);
        waitFor(() -> customers.getAdapter().getCount() == 3 + 2); // a header and a footer row around the 3 customers
        customers.performItemClick(null, 2, 2); // 上海明远 (seed order)
        shadowOf(add).receiveResult(started, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // Saving posts the form, and the screen finishes only after the server accepts it.
        add.findViewById(R.id.ccontact_add_save_tv).performClick();
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        JsonObject saved = server.store.find("contacts", "name", "孙丽");
        // The picked customer, 上海明远, is stored as customer_id 2.
        assertEquals("2", saved.get("customer_id").getAsString());
        // Returning RESULT_OK to the list is what makes it reload, so the new contact appears at
        // the top.
        shadowOf(a).receiveResult(addIntent, Activity.RESULT_OK, null);
        waitFor(() -> names(list).get(0).equals("孙丽"));

        a.findViewById(R.id.contactss_search_iv).performClick();
        // The search dialog is shown through a fragment transaction, which needs the main looper
        // to run before the fragment can be found.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.support.v4.app.DialogFragment search = (android.support.v4.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag("searcher");
        ((EditText) search.getView().findViewById(R.id.search_dialog_et)).setText("赵");
        search.getView().findViewById(R.id.search_dialog_bt).performClick();
        ListView found = search.getView().findViewById(R.id.search_dialog_list);
        waitFor(() -> found.getAdapter().getCount() == 1);
        // Search rows are text, the contact name and customer name joined by two spaces.
        assertEquals("赵强  上海明远贸易有限公司", found.getAdapter().getItem(0));
    }

    @Test
    public void aCustomersDetailListsItsContacts() throws Exception {
        // Type 3 with id 1 describes customer 1 to the detail screen.
        CurrentBean bean = new CurrentBean();
        bean.setType(3);
        bean.setId("1");
        bean.setAname("北京华科科技有限公司");
        Intent intent = new Intent().putExtra("b", bean).putExtra("is_resource", 1);
        DetailInfoActivity detail = Robolectric.buildActivity(DetailInfoActivity.class, intent).setup().get();
        // The detail page is a web view, pointed at the customer's view URL with its id.
        assertTrue(shadowOf((android.webkit.WebView) detail.findViewById(R.id.detail_web)).getLastLoadedUrl()
                .endsWith("index.php?m=Customer&a=view&id=1"));
        detail.findViewById(R.id.detail_contacts_tv).performClick();

        // The contacts list started from a customer's detail page gets that customer through the
        // intent.
        CustomerContactsActivity a = Robolectric.buildActivity(CustomerContactsActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("相关联系人", ((TextView) a.findViewById(R.id.contactss_title_tv)).getText().toString());
        ListView list = a.findViewById(R.id.refreshlistview);
        // Filtered by customer: only customer 1's one contact shows, not every contact.
        waitFor(() -> names(list).equals(asList("李明")));
    }

    @Test
    public void pickerSearchesCustomersAndListsACustomersContacts() throws Exception {
        Intent result = searchAndPick("有限公司", 3, 2); // the second of 3 hits, under the header row
        // The picker passes the group it was given back unchanged in its result.
        assertEquals(3, result.getIntExtra("group", -1));
        Data picked = (Data) result.getSerializableExtra("data");
        assertEquals("上海明远贸易有限公司", picked.getDefault_value());
        // The Data result carries the customer's name as its default value, the id in tempdata,
        // and, in other, JSON naming one of that customer's contacts.
        assertEquals("2", picked.getTempdata());
        assertEquals("{\"ccname\":\"赵强\",\"ccid\":\"2\"}", picked.getOther());
        // A single hit sits at position 1, right under the header row.
        picked = (Data) searchAndPick("华科", 1, 1).getSerializableExtra("data");
        assertEquals("北京华科科技有限公司", picked.getDefault_value());
        assertEquals("1", picked.getTempdata());

        CurrentBean customer = new CurrentBean();
        customer.setType(3);
        customer.setId("1");
        // With contacts_id as the field and a customer bean, the picker lists that customer's
        // contacts instead of customers.
        Data contacts = new Gson().fromJson("{\"field\":\"contacts_id\",\"name\":\"联系人\"}", Data.class);
        CustomerContactAddChoseCustomerActivity picker = Robolectric.buildActivity(CustomerContactAddChoseCustomerActivity.class,
                new Intent().putExtra("data", contacts).putExtra("b", customer)).setup().get();
        ListView list = picker.findViewById(R.id.customerlist_ListView);
        // One contact plus the header and footer rows.
        waitFor(() -> list.getAdapter().getCount() == 1 + 2);
        assertEquals("李明", ((com.crm.entity.CustomerContactAddChoseCustomerBean.CustomerListForContactBean.Alist)
                list.getAdapter().getItem(1)).getName());
        Object shown = list.getAdapter().getItem(1);
        // The refresh callback is called directly, as a pull would call it.
        listener(list, XListView.IXListViewListener.class).onRefresh(); // the same customer's contacts again
        // Waiting for a different object in row 1 shows that the refresh replaced the rows.
        waitFor(() -> list.getAdapter().getItem(1) != shown);
        // Still just one name, so the refresh did not append a duplicate.
        assertEquals(asList("李明"), names(list));
    }

    @Test
    public void failedPagesAreAskedForAgain() throws Exception {
        for (int i = 1; i <= 11; i++) {
            server.store.add("contacts", "contacts_id", Json.obj("name", "联系人" + i, "customer_id", "1"));
        }
        CustomerContactsActivity a = Robolectric.buildActivity(CustomerContactsActivity.class).setup().get();
        ListView list = a.findViewById(R.id.refreshlistview);
        waitFor(() -> list.getAdapter().getCount() == 10);
        // With the server unreachable, the next-page request fails and the screen shows its error
        // toast.
        offline(true);
        pull(a.findViewById(R.id.refreshLayout), list, true);
        waitFor(() -> "数据访问异常".equals(ShadowToast.getTextOfLatestToast()));
        offline(false);
        pull(a.findViewById(R.id.refreshLayout), list, true);
        // Once back online, the same pull loads the page that failed, so all 13 rows arrive.
        waitFor(() -> list.getAdapter().getCount() == 13);

        // the 所属客户 picker: its footer loads the next page, also after a failure and a closed search
        addCustomers("客户", 12, "1");
        // A customer_id field makes the picker list customers, in pages of 10.
        Data field = new Gson().fromJson("{\"field\":\"customer_id\",\"name\":\"所属客户\"}", Data.class);
        CustomerContactAddChoseCustomerActivity picker = Robolectric.buildActivity(CustomerContactAddChoseCustomerActivity.class,
                new Intent().putExtra("data", field)).setup().get();
        XListView customers = picker.findViewById(R.id.customerlist_ListView);
        // 12 added customers plus the store's own give more than a page, so the first load shows
        // 10 rows plus the header and footer.
        waitFor(() -> customers.getAdapter().getCount() == 10 + 2);
        // Position 11 is the footer (header at 0, rows at 1–10); its first child is the "load
        // more" label.
        TextView more = (TextView) ((android.view.ViewGroup) customers.getAdapter().getView(11, null, customers)).getChildAt(0);
        offline(true);
        more.performClick();
        waitFor(() -> "请求异常".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed request the footer label goes back to its idle text, so it can be tapped
        // again.
        assertEquals("查看更多", more.getText().toString());
        offline(false);
        picker.findViewById(R.id.ccontact_add_search_ll).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.search_pop_edit)).setText("华科");
        dialog.findViewById(R.id.search_pop_bt).performClick();
        waitFor(() -> ((ListView) dialog.findViewById(R.id.lvNews)).getAdapter().getCount() == 1 + 2);
        ((EditText) dialog.findViewById(R.id.search_pop_edit)).setText("");
        // An empty query ends the search, and the picker returns to its paged list.
        dialog.findViewById(R.id.search_pop_bt).performClick(); // closes the search
        more.performClick();
        // The footer's next request still follows the paged list rather than the closed search,
        // bringing all 15 customers.
        waitFor(() -> customers.getAdapter().getCount() == 15 + 2);
        // The ListView's own count has to match the adapter's, which holds only if the list was
        // told of the new rows.
        assertEquals(15 + 2, customers.getCount()); // the list was told of its new rows
    }

    /** Searches the 所属客户 picker for text (hits rows found) and taps list position; the result intent. */
    private Intent searchAndPick(String text, int hits, int position) throws Exception {
        // The form_type customer variant of the field opens the same picker in customer mode.
        Data field = new Gson().fromJson("{\"field\":\"customer_id\",\"name\":\"所属客户\",\"form_type\":\"customer\"}", Data.class);
        // group is only carried through, so the result can be checked for it.
        Intent intent = new Intent().putExtra("data", field).putExtra("group", 3);
        CustomerContactAddChoseCustomerActivity picker = Robolectric.buildActivity(CustomerContactAddChoseCustomerActivity.class, intent).setup().get();
        picker.findViewById(R.id.ccontact_add_search_ll).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.search_pop_edit)).setText(text);
        dialog.findViewById(R.id.search_pop_bt).performClick();
        ListView found = dialog.findViewById(R.id.lvNews);
        // hits + 2 counts the header and footer rows around the hits.
        waitFor(() -> found.getAdapter().getCount() == hits + 2);
        // Tapping a row ends the picker with its result intent set.
        found.performItemClick(null, position, position);
        return shadowOf(picker).getResultIntent();
    }
}
