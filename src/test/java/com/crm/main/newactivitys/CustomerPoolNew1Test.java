/*
 * Tests the customer pool fragment: its paged RecyclerView, its pull-to-refresh, its opening of a
 * customer detail, its search dialog, and its return after the host activity is recreated. Each
 * test hosts the fragment in MainIndexActivity's content container and waits on the fragment's
 * `adapter` while the stub server answers. Customers are added with an empty owner, so they count
 * as pool customers and appear here.
 */
package com.crm.main.newactivitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.crm.entity.CustomGsonBean;
import com.crm.fragment.MainIndexActivity;
import com.kkrote.crm.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CustomerPoolNew1Test extends CustomerTestBase {

    @Test
    public void listsThePoolPagesSearchesAndOpensADetailAsAPoolCustomer() throws Exception {
        // An empty owner role puts these customers in the pool.
        addCustomers("公海客户", 11, "");
        FragmentActivity host = Robolectric.buildActivity(MainIndexActivity.class).setup().get();
        CustomerPoolNew1 pool = new CustomerPoolNew1(host);
        host.getSupportFragmentManager().beginTransaction().replace(R.id.content111, pool).addToBackStack(null).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        // The fragment's recyclerView container holds a SwipeRefreshLayout as its first child,
        // which in turn wraps the RecyclerView.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) ((android.view.ViewGroup) pool.getView().findViewById(R.id.recyclerView)).getChildAt(0);
        RecyclerView recycler = find(swipe, RecyclerView.class);
        // Eleven pool customers plus the store's one give 12, so the first page shows 10.
        waitFor(() -> pool.adapter.getCount() == 10);

        // Scrolling to the last position shows the footer, and that loads the next page.
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        // The next page brings the last two: 12 in all.
        waitFor(() -> pool.adapter.getCount() == 12);
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        TextView footer = (TextView) ((android.view.ViewGroup) recycler.getLayoutManager()
                .findViewByPosition(recycler.getAdapter().getItemCount() - 1)).getChildAt(0);
        // With every customer loaded, the footer changes to its "no more" text instead of asking
        // again.
        assertEquals("没有更多了", footer.getText().toString());

        // A create_time 100 seconds ahead of the others makes this customer the newest, so after a
        // refresh it should head the list.
        server.store.add("customers", "customer_id", com.crm.stubserver.Json.obj("name", "新公海客户",
                "owner_role_id", "", "create_time", String.valueOf(System.currentTimeMillis() / 1000 + 100)));
        // The swipe layout only starts a refresh when its list is scrolled to the top.
        recycler.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        pull(swipe, 600);
        // The pull starts the spinner's animation; its end (which Robolectric does not deliver to
        // the spinner view) is what asks for the refresh.
        java.lang.reflect.Method end = android.view.View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // Calls the end-of-animation hook on the spinner image, where the refresh is started.
        end.invoke(find(swipe, android.widget.ImageView.class));
        // The refreshed first page starts with the newest customer.
        waitFor(() -> "新公海客户".equals(((CustomGsonBean.CustomerList) pool.adapter.getItem(0)).getName()));
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(DetailInfoActivity.class.getName(), detail.getComponent().getClassName());
        // is_resource 0 opens the detail as a pool customer rather than as an owned one.
        assertEquals(0, detail.getIntExtra("is_resource", -1));

        pool.getView().findViewById(R.id.custompool_content_search_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The pool's search dialog is a child fragment under the "customerPoolnew" tag.
        DialogFragment search = (DialogFragment) pool.getChildFragmentManager().findFragmentByTag("customerPoolnew");
        ((EditText) search.getView().findViewById(R.id.search_dialog_et)).setText("德信");
        search.getView().findViewById(R.id.search_dialog_bt).performClick();
        ListView found = search.getView().findViewById(R.id.search_dialog_list);
        waitFor(() -> found.getAdapter().getCount() == 1);
        // Only the store's 广州德信 matches 德信.
        assertEquals("广州德信制造有限公司", found.getAdapter().getItem(0));
    }

    @Test
    public void aFailedPageIsAskedForAgainFromTheErrorFooter() throws Exception {
        addCustomers("公海客户", 11, "");
        FragmentActivity host = Robolectric.buildActivity(MainIndexActivity.class).setup().get();
        CustomerPoolNew1 pool = new CustomerPoolNew1(host);
        host.getSupportFragmentManager().beginTransaction().replace(R.id.content111, pool).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        RecyclerView recycler = find(pool.getView().findViewById(R.id.recyclerView), RecyclerView.class);
        waitFor(() -> pool.adapter.getCount() == 10);
        offline(true);
        // Position 10 is the footer after the first 10 rows; showing it while offline makes the
        // next-page request fail.
        recycler.scrollToPosition(10);
        waitFor(() -> "网络异常！".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        offline(false);
        shadowOf(Looper.getMainLooper()).idle();
        ((android.view.ViewGroup) recycler.getLayoutManager().findViewByPosition(10)).getChildAt(0).performClick();
        waitFor(() -> pool.adapter.getCount() == 12);
    }

    @Test
    public void thePoolComesBackWhenTheHostIsRecreated() throws Exception {
        // The first test's pool customers are not added here, so only the store's own pool
        // customer exists.
        org.robolectric.android.controller.ActivityController<MainIndexActivity> c = Robolectric.buildActivity(MainIndexActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction().replace(R.id.content111, new CustomerPoolNew1(c.get())).commit();
        // After recreate the fragment manager restores the fragment, and it must reload its data
        // by itself.
        c.recreate();
        CustomerPoolNew1 pool = (CustomerPoolNew1) c.get().getSupportFragmentManager().findFragmentById(R.id.content111);
        // A new fragment instance is looked up, since recreate replaces the old one.
        waitFor(() -> pool.adapter.getCount() == 1);
        assertEquals("广州德信制造有限公司", ((CustomGsonBean.CustomerList) pool.adapter.getItem(0)).getName());
    }
}
