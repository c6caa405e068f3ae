/*
 * Covers MainActivity, the SlidingMenu shell, and what fills R.id.content for each menu entry and
 * each delete_come extra. It tests the news feed, the left menu that follows the stored permission
 * and shows counts from MenuService, state that survives recreation, and quick sign-in.
 * PlacesGeocoder shadows Geocoder so the sign-in screen gets a fixed address list wherever the fix
 * is. The helpers open the activity in touch mode, tap a menu entry by its visible title, and read
 * which on-screen row is activated. MainActivity.slidingMenu is static, so it is read across
 * recreations to see whether the menu is open.
 */
package com.crm.main;

import static com.crm.XListGestures.pullDown;
import static com.crm.XListGestures.rows;
import static com.crm.XListGestures.tapMore;
import static com.crm.XListGestures.touchMode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.crm.AppTestBase;
import com.crm.fragment.AnnouncementFragment;
import com.crm.fragment.BusinessFragment;
import com.crm.fragment.ContactFragment;
import com.crm.fragment.CustomFragment;
import com.crm.fragment.CustomPoolFragment;
import com.crm.fragment.KnowledgeFragment;
import com.crm.fragment.LogFragment;
import com.crm.fragment.MenuReceiver;
import com.crm.fragment.MessageFragment;
import com.crm.fragment.CurrentNewsFragment;
import com.crm.fragment.PersonalFragment;
import com.crm.fragment.SettingFragment;
import com.crm.fragment.SignFragment;
import com.crm.listview.XListView;
import com.crm.stubserver.Json;
import com.crm.util.MenuService;
import com.crm.util.MyApplication;
import com.crm.util.PreferencesUtils;
import com.google.gson.JsonObject;
import com.kkrote.crm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The older SlidingMenu shell: its news list, its menu and the quick sign-in. */
@Config(shadows = MainActivityTest.PlacesGeocoder.class)
public class MainActivityTest extends AppTestBase {

    /** The places the platform geocoder knows around any point. */
    @Implements(Geocoder.class)
    public static class PlacesGeocoder {
        /**
         * The list is static and shared across tests; the sign-in test clears and refills it
         * before opening the screen.
         */
        static final List<Address> places = new ArrayList<Address>();

        @Implementation
        protected static boolean isPresent() {
            // Reporting presence makes Geocoder.isPresent() true under the test runtime.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Ignores the point and the max count and returns every place. The 10-then-12 rows
            // seen later therefore come from the screen's own paging.
            return places;
        }
    }

