package com.crm.fragment;

import static com.crm.fragment.OfficeScreens.rows;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.crm.AppTestBase;
import com.crm.sortlistview.ContactItem;
import com.crm.sortlistview.SideBar;
import com.kkrote.crm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class ContactFragmentTest extends AppTestBase {

    @Test
    public void staffSortedByPinyinWithTheLetterBarAndSearch() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        frame.setId(R.id.content111);
        activity.setContentView(frame);
        ContactFragment f = new ContactFragment(activity, null, 480);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content111, f).commitNow();
        waitFor(() -> f.contactAdapter != null && !f.loadingDialog.isShowing());
        assertEquals(Arrays.asList("陈静", "李娜", "刘洋", "王芳", "张伟"), rows(f.contactListView));

        SideBar bar = (SideBar) activity.findViewById(R.id.sidrbar);
        float y = bar.getHeight() * (22 + 0.5f) / SideBar.LETTERS.length;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("W", ((TextView) activity.findViewById(R.id.dialog)).getText().toString());
        assertEquals("王芳", ((ContactItem) f.contactListView.getSelectedItem()).getName());

        activity.findViewById(R.id.contact_search_lay).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.search_pop_edit)).setText("销售");
        search.findViewById(R.id.search_pop_bt).performClick();
        waitFor(() -> !rows(f.searchListView).isEmpty());
        assertEquals(Arrays.asList("李娜", "刘洋", "王芳"), rows(f.searchListView));
    }
}
