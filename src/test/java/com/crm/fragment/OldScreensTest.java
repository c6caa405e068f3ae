package com.crm.fragment;

import static com.crm.XListGestures.pullDown;
import static com.crm.XListGestures.rows;
import static com.crm.XListGestures.tapMore;
import static com.crm.XListGestures.touchMode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.crm.AppTestBase;
import com.crm.listview.XListView;
import com.crm.stubserver.Json;
import com.crm.util.OtherStatic;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.kkrote.crm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import github.chenupt.multiplemodel.ItemEntity;
import github.chenupt.multiplemodel.ItemEntityUtil;
import github.chenupt.multiplemodel.viewpager.ModelPagerAdapter;
import github.chenupt.multiplemodel.viewpager.PagerManager;

/** The older shell's menu screens, each as its menu shows it: in a host with a sliding menu. */
public class OldScreensTest extends AppTestBase {

    private FragmentActivity host;
    private SlidingMenu menu;

    /** A host for the screens, with its sliding menu. */
    private View show() {
        touchMode();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        menu = new SlidingMenu(host);
        return host.findViewById(android.R.id.content);
    }

    private void put(Fragment fragment) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private View row(XListView list, int i) {
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    @Test
    public void latestNewsListsTheFeedRefreshesAndLoadsMore() throws Exception {
        for (int i = 1; i <= 12; i++) {
            server.store.add("customers", Json.obj("name", "客户" + i, "owner_role_id", "1",
                    "create_time", String.valueOf(1700000000 + i)));
        }
        View screen = show();
        put(new CurrentNewsFragment(host, menu, null, 320));
        final XListView list = screen.findViewById(R.id.dongtai_listview);
        waitFor(() -> rows(list) == 10);
        assertEquals("张伟", text(row(list, 0), R.id.news_item_name));
        tapMore(list);
        waitFor(() -> rows(list) == 12);
        server.store.add("customers", Json.obj("name", "客户13", "owner_role_id", "2", "create_time", "1800000000"));
        pullDown(list);
        waitFor(() -> rows(list) == 10 && "王芳".equals(text(row(list, 0), R.id.news_item_name)));
        screen.findViewById(R.id.show_left_button).performClick();
        assertTrue(menu.isMenuShowing());
    }

    @Test
    public void personalCentreShowsTheProfile() throws Exception {
        View screen = show();
        put(new PersonalFragment(host, menu));
        waitFor(() -> text(screen, R.id.personal_name).length() > 0);
        assertEquals("张伟", text(screen, R.id.personal_name));
        assertEquals("男", text(screen, R.id.personal_sex));
        assertEquals("总经办", text(screen, R.id.personal_department));
        assertEquals("总经理", text(screen, R.id.personal_role));
        assertEquals("zhangwei@example.com", text(screen, R.id.personal_email));
        assertEquals("13800000001", text(screen, R.id.personal_phone));
        assertFalse(((EditText) screen.findViewById(R.id.personal_phone)).onCheckIsTextEditor());
    }

    @Test
    public void settingsCheckForUpdatesClearTheCacheTellAboutAndSignOut() throws Exception {
        View screen = show();
        put(new SettingFragment(host, menu));
        screen.findViewById(R.id.update).performClick();
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        File cached = new File(host.getCacheDir(), "page.html");
        assertTrue(cached.createNewFile());
        screen.findViewById(R.id.clear_cache).performClick();
        assertFalse(cached.exists());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.about).performClick();
        assertEquals("关于", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        screen.findViewById(R.id.setting_content_left).performClick();
        assertTrue(menu.isMenuShowing());

        OtherStatic.setSession_id("abc");
        screen.findViewById(R.id.signout).performClick();
        assertNull(OtherStatic.getSession_id());
        assertTrue(host.isFinishing());
    }

    @Test
    public void announcementsListRefreshAndSearch() throws Exception {
        View screen = show();
        put(new AnnouncementFragment(host, menu));
        final XListView list = screen.findViewById(R.id.announce_ListView);
        waitFor(() -> rows(list) == 2);
        assertEquals("销售例会", text(row(list, 0), R.id.announce_item_title));
        assertEquals("王芳", text(row(list, 0), R.id.announce_item_author));

        server.store.add("announcements", Json.obj("title", "年会安排", "content", "年会定于一月举行。", "role_id", "1"));
        pullDown(list);
        waitFor(() -> rows(list) == 3);
        assertEquals("年会安排", text(row(list, 0), R.id.announce_item_title));

        screen.findViewById(R.id.announce_search_lay).performClick();
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.layout_myview);
        ((EditText) dialog.findViewById(R.id.search_pop_edit)).setText("放假");
        dialog.findViewById(R.id.search_pop_bt).performClick();
        final XListView found = dialog.findViewById(R.id.lvNews);
        waitFor(() -> rows(found) == 1);
        assertEquals("国庆放假通知", text(row(found, 0), R.id.announce_item_title));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void functionPageShowsThePictureOfItsId() throws Exception {
        show();
        List<ItemEntity> pages = new ArrayList<ItemEntity>();
        for (int i = 0; i < 5; i++) {
            ItemEntityUtil.create(i).setModelView(FunctionFragment1.class).attach(pages);
        }
        ViewPager pager = new ViewPager(host);
        pager.setId(R.id.image + 1);
        host.setContentView(pager);
        pager.setAdapter(new ModelPagerAdapter(host.getSupportFragmentManager(),
                PagerManager.begin().addFragments(pages)));
        pager.setCurrentItem(2);
        waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return imageOf(pager, 2) instanceof GlideBitmapDrawable;
        });
        // page 2 shows welcome_funtion3, the orange one
        assertEquals(0xFFFFA726, ((GlideBitmapDrawable) imageOf(pager, 2)).getBitmap().getPixel(1, 1));
    }

    private Drawable imageOf(ViewPager pager, int page) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getArguments() != null
                    && ((ItemEntity) f.getArguments().getSerializable(PagerManager.DATA)).getId() == page) {
                return ((ImageView) f.getView().findViewById(R.id.image)).getDrawable();
            }
        }
        return null;
    }
}
