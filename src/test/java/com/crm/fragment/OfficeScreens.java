/*
 * Static helpers shared by the office screens' tests, with no state of their own. rows reads item
 * labels from a list's adapter, search drives the search dialog, footer finds an XListView's
 * load-more view, and pull replays a drag gesture as raw touch events.
 */
package com.crm.fragment;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.crm.entity.DiaryGsonBean;
import com.crm.entity.KnowledgeGsonBean;
import com.crm.listview.XListView;
import com.crm.sortlistview.ContactItem;
import com.kkrote.crm.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What the 办公 screens' tests read and do: the rows a list shows, its footer and its pull. */
public final class OfficeScreens {
    private OfficeScreens() {
    }

    /** The names, subjects or titles of a list's rows, in order (headers and footers left out). */
    public static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // The bound is the adapter's count, headers and footers included. Only items of the three
        // known types add a label, so header and footer positions add nothing. A list with no
        // adapter yields an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof ContactItem) rows.add(((ContactItem) item).getName());
            if (item instanceof DiaryGsonBean.LogBeanList) rows.add(((DiaryGsonBean.LogBeanList) item).getSubject());
            if (item instanceof KnowledgeGsonBean.UserkonwList) rows.add(((KnowledgeGsonBean.UserkonwList) item).getTitle());
        }
        return rows;
    }

    /** Opens the search dialog from the screen's search bar, types text and taps 搜索; the dialog. */
    public static Dialog search(View bar, String text) {
        bar.performClick();
        // Relies on the click showing the dialog at once, so the latest dialog is the search
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.search_pop_edit)).setText(text);
        dialog.findViewById(R.id.search_pop_bt).performClick();
        return dialog;
    }

    /** The load-more footer ("查看更多"), or null when the list has none showing. */
    public static View footer(XListView list) {
        // The adapter's last position is the footer's position. Its holder stays in the list, so
        // whether the footer shows is read from the holder's first child.
        ViewGroup holder = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        View footer = holder.getChildAt(0);
        return footer.getVisibility() == View.VISIBLE ? footer : null;
    }

    /** Drags the list down: it scrolls back to its top, then its header is pulled far enough to refresh. */
    public static void pull(XListView list) {
        // Starts the finger at y = 10 and moves it 20 pixels per step while y is below 1500. That
        // makes 75 moves and ends at y = 1510. Event times are t + y, so they keep increasing.
        long t = SystemClock.uptimeMillis();
        int y = 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        while (y < 1500) {
            y += 20;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_UP, 50, y, 0));
    }
}
