/*
 * Checks the owner picker: it lists users ten to a page from the stub store, retries a page that
 * failed, and lets a pull from the top start over. Tapping a row returns that owner's name and id
 * as the activity result. The refresh listener is taken from the SwipyRefreshLayout and called
 * directly, so each direction can be driven without gestures.
 */
package com.crm.main.newactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.crm.stubserver.Json;
import com.crm.view.SwipyRefreshLayout;
import com.crm.view.SwipyRefreshLayoutDirection;
import com.kkrote.crm.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CompactAddChoseOwnerActivityTest extends CustomerTestBase {

    @Test
    public void listsUsersPagesAndReturnsTheTappedOwner() throws Exception {
        // 7 users are added, and together with the stub users there are 12 in all: 10 on page one
        // and 2 on page two.
        for (int i = 6; i <= 12; i++) {
            server.store.add("users", Json.obj("user_id", "" + i, "role_id", "" + i, "name", "用户" + i, "department_name", "销售部", "img", ""));
        }
        Activity a = Robolectric.buildActivity(CompactAddChoseOwnerActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycle);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        SwipyRefreshLayout swr = a.findViewById(R.id.swr_layout);
        // Takes the registered refresh listener, so the test calls onRefresh with a chosen
        // direction instead of swiping.
        SwipyRefreshLayout.OnRefreshListener pull = listener(swr, SwipyRefreshLayout.OnRefreshListener.class);
        offline(true); // a failed page is asked for again by the next pull
        pull.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        // The failed page still closes its loading dialog.
        waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        offline(false);
        pull.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        pull.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        assertFalse(swr.canChildScrollUp()); // after the last page a pull down still refreshes
        // A pull from the top reloads only page one: back to 10 rows.
        pull.onRefresh(SwipyRefreshLayoutDirection.TOP);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        // Lays the RecyclerView out so that the view holder for position 1 exists.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("王芳", ((TextView) row.itemView.findViewById(R.id.owner_item_name)).getText().toString());
        row.itemView.performClick();
        Intent result = shadowOf(a).getResultIntent();
        // -1 is Activity.RESULT_OK; the intent carries the owner's name and role id (王芳 and "2").
        assertEquals(-1, shadowOf(a).getResultCode());
        assertEquals("王芳", result.getStringExtra("owner"));
        assertEquals("2", result.getStringExtra("owner_id"));
    }
}
