/*
 * Shared helpers for the customer screen tests: they seed customers, drive pulls with synthetic
 * touch streams, switch the server off and on, and read a list's row names. `pull` moves the
 * touches gradually, so the layout sees a drag rather than a jump. `offline(false)` restores the
 * server address that `offline()` replaced.
 */
package com.crm.main.newactivitys;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.crm.AppTestBase;
import com.crm.stubserver.Json;

import java.util.ArrayList;
import java.util.List;

/** The customer screens' tests: customers in the server's store, pulls on a list, a list's rows. */
abstract class CustomerTestBase extends AppTestBase {

    /** n customers of the signed-in user (role 1), made now, named prefix1..prefixn. */
    void addCustomers(String prefix, int n, String owner) {
        // Seconds since the epoch, taken once, so every customer in the batch gets the same
        // timestamps.
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        for (int i = 1; i <= n; i++) {
            server.store.add("customers", "customer_id", Json.obj("name", prefix + i, "owner_role_id", owner,
                    "create_time", now, "update_time", now, "industry", "金融"));
        }
    }

    /** A finger drag of dy pixels on the view (positive: down, to refresh; negative: up, for more). */
    static void pull(View layout, float dy) {
        // Every event shares one down time, t, so the events make a single gesture.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 10 ms apart, each adding a tenth of dy; for dy = -400, y runs 260, 220, …
            // down to -100.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 300 + dy * i / 10, 0));
        }
        // The finger lifts 200 ms after touching down, at the full offset.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
    }

    /** Pulls up at the list's end (up) or down at its top. */
    static void pull(View layout, ListView list, boolean up) {
        // Selecting the last or first row first puts the list at the edge where the drag counts as
        // a pull.
        list.setSelection(up ? list.getCount() - 1 : 0);
        // Idling lets the selection be laid out before the drag is sent.
        shadowOf(Looper.getMainLooper()).idle();
        pull(layout, up ? -400 : 400);
    }

    /** Points the app at a port where nothing listens, so requests fail (true), or back at the server. */
    void offline(boolean off) throws java.io.IOException {
        if (off) {
            offline();
        } else {
            // Writing the stub server's URL back into the server_url preference undoes offline().
            com.crm.util.PreferencesUtils.putString(com.crm.util.MyApplication.getInstance(), "server_url", server.url());
        }
    }

    /** The labels of the list's rows: toString of each item's getName(). */
    static List<String> names(ListView list) throws Exception {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Null rows are skipped, and the name is read by reflection because each screen's row
            // type is different.
            if (item != null) names.add(String.valueOf(item.getClass().getMethod("getName").invoke(item)));
        }
        return names;
    }
}