    /**
     * The time offset is added to a fixed base, so a larger time means a newer customer; owner
     * becomes owner_role_id.
     */
    private void addCustomer(String name, String owner, int time) {
        server.store.add("customers", Json.obj("name", name, "owner_role_id", owner,
                "create_time", String.valueOf(1700000000 + time)));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * touchMode is applied before the activity is built. delete_come picks the starting fragment,
     * and null leaves the default.
     */
    private static MainActivity open(String deleteCome) {
        touchMode();
        Intent intent = new Intent(MyApplication.getInstance(), MainActivity.class);
        intent.putExtra("delete_come", deleteCome);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Taps the menu entry with this title. */
    private static void choose(MainActivity activity, String title) {
        // The adapter builds each row to read its title, while the click goes through
        // performItemClick at that position.
        ListView menu = activity.findViewById(R.id.left_menu);
        for (int i = 0; i < menu.getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            if (title.equals(text(row, R.id.menu_item_title))) {
                // The menu is opened first so callers can check that choosing an entry closes it.
                MainActivity.slidingMenu.showMenu();
                menu.performItemClick(row, i, i);
                // Idling the main looper lets the fragment swap finish before the caller reads
                // R.id.content.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // Thrown when no row has that title, for example an entry the permission hides.
        throw new AssertionError("no entry " + title);
    }

    /** The title of the menu row on screen that is shown as chosen. */
    private static String chosen(MainActivity activity) {
        ListView menu = activity.findViewById(R.id.left_menu);
        // Child views are used here, not adapter views, because activation is set on the rows
        // actually laid out.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i).isActivated()) return text(menu.getChildAt(i), R.id.menu_item_title);
        }
        return null;
    }

    @Test
    public void homeListsTheFeedRefreshesLoadsMoreAndOpensAnItem() throws Exception {
        // With these collections emptied, the feed holds only the twelve customers added here.
        emptyStore("customers", "business", "logs");
        for (int i = 1; i <= 11; i++) {
            addCustomer("客户" + i, "1", i);
        }
        // Customer 12 is the newest and belongs to role 2. The first feed entry shows its owner
        // and passes role_id 2 when tapped.
        addCustomer("客户12", "2", 12);
        MainActivity activity = open(null);
        final XListView list = activity.findViewById(R.id.dongtai_listview);
        // The first page is 10 of the 12 rows; tapMore loads the other two.
        waitFor(() -> rows(list) == 10);
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("王芳", text(first, R.id.news_item_name));

        tapMore(list);
        waitFor(() -> rows(list) == 12);

        // Customer 13 belongs to role 3. The pull-down reloads the first page, so the count
        // returns to 10 with the new owner's name on top.
        addCustomer("客户13", "3", 13);
        pullDown(list);
        waitFor(() -> rows(list) == 10 && "李娜".equals(text(list.getAdapter().getView(1, null, list), R.id.news_item_name)));

        // The tap starts PersonalNewsActivity with that entry's role_id and name.
        list.performItemClick(first, 2, 2);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalNewsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("role_id"));
        assertEquals("王芳", started.getStringExtra("name"));

        activity.findViewById(R.id.show_left_button).performClick();
        assertTrue(MainActivity.slidingMenu.isMenuShowing());
        // The feed is the default screen, so its menu row is the one activated.
        assertEquals("最新动态", chosen(activity));
    }

    @Test
    public void recreatedScreensShowTheirContentAndTheMenuListensOnce() throws Exception {
        touchMode();
        // Choosing a screen and then recreating checks that the chosen fragment comes back and
        // loads its content.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        choose(c.get(), "个人中心");
        MainActivity activity = c.recreate().get();
        waitFor(() -> "张伟".equals(text(activity.findViewById(R.id.content), R.id.personal_name)));
        choose(activity, "设置");
        // After recreating on 设置, its left button still opens the menu, so the restored fragment
        // is wired to the live slidingMenu.
        c.recreate().get().findViewById(R.id.setting_content_left).performClick();
        assertTrue(MainActivity.slidingMenu.isMenuShowing());
        // A count of 1 after two recreations shows that earlier MenuReceivers were not left
        // registered.
        assertEquals(1, shadowOf(MyApplication.getInstance()).getRegisteredReceivers().stream()
                .filter(r -> r.getBroadcastReceiver() instanceof MenuReceiver).count());
    }

    @Test
    public void menuFollowsTheAuthorityShowsCountsAndSwapsInItsScreens() throws Exception {
        emptyStore("customers", "business", "logs");
        Application app = MyApplication.getInstance();
        // This permission string limits which entries the menu lists below.
        PreferencesUtils.putString(app, "permission", "customer,knowledge");
        // Two customers are owned by role 1 and one has no owner. These match the later counts of
        // 2 on 客户 and 1 on 客户池.
        addCustomer("甲", "1", 1);
        addCustomer("乙", "1", 2);
        addCustomer("丙", "", 3);
        // delete_come "4" opens PersonalFragment. In the table below, 1 to 8 map to their
        // fragments, with 3 and 7 both giving MessageFragment.
        MainActivity activity = open("4");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof PersonalFragment);
        Class<?>[] comeBack = {CustomFragment.class, BusinessFragment.class, MessageFragment.class, PersonalFragment.class,
                CustomPoolFragment.class, ContactFragment.class, MessageFragment.class, LogFragment.class};
        for (int i = 1; i <= 8; i++) {
            assertEquals(comeBack[i - 1], open(String.valueOf(i)).getSupportFragmentManager().findFragmentById(R.id.content).getClass());
        }
        // delete_come 8 also activates the 日志 row in the menu.
        assertEquals("日志", chosen(open("8")));

        final ListView menu = activity.findViewById(R.id.left_menu);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < menu.getCount(); i++) {
            titles.add(text(menu.getAdapter().getView(i, null, menu), R.id.menu_item_title));
        }
        // Exactly these eleven titles in this order; 商机, which the recreation test chooses, is not
        // among them.
        assertEquals(Arrays.asList("个人中心", "最新动态", "客户", "客户池", "站内信", "通讯录", "公告", "日志",
                "快速签到", "知识", "设置"), titles);

        // Creating MenuService is what brings the counts; the wait is on row 2, 客户.
        org.robolectric.android.controller.ServiceController<MenuService> service = Robolectric.buildService(MenuService.class).create();
        waitFor(() -> "2".equals(text(menu.getAdapter().getView(2, null, menu), R.id.menu_item_count)));
        assertEquals("1", text(menu.getAdapter().getView(3, null, menu), R.id.menu_item_count));
        assertEquals("2", text(menu.getAdapter().getView(6, null, menu), R.id.menu_item_count));
        // Row 1, 最新动态, shows no count at all: its count view is GONE.
        assertEquals(View.GONE, menu.getAdapter().getView(1, null, menu).findViewById(R.id.menu_item_count).getVisibility());
        // The laid-out child is used because only it has a position in the window.
        View count = menu.getChildAt(2).findViewById(R.id.menu_item_count);
        int[] at = new int[2];
        count.getLocationInWindow(at);
        // The visible strip is the root width minus slidingmenu_offset. With a width of 480 and an
        // offset of 100, the count's right edge must be at most 380.
        int open = menu.getRootView().getWidth() - app.getResources().getDimensionPixelSize(R.dimen.slidingmenu_offset);
        assertTrue("客户's count shows left of the slid content", count.getWidth() > 0 && at[0] + count.getWidth() <= open);
        // The reference is taken before destroy so the check below looks for this exact receiver.
        com.crm.fragment.MenuReceiver receiver = com.crm.fragment.MenuFragment.menuReceiver;
        service.destroy(); // stopped: the app goes on, the menu's receiver is unregistered
        assertFalse(shadowOf(app).getReceiversForIntent(new Intent("android.intent.action.menu"))
                .contains(receiver));

        Object[][] entries = {{"最新动态", CurrentNewsFragment.class}, {"公告", AnnouncementFragment.class},
                {"设置", SettingFragment.class}, {"快速签到", SignFragment.class}, {"客户", CustomFragment.class},
                {"客户池", CustomPoolFragment.class}, {"站内信", MessageFragment.class}, {"通讯录", ContactFragment.class},
                {"日志", LogFragment.class}, {"知识", KnowledgeFragment.class}, {"个人中心", PersonalFragment.class}};
        // Each entry must swap in its fragment and close the menu that choose opened.
        for (Object[] entry : entries) {
            choose(activity, (String) entry[0]);
            assertEquals(entry[1], activity.getSupportFragmentManager().findFragmentById(R.id.content).getClass());
            assertFalse(MainActivity.slidingMenu.isMenuShowing());
        }
    }

