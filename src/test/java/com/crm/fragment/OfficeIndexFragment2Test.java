/*
 * Robolectric tests of the office tab of MainIndexActivity. Each test builds the activity, taps
 * the office tab and reads the expandable menu through its adapter. The helpers share the activity
 * and menu fields: open must run first, because entries and click use the menu it finds and
 * nextScreen reads the activity it built. The tests check three things: which entries the admin
 * and permission preferences allow, which activity each entry starts, and how the staff directory
 * sorts, jumps by letter and searches.
 */
package com.crm.fragment;

import static com.crm.fragment.OfficeScreens.rows;
import static com.crm.fragment.OfficeScreens.search;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.ExpandableListAdapter;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.crm.AppTestBase;
import com.crm.main.newactivitys.KnowledgeActivitiyNew;
import com.crm.main.newactivitys.LogActivityNew;
import com.crm.sortlistview.ContactItem;
import com.crm.sortlistview.SideBar;
import com.crm.stubserver.Json;
import com.crm.util.MyApplication;
import com.crm.util.PreferencesUtils;
import com.crm.versionupdateactivitys.ApproveActivity;
import com.crm.versionupdateactivitys.MissionListActivity;
import com.kkrote.crm.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OfficeIndexFragment2Test extends AppTestBase {

    private FragmentActivity activity;
    private ExpandableListView menu;

    private void open() {
        // A fresh activity is built on every call, so preferences written just before take effect
        // when the menu is filled.
        activity = Robolectric.buildActivity(MainIndexActivity.class).setup().get();
        ((View) activity.findViewById(R.id.tv_office).getParent()).performClick();
        // Runs the tab's fragment transaction now. Without this, the fragment's view would not
        // exist yet and expand_listView could not be found.
        activity.getSupportFragmentManager().executePendingTransactions();
        menu = (ExpandableListView) activity.findViewById(R.id.expand_listView);
    }

    /**
     * Builds every child row through the adapter instead of reading the rows on screen, so
     * children of collapsed groups count too. Titles come group by group, children in order.
     */
    private List<String> entries() {
        ExpandableListAdapter a = menu.getExpandableListAdapter();
        List<String> titles = new ArrayList<>();
        for (int g = 0; g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                // A null convertView makes the adapter create a new row, so no on-screen view is
                // changed.
                TextView name = (TextView) a.getChildView(g, c, false, null, menu).findViewById(R.id.item_name);
                titles.add(name.getText().toString());
            }
        }
        return titles;
    }

    private void click(int group, int child) {
        // The (group, child) pair is packed into a long and then turned into the flat list
        // position that performItemClick expects.
        menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
    }

    private String nextScreen() {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call returns the
        // next screen started. A call with nothing started fails on the null intent.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void entriesFollowAdminAndPermission() {
        open();
        // With the preferences as the tests start, all five entries show.
        assertEquals(Arrays.asList("通讯录", "工作日志", "任务", "审批", "知识库"), entries());

        // With admin set to 0, the permission string is consulted. Each change needs open() again
        // because the menu is built when the activity starts.
        PreferencesUtils.putInt(MyApplication.getInstance(), "admin", 0);
        PreferencesUtils.putString(MyApplication.getInstance(), "permission", "task,knowledge");
        open();
        assertEquals("审批 shows in the open-source edition whatever the permission",
                Arrays.asList("通讯录", "工作日志", "任务", "审批", "知识库"), entries());
        PreferencesUtils.putString(MyApplication.getInstance(), "permission", "customer");
        open();
        // Only customer permission: 任务 and 知识库 drop out, while 通讯录, 工作日志 and 审批 stay.
        assertEquals(Arrays.asList("通讯录", "工作日志", "审批"), entries());
    }

    @Test
    public void eachEntryOpensItsScreen() {
        open();
        // The indices show the grouping: group 0 holds 通讯录, group 1 holds 工作日志 and 任务, group 2
        // holds 审批, and group 3 holds 知识库.
        click(1, 0);
        assertEquals(LogActivityNew.class.getName(), nextScreen());
        click(1, 1);
        assertEquals(MissionListActivity.class.getName(), nextScreen());
        click(2, 0);
        assertEquals(ApproveActivity.class.getName(), nextScreen());
        click(3, 0);
        assertEquals(KnowledgeActivitiyNew.class.getName(), nextScreen());
    }

    @Test
    public void staffDirectorySortedByPinyinWithTheLetterBarAndSearch() throws Exception {
        // Adds a colleague with an empty name, which the assertion below expects at the end of the
        // list.
        server.store.add("users", Json.obj("role_id", "6", "name", "", "department_name", "财务部", "role_name", "出纳"));
        open();
        click(0, 0);
        // Tapping 通讯录 swaps the content fragment, so the transaction is run again before
        // ContactFragment is looked up.
        activity.getSupportFragmentManager().executePendingTransactions();
        ContactFragment f = (ContactFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content111);
        // Waits for the adapter to exist and the loading dialog to close, so the list holds the
        // loaded users and not an early state.
        waitFor(() -> f.contactAdapter != null && !f.loadingDialog.isShowing());
        assertEquals("a colleague without a name goes under #, last", Arrays.asList("陈静", "李娜", "刘洋", "王芳", "张伟", ""),
                rows(f.contactListView));

        SideBar bar = (SideBar) activity.findViewById(R.id.sidrbar);
        // Touches the middle of the letter slot with index 22. For example, with a height of 540
        // and 27 letters, y = 540 × 22.5 / 27 = 450, halfway through that slot, which the
        // assertion expects to be W.
        float y = bar.getHeight() * (22 + 0.5f) / SideBar.LETTERS.length;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("W", ((TextView) activity.findViewById(R.id.dialog)).getText().toString());
        // Touching the letter selects the first contact filed under it.
        assertEquals("王芳", ((ContactItem) f.contactListView.getSelectedItem()).getName());

        Dialog search = search(activity.findViewById(R.id.contact_search_lay), "销售");
        waitFor(() -> !rows(f.searchListView).isEmpty());
        assertEquals(Arrays.asList("李娜", "刘洋", "王芳"), rows(f.searchListView));
        // Back closes the search dialog. The test waits for the search bar to show again because
        // search() starts by clicking it.
        search.onBackPressed();
        waitFor(() -> activity.findViewById(R.id.contact_search_lay).getVisibility() == View.VISIBLE);
        search = search(activity.findViewById(R.id.contact_search_lay), "张");
        waitFor(() -> !rows(f.searchListView).isEmpty());
        assertEquals(Arrays.asList("张伟"), rows(f.searchListView));
    }
}
