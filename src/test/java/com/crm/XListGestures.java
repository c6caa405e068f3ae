/*
 * Simulates a user on an XListView with synthetic events and clicks, and counts its data rows. The
 * methods only dispatch; callers then wait for the load that follows.
 */
package com.crm;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.crm.listview.XListView;

/** What a user does to an XListView: pull it down to refresh, tap 查看更多 to load more. */
public final class XListGestures {

    /**
     * Static helpers only.
     */
    private XListGestures() {
    }

    /** Call before the screen is built: the window is then in touch mode, as under a finger. */
    public static void touchMode() {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    public static void pullDown(XListView list) {
        long t = SystemClock.uptimeMillis();
        // Down at y=10, a move to y=400 after 50 ms, and a release at y=400: a 390-pixel downward
        // drag. All three events share downTime t, so the list sees them as one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 400, 0));
    }

    /** Taps the footer (the last item of the list's adapter, holding the 查看更多 text). */
    public static void tapMore(XListView list) {
        // getView of the last position builds the footer view, and its first child is the one
        // clicked.
        ListAdapter adapter = list.getAdapter();
        ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0).performClick();
    }

    /** The rows of the list's own adapter (without header and footer). */
    public static int rows(XListView list) {
        // A null adapter counts as 0. Example: 12 adapter items with 1 header and 1 footer give 10
        // rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount()
                - list.getFooterViewsCount();
    }
}