    @Test
    public void menuScreensComeBackWithTheirListAndMenuButtonWhenTheShellIsRecreated() throws Exception {
        touchMode();
        ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class).setup();
        // 0 marks 通讯录, whose menu button is not checked.
        Object[][] screens = {{"公告", R.id.announce_content_left}, {"商机", R.id.business_content_left_button},
                {"客户池", R.id.custompool_content_left_button}, {"通讯录", 0}, {"日志", R.id.log_content_menu},
                {"知识", R.id.knowledge_content_left_button}, {"客户", R.id.custom_content_left},
                {"最新动态", R.id.show_left_button}};
        for (Object[] screen : screens) {
            choose(shell.get(), (String) screen[0]);
            Class<?> shown = shell.get().getSupportFragmentManager().findFragmentById(R.id.content).getClass();
            // Recreating after each choice must restore a fragment of the same class.
            shell.recreate();
            Fragment restored = shell.get().getSupportFragmentManager().findFragmentById(R.id.content);
            assertEquals(shown, restored.getClass());
            ListView list = find(restored.getView(), ListView.class);
            // The restored list must gain rows beyond its header and footer views, which shows it
            // reloaded its data.
            waitFor(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
            if ((int) screen[1] != 0) {
                restored.getView().findViewById((int) screen[1]).performClick();
                assertTrue(screen[0] + "'s menu button", MainActivity.slidingMenu.isMenuShowing());
            }
        }
    }

