/*
 * Tests MainIndexActivity, the bottom-tab shell: switching tabs and tinting their icons, restoring
 * after recreation, the 消息 list and the write dialog, the CRM menu, the more popup, double Back,
 * theme changes and logout posted on EventBus. open() builds the shell and waits until the feed
 * header shows the seeded user. press() clicks a bottom-bar item and runs pending fragment
 * transactions, so the tab switch is applied before the next assertion.
 */
package com.crm.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.crm.AppTestBase;
import com.crm.XListGestures;
import com.crm.eventbus.ChengeThemColor;
import com.crm.main.LastestLogActivity;
import com.crm.main.newactivitys.AddLeadsActivity;
import com.crm.main.newactivitys.BusinessFragmentNew2;
import com.crm.main.newactivitys.CustomerActivity;
import com.crm.main.newactivitys.CustomerContactsActivity;
import com.crm.main.newactivitys.CustomerPoolNew1;
import com.crm.main.newactivitys.SettingActivity;
import com.crm.main.newactivitys.TimeWakeActivity;
import com.crm.main.newactivitys.VisitCustom;
import com.crm.stubserver.Json;
import com.crm.util.ACache;
import com.crm.util.MyApplication;
import com.kkrote.crm.R;
import com.ypy.eventbus.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The bottom-tab shell: its tabs, the 消息 and CRM tabs, the more window, Back and the bus. */
public class MainIndexActivityTest extends AppTestBase {

    private MainIndexActivity shell;

    private void open() throws Exception {
        shell = Robolectric.buildActivity(MainIndexActivity.class).setup().get();
        waitFor(() -> "张伟".equals(((TextView) shell.findViewById(R.id.dongtai_name)).getText().toString()));
    }

    /** A bottom-bar button (the feed page has a dynamic_ll of its own). */
    private void press(int label) {
        ((View) shell.findViewById(label).getParent()).performClick();
        shell.getSupportFragmentManager().executePendingTransactions();
    }

    /** Only the selected tab's icon is tinted (a left tab's colour is cleared). */
    private void assertOnlyTinted(int selected) {
        for (int id : new int[] {R.id.dynamic_img, R.id.message_img, R.id.crm_img, R.id.office_img}) {
            android.widget.ImageView icon = shell.findViewById(id);
            // An icon counts as tinted if either the ImageView or its drawable has a color filter,
            // and it must be tinted exactly when it is the selected one.
            assertEquals(id == selected, icon.getColorFilter() != null || icon.getDrawable().getColorFilter() != null);
        }
    }

    private Fragment tab(Class<? extends Fragment> type) {
        // Returns the first fragment of the type, or null if that tab has never been shown.
        for (Fragment f : shell.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        return null;
    }

    private Class<?> clickChild(ExpandableListView menu, int group, int child) {
        // Turns the group and child into a flat list position, since performItemClick takes flat
        // positions.
        long packed = ExpandableListView.getPackedPositionForChild(group, child);
        int flat = menu.getFlatListPosition(packed);
        menu.performItemClick(menu.getAdapter().getView(flat, null, menu), flat, 0);
        Intent started = shadowOf(shell).getNextStartedActivity();
        // null means the entry started no activity; some entries show a fragment instead.
        return started == null ? null : shadowOf(started).getIntentClass();
    }

    @Test
    public void tabsShowTheirPagesAndKeepThem() throws Exception {
        open();
        assertTrue(tab(DragTopFragment.class).isVisible());
        assertOnlyTinted(R.id.dynamic_img);
        press(R.id.tv_message);
        assertTrue(tab(MessageFragment.class).isVisible());
        assertOnlyTinted(R.id.message_img);
        assertFalse(tab(DragTopFragment.class).isVisible());
        press(R.id.tv_crm);
        press(R.id.tv_office);
        assertTrue(tab(OfficeIndexFragment2.class).isVisible());
        Fragment feed = tab(DragTopFragment.class);
        press(R.id.tv_dynamic);
        // The same feed fragment instance is shown again, so tabs are kept, not rebuilt.
        assertTrue(feed.isVisible());
        assertOnlyTinted(R.id.dynamic_img);
    }

    @Test
    public void recreatedShellShowsEachTabOnce() throws Exception {
        ActivityController<MainIndexActivity> c = Robolectric.buildActivity(MainIndexActivity.class).setup();
        shell = c.get();
        press(R.id.tv_message);
        press(R.id.tv_office);
        // Recreation restores the earlier fragments. Pressing 消息 must then show exactly one
        // fragment, not the restored one beside a new one.
        shell = c.recreate().get();
        press(R.id.tv_message);
        MessageFragment messages = (MessageFragment) tab(MessageFragment.class);
        // The 2 seeded messages arrive in leftList.
        waitFor(() -> messages.leftList != null && messages.leftList.size() == 2);
        List<Fragment> shown = new java.util.ArrayList<>();
        for (Fragment f : shell.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) shown.add(f);
        }
        assertEquals(Arrays.asList(messages), shown);
    }

