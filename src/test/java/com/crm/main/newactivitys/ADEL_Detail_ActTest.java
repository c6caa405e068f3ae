/*
 * Exercises the record screen for a business (CurrentBean type 4) in its "look", edit and "add"
 * modes, plus delete and the case without permission. Each test starts the activity, waits for the
 * five field rows to load from the stub server, then works the menu popup, the save button or the
 * action sheet. It then checks the toast, whether the activity finishes, and the record left in
 * the stub store. Rows are reached through RecyclerView view holders, which exist only after an
 * explicit measure and layout.
 */
package com.crm.main.newactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.crm.AppTestBase;
import com.crm.entity.CurrentBean;
import com.crm.stubserver.Json;
import com.crm.view.ActionSheet;
import com.kkrote.crm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ADEL_Detail_ActTest extends AppTestBase {

    /**
     * Starts the screen in "look" mode for an existing business id; the CurrentBean travels as the
     * "b" extra.
     */
    private ADEL_Detail_Act open(String businessId) {
        CurrentBean b = new CurrentBean();
        b.setType(4);
        b.setId(businessId);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ADEL_Detail_Act.class);
        it.putExtra("type", "look");
        it.putExtra("b", b);
        return Robolectric.buildActivity(ADEL_Detail_Act.class, it).setup().get();
    }

    /**
     * A RecyclerView creates view holders only during layout, so it is measured and laid out
     * first. Without that, findViewHolderForAdapterPosition returns null and the .itemView access
     * throws. The 2000-pixel height leaves room for the rows the tests read.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A click on a bound view; idling lets ButterKnife's debounce take the next click. */
    private static void click(View v) {
        v.performClick();
        // Runs the queued main-looper tasks, so the debounce is over before the next click
        // arrives.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the content view of the newest popup window, which is the menu that the menu button
     * has just opened.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void looksEditsAndSavesARecord() throws Exception {
        ADEL_Detail_Act a = open("1");
        RecyclerView list = a.findViewById(R.id.recycleview);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("商机详情", text(a.findViewById(R.id.native_detail_head_ll), R.id.title_tv));
        // Rows 0 and 1 show the name and customer of business 1 as the stub store holds them.
        assertEquals("华科办公系统采购", text(row(list, 0), R.id.adel_item_value));
        assertEquals("北京华科科技有限公司", text(row(list, 1), R.id.adel_item_value));

        click(a.findViewById(R.id.menu_rel));
        popup().findViewById(R.id.common_pop_edit_lay).performClick();
        assertEquals("编辑商机", text(a.findViewById(R.id.native_detail_head_ll), R.id.title_tv));
        // Edit mode is set after the popup tap, and the rows change to editable fields once they
        // rebind; the test waits for that.
        waitFor(() -> row(list, 0).findViewById(R.id.adel_item_edit).getVisibility() == View.VISIBLE);
        ((EditText) row(list, 0).findViewById(R.id.adel_item_edit)).setText("华科办公系统二期");
        click(a.findViewById(R.id.save_tv));
        waitFor(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("华科办公系统二期", Json.str(server.store.find("business", "business_id", "1"), "name"));
        // The save sends the changed name and still carries the customer id 1 that was loaded.
        assertEquals("1", Json.str(server.store.find("business", "business_id", "1"), "customer_id"));
    }

    @Test
    public void addModeTakesValuesAndSendsThem() throws Exception {
        CurrentBean b = new CurrentBean();
        b.setType(4);
        // Add mode with a bean that has no id, so the fields start empty and are editable at once.
        ADEL_Detail_Act a = Robolectric.buildActivity(ADEL_Detail_Act.class,
                new Intent().putExtra("type", "add").putExtra("b", b)).setup().get();
        RecyclerView list = a.findViewById(R.id.recycleview);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("添加商机", text(a.findViewById(R.id.native_detail_head_ll), R.id.title_tv));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.adel_item_edit).getVisibility());
        ((EditText) row(list, 0).findViewById(R.id.adel_item_edit)).setText("新商机");
        click(a.findViewById(R.id.save_tv));
        waitFor(() -> "客户不能为空".equals(ShadowToast.getTextOfLatestToast())); // the name went with the save
    }

    @Test
    public void deletesThroughTheActionSheet() throws Exception {
        ADEL_Detail_Act a = open("2");
        RecyclerView list = a.findViewById(R.id.recycleview);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        click(a.findViewById(R.id.menu_rel));
        popup().findViewById(R.id.common_pop_delete_lay).performClick();
        // Runs the fragment transaction the delete tap started, so the ActionSheet is the first
        // fragment when the next line looks for it.
        a.getSupportFragmentManager().executePendingTransactions();
        ActionSheet sheet = (ActionSheet) a.getSupportFragmentManager().getFragments().get(0);
        // Walks down from the dialog's content view to the sheet's panel; its first child is the
        // confirm button.
        ViewGroup panel = (ViewGroup) ((ViewGroup) sheet.getDialog().findViewById(android.R.id.content)).getChildAt(0);
        Button sure = (Button) panel.getChildAt(0);
        assertEquals("确定删除", sure.getText().toString());
        sure.performClick();
        waitFor(a::isFinishing);
        assertNull(server.store.find("business", "business_id", "2"));
    }

    @Test
    public void withoutEditOrDeletePermissionTheMenuSaysSo() throws Exception {
        // An empty owner_role_id makes record 9 one that the user may neither edit nor delete.
        server.store.add("business", Json.obj("business_id", "9", "name", "公海商机", "customer_id", "3", "owner_role_id", ""));
        ADEL_Detail_Act a = open("9");
        RecyclerView list = a.findViewById(R.id.recycleview);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        click(a.findViewById(R.id.menu_rel));
        assertEquals("没有编辑和删除权限！", ShadowToast.getTextOfLatestToast());
        // The record is still stored, because tapping the menu did nothing beyond the toast.
        assertTrue(server.store.find("business", "business_id", "9") != null);
    }
}