    @Test
    public void quickSignInListsNearbyPlacesAndSignsInAtTheChosenOne() throws Exception {
        Application app = MyApplication.getInstance();
        // Location permissions are granted so the sign-in screen can receive fixes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        PlacesGeocoder.places.clear();
        // The fix below is at latitude 34.758. 人民公园 is 0.001 away, 紫荆山公园 0.002, and the ten extra
        // places from 34.77 up are farther. That makes twelve places, more than one page of 10.
        List<String[]> places = new ArrayList<>(Arrays.asList(new String[][] {
                {"人民公园", "郑州市二七区人民路1号", "34.7570"}, {"紫荆山公园", "郑州市金水区金水路2号", "34.7600"}}));
        for (int i = 0; i < 10; i++) {   // farther places, for a second page
            places.add(new String[] {"地点" + i, "郑州市" + i, String.valueOf(34.77 + i * 0.001)});
        }
        for (String[] p : places) {
            Address a = new Address(Locale.CHINA);
            a.setFeatureName(p[0]);
            a.setAddressLine(0, p[1]);
            a.setLatitude(Double.parseDouble(p[2]));
            a.setLongitude(113.66);
            PlacesGeocoder.places.add(a);
        }
        MainActivity activity = open(null);
        choose(activity, "快速签到");
        LocationManager locations = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        // GPS is enabled before the fix is simulated.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(34.758);
        fix.setLongitude(113.66);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        final XListView list = activity.findViewById(R.id.sign_listview);
        waitFor(() -> rows(list) == 10);
        tapMore(list);
        waitFor(() -> rows(list) == 12);
        // a later fix lists the places afresh from the first page, not after those shown
        Location next = new Location(fix);
        next.setLatitude(34.7575);
        // The new fix's elapsed time is 120 s after the first one's.
        next.setElapsedRealtimeNanos(fix.getElapsedRealtimeNanos() + 120_000_000_000L);
        shadowOf(locations).simulateLocation(next);
        waitFor(() -> rows(list) != 12);
        // The wait ends on any change from 12; exactly 10 means the list restarted from the first
        // page.
        assertEquals(10, rows(list));

        View second = list.getAdapter().getView(2, null, list);
        assertEquals("紫荆山公园", text(second, R.id.sign_item_name));
        // Choosing this row and then tapping the right button signs in there.
        list.performItemClick(second, 2, 2);
        activity.findViewById(R.id.sign_right_button).performClick();
        waitFor(() -> server.store.list("signs").size() == 1);
        JsonObject sign = server.store.list("signs").get(0).getAsJsonObject();
        assertEquals("紫荆山公园", Json.str(sign, "title"));
        assertEquals("郑州市金水区金水路2号", Json.str(sign, "address"));
        // x holds the chosen place's latitude, 34.7600, stored as "34.76" without the trailing
        // zeros.
        assertEquals("34.76", Json.str(sign, "x"));
        waitFor(() -> "签到成功！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