    @Test
    public void messagesListRefreshMoreAndWrite() throws Exception {
        for (int i = 0; i < 11; i++) {
            // message_id is the key field for these rows. All eleven share one send_time, and
            // 通知10, the last added, is expected first.
            server.store.add("messages", "message_id", Json.obj("from_role_id", "2", "from_name", "王芳",
                    "to_role_id", "1", "to_name", "张伟", "content", "通知" + i, "send_time", "1765850400"));
        }
        // Must run before the shell is built.
        XListGestures.touchMode();
        open();
        press(R.id.tv_message);
        MessageFragment messages = (MessageFragment) tab(MessageFragment.class);
        waitFor(() -> messages.leftList.size() == 10);
        assertEquals("通知10", messages.leftList.get(0).getContent());
        XListGestures.tapMore(messages.leftListView);
        // The footer loads the rest: 11 added plus 2 seeded make 13.
        waitFor(() -> messages.leftList.size() == 13);
        server.store.add("messages", "message_id", Json.obj("from_role_id", "5", "from_name", "陈静",
                "to_role_id", "1", "to_name", "张伟", "content", "新通知", "send_time", "1765950400"));
        XListGestures.pullDown(messages.leftListView);
        // The pull reloads one page of 10, headed by the newer 新通知.
        waitFor(() -> messages.leftList.size() == 10 && "新通知".equals(messages.leftList.get(0).getContent()));

        // fa_lay switches to the sent messages, of which there are none yet.
        messages.getView().findViewById(R.id.fa_lay).performClick();
        waitFor(() -> messages.rightAdapter != null);
        assertEquals(0, messages.rightList.size());
        messages.getView().findViewById(R.id.meaage_content_insert_ly).performClick();
        android.app.AlertDialog write = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The recipient spinner fills asynchronously with 5 entries.
        waitFor(() -> spinner(write).getCount() == 5);
        write.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the posted toast so the empty-content check can be read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        // Entry 1 is 王芳, role 2, as the stored message's to_role_id confirms.
        spinner(write).setSelection(1);
        editText(write).setText("周五开会");
        write.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> messages.rightList.size() == 1);
        assertEquals("发给：王芳", ((TextView) messages.rightAdapter.getView(0, null, messages.rightListView)
                .findViewById(R.id.message_item_name)).getText().toString());
        assertEquals("周五开会", Json.str(server.store.find("messages", "to_role_id", "2"), "content"));
    }

    private static android.widget.Spinner spinner(android.app.AlertDialog d) {
        return find(d.getWindow().getDecorView(), android.widget.Spinner.class);
    }

    private static android.widget.EditText editText(android.app.AlertDialog d) {
        return find(d.getWindow().getDecorView(), android.widget.EditText.class);
    }


    @Test
    public void crmTabEntriesOpenTheirScreensAndBackReturnsToTheMenu() throws Exception {
        open();
        press(R.id.tv_crm);
        ExpandableListView menu = tab(CrmIndexFragment.class).getView().findViewById(R.id.expand_listView);
        assertEquals(CustomerActivity.class, clickChild(menu, 0, 0));
        assertEquals(CustomerContactsActivity.class, clickChild(menu, 0, 1));
        assertEquals(AddLeadsActivity.class, clickChild(menu, 1, 1));
        assertEquals(VisitCustom.class, clickChild(menu, 2, 0));
        // These two entries start no activity. They put CustomerPoolNew1 or BusinessFragmentNew2
        // into content111, and Back must remove that page without finishing the shell.
        for (int[] entry : new int[][]{{0, 2}, {1, 0}}) {
            assertEquals(null, clickChild(menu, entry[0], entry[1]));
            shell.getSupportFragmentManager().executePendingTransactions();
            Fragment page = shell.getSupportFragmentManager().findFragmentById(R.id.content111);
            assertTrue(page instanceof CustomerPoolNew1 || page instanceof BusinessFragmentNew2);
            shell.onBackPressed();
            shell.getSupportFragmentManager().executePendingTransactions();
            assertFalse(page.isAdded());
            assertFalse(shell.isFinishing());
        }
    }

    @Test
    public void moreWindowEntriesOpenTheirScreens() throws Exception {
        open();
        List<Class<?>> opened = new java.util.ArrayList<>();
        for (int i = 0; i < 4; i++) {
            shell.findViewById(R.id.my_ll).performClick();
            PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(more.isShowing());
            ((android.view.ViewGroup) more.getContentView()).getChildAt(i).performClick();
            assertFalse(more.isShowing());
            opened.add(shadowOf(shadowOf(shell).getNextStartedActivity()).getIntentClass());
        }
        assertEquals(Arrays.asList(MyIndexFragment.class, LastestLogActivity.class, TimeWakeActivity.class,
                SettingActivity.class), opened);
    }

    @Test
    public void backTwiceExitsLogoutFinishesAndThemeRecoloursTabs() throws Exception {
        open();
        // The first Back leaves the shell open and the second finishes it.
        shell.onBackPressed();
        assertFalse(shell.isFinishing());
        shell.onBackPressed();
        assertTrue(shell.isFinishing());

        // A fresh shell, since the last one is finishing.
        open();
        ACache.get(shell).put("theme_color", String.valueOf(0xFF43A047));
        // The colour is cached and then posted; the 动态 tab label must take the colour.
        EventBus.getDefault().post(new ChengeThemColor(0xFF43A047));
        assertEquals(0xFF43A047, ((TextView) shell.findViewById(R.id.tv_dynamic)).getCurrentTextColor());
        // A plain "crm.logout" string on the bus shows the timeout toast and finishes the shell.
        EventBus.getDefault().post("crm.logout");
        assertEquals("登陆超时！", ShadowToast.getTextOfLatestToast());
        assertTrue(shell.isFinishing());
    }
}
