/*
 * Shows the dynamics home screen: a draggable header with the current user's name, department,
 * role, customer, business and log counts and an avatar over a blurred copy of it, above a tab
 * strip and pager of activity lists. onCreate binds MyCrmService and registers with EventBus, and
 * onCreateView inflates and wires the views. Each onResume posts a home-user request.
 * RequestSuccess builds a CurrentGsonBean from the reply and passes it to the same DongtaiAllData
 * handler the bus uses, which fills the header and shows either a loaded or a generated avatar.
 * Other bus events toggle dragging, recolor the theme and reload the avatar, and onDestroy
 * unregisters and unbinds.
 */
package com.crm.fragment;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crm.entity.CurrentGsonBean;
import com.crm.eventbus.ChengeThemColor;
import com.crm.eventbus.DongtaiAllData;
import com.crm.eventbus.DragTopEvent;
import com.crm.main.LastestBusinessActivity;
import com.crm.main.LastestLogActivity;
import com.crm.main.LatestCustomerActivity;
import com.crm.main.newactivitys.PersonCenterActivity;
import com.crm.service.MyCrmService;
import com.crm.util.ACache;
import com.crm.util.BitmapHelper;
import com.crm.util.Blur;
import com.crm.util.FileSave;
import com.crm.util.HttpUtils;
import com.crm.util.OtherStatic;
import com.crm.util.PreferencesUtils;
import com.crm.util.Urls;
import com.crm.util.XutilBitmapFactory;
import com.dragtoplayout.DragTopLayout;
import com.dragtoplayout.PagerSlidingTabStrip;
import com.google.gson.Gson;
import com.kkrote.crm.R;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.ypy.eventbus.EventBus;

import github.chenupt.multiplemodel.ItemEntity;
import github.chenupt.multiplemodel.ItemEntityUtil;
import github.chenupt.multiplemodel.viewpager.ModelPagerAdapter;
import github.chenupt.multiplemodel.viewpager.PagerManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the HttpUtils callback for its own header request, so the reply started by getTopData
 * arrives in RequestSuccess or RequestFailure.
 */
public class DragTopFragment extends Fragment implements
        HttpUtils.RequestCallback {
    private PagerSlidingTabStrip pagerSlidingTabStrip;
    private ViewPager viewPager;
    private DragTopLayout dragLayout;
    private ImageView more;
    private TextView title;
    private LinearLayout show_left_button1;
    /**
     * Written when header data arrives and drawn into the generated fallback avatar, so it must be
     * set before a fallback is built; starts empty.
     */
    private String username = "";
    /**
     * Last avatar URL handed to displayHead; the data handler skips reloading while the server URL
     * is unchanged, and the empty start value lets the first non-empty URL load.
     */
    private String headUrl = "";
    MyIndexFragment mMyFragment = null;
    View contentView;
    private Dialog dialog;
    private TextView name1, bumen1, zhiwei1, customnum, businessnum, diarynum;
    private ImageView current_head_pic, head_bgv;
    private LinearLayout dongtai_custom_lay, dongtai_business_lay,
            dongtai_diary_lay, more_popu, head_ll;
    private ImageView menu;
    MoreWindow mMoreWindow;
    private String log_num;
    private String TAG = "DragTopFragment";
    private int dongtai_status;
    private String dongtai_departname;
    private String dongtai_username;
    private String custom_num;
    private String business_num;
    private String dongtai_rolename;
    private int width;
    private JSONObject dongtai_json;
    /**
     * Index of the selected tab, kept current by the page listener set in initPager.
     */
    private int tabsindex = 0;
    /**
     * Bound service instance, null until onServiceConnected runs and again after a disconnect;
     * showMoreWindow passes it to MoreWindow.
     */
    private MyCrmService service = null;
    private ACache mCache;
    private LinearLayout dynamic_ll;

    public DragTopFragment() {

    }

    /**
     * Keeps the given context, but onCreate replaces it with the hosting activity, so this value
     * only matters before onCreate; the no-argument constructor is the one used when the framework
     * recreates the fragment.
     */
    public DragTopFragment(Context con) {
        super();
        this.con = con;

    }

    /**
     * On connect the binder is cast to MyCrmService.DataBinder; a binder of another type throws,
     * the exception is printed and service stays null.
     */
    private ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {

            service = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                service = ((MyCrmService.DataBinder) binder).getService();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    private Context con;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaced here so the click handlers and preference writes use the hosting activity even
        // when the no-argument constructor was used.
        con = getActivity();
        Intent intent = new Intent();
        intent.setClass(this.getActivity(), MyCrmService.class);
        this.getActivity().bindService(intent, conn, Context.BIND_AUTO_CREATE);
        // Registering lets the onEventMainThread methods receive DragTopEvent, ChengeThemColor,
        // DongtaiAllData and String posts; onDestroy undoes this.
        EventBus.getDefault().register(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflated with no parent, so the root does not pick up layout parameters from the
        // container; this view is what onCreateView returns.
        contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.drag_top_main, null);

        // Touching outside the loading dialog cancels it; in this class only stopAction dismisses
        // it otherwise.
        dialog = OtherStatic.createLoadingDialogBlack(getActivity(), "正在加载，请稍等...");
        dialog.setCanceledOnTouchOutside(true);
        dynamic_ll = (LinearLayout) contentView.findViewById(R.id.dynamic_ll);
        head_ll = (LinearLayout) contentView
                .findViewById(R.id.conent_title_relay);
        menu = (ImageView) contentView.findViewById(R.id.dongtai_iv);
        more_popu = (LinearLayout) contentView
                .findViewById(R.id.diary_menu_layout);
        more = (ImageView) contentView.findViewById(R.id.show_right_button);
        title = (TextView) contentView.findViewById(R.id.main_titles);
        show_left_button1 = (LinearLayout) contentView
                .findViewById(R.id.show_left_button);
        // INVISIBLE hides the left button but keeps its space in the title bar, unlike GONE.
        show_left_button1.setVisibility(View.INVISIBLE);
        mCache = ACache.get(getActivity());
        OtherStatic.ChangeHeadColorDongTai(getActivity(), mCache, head_ll,
                menu, title, more);

        viewPager = (ViewPager) contentView.findViewById(R.id.view_pager);
        pagerSlidingTabStrip = (PagerSlidingTabStrip) contentView
                .findViewById(R.id.tabs);

        // Unselected tab titles use the list font color and the selected one uses the theme color
        // from OtherStatic.
        pagerSlidingTabStrip.setTextColor(getResources().getColor(
                R.color.dymamic_tab_list_font_color));

        pagerSlidingTabStrip.setCurTabTextColor(OtherStatic
                .getThemColor(getActivity()));

        dragLayout = (DragTopLayout) contentView
                .findViewById(R.id.drag_layout);
        dragLayout.setOverDrag(false);
        dragLayout.listener(new DragTopLayout.PanelListener() {

            @Override
            public void onRefresh() {
                Log.d(TAG, "onrefresh~~~~");
                // A refresh pull turns off touch dragging; a later DragTopEvent is what turns it
                // back on.
                dragLayout.setTouchMode(false);
            }

            @Override
            public void onPanelStateChanged(
                    DragTopLayout.PanelState panelState) {

            }

            @Override
            public void onSliding(float ratio) {

            }
        });

        // Order matters: initTopView must find the header views before listener attaches click
        // handlers to them, and initPager needs the pager and strip found above.
        initTopView();
        listener();
        initPager();
        return contentView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting on every resume refreshes the counts and avatar after returning from the
        // activities opened by the header.
        getTopData();
    }

    private void initTopView() {
        name1 = (TextView) contentView.findViewById(R.id.dongtai_name);
        bumen1 = (TextView) contentView.findViewById(R.id.dongtai_bumen);
        zhiwei1 = (TextView) contentView.findViewById(R.id.dongtai_zhiwei);
        customnum = (TextView) contentView.findViewById(R.id.dongtai_customnum);
        businessnum = (TextView) contentView
                .findViewById(R.id.dongtai_businessnum);
        diarynum = (TextView) contentView.findViewById(R.id.dongtai_diarynum);
        current_head_pic = (ImageView) contentView
                .findViewById(R.id.current_head_pic);
        head_bgv = (ImageView) contentView.findViewById(R.id.bg_head);

        dongtai_custom_lay = (LinearLayout) contentView
                .findViewById(R.id.dongtai_custom_lay);
        dongtai_business_lay = (LinearLayout) contentView
                .findViewById(R.id.dongtai_business_lay);
        dongtai_diary_lay = (LinearLayout) contentView
                .findViewById(R.id.dongtai_diary_lay);
    }

    ModelPagerAdapter adapter;
    String[] titles;
    List<ItemEntity> list;

    private PagerManager getModelPagerManager() {
        // An open_source value of 0 gives seven tabs; any other value gives six, leaving out the
        // fourth title. Each title becomes an ItemEntity using DynamicItem_All2, so every page has
        // the same view class and differs only by its title.
        if (OtherStatic.getOpen_source() == 0) {
            titles = new String[] { "全部", "客户", "商机", "签到", "日志", "线索", "合同" };

        } else {
            titles = new String[] { "全部", "客户", "商机", "日志", "线索", "合同" };
        }

        list = new ArrayList<ItemEntity>();
        for (int i = 0; i < titles.length; i++) {
            ItemEntityUtil.create(titles[i]).setModelView(DynamicItem_All2.class)

            .attach(list);

        }
        PagerManager manager = PagerManager.begin()

        .addFragments(list).setTitles(titles);

        return manager;
    }

    private void initPager() {
        // The child fragment manager is used because the pages are nested inside this fragment.
        adapter = new ModelPagerAdapter(this.getChildFragmentManager(),
                this.getModelPagerManager());
        viewPager.setAdapter(adapter);
        pagerSlidingTabStrip.setViewPager(viewPager);

        // The page listener is registered on the strip, which was attached to the pager on the
        // line above.
        pagerSlidingTabStrip
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset,
                            int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        tabsindex = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

    }

    /**
     * Lets other screens switch whether the header responds to drag gestures.
     */
    public void onEventMainThread(DragTopEvent bean) {
        dragLayout.setTouchMode(bean.isDragState());
    }

    /**
     * Reapplies the header colors and sets unselected tabs to gray here, unlike the list font
     * color chosen in onCreateView, with the event's color for the selected tab.
     */
    public void onEventMainThread(ChengeThemColor bean) {
        OtherStatic.ChangeHeadColorDongTai(getActivity(), mCache, head_ll,
                menu, title, more);
        pagerSlidingTabStrip.setTextColor(getResources().getColor(
                R.color.gray));
        pagerSlidingTabStrip.setCurTabTextColor(bean.getThmeColor());

    }

    public void onEventMainThread(DongtaiAllData dataevent) {
        // Events whose state is false are ignored and leave the header unchanged.
        if (dataevent.state) {
            CurrentGsonBean.user u = dataevent.getBean().getUser();
            CurrentGsonBean.Count c = dataevent.getBean().getCount();
            // Null counts are replaced with "0" on the bean itself, so a missing customer count
            // shows as "(0)" rather than "(null)".
            if (c.getCustomer() == null) {
                c.setCustomer("0");
            }
            if (c.getBusiness() == null) {
                c.setBusiness("0");
            }
            if (c.getLog() == null) {
                c.setLog("0");
            }
            customnum.setText("(" + c.getCustomer() + ")");
            businessnum.setText("(" + c.getBusiness() + ")");
            diarynum.setText("(" + c.getLog() + ")");
            name1.setText(u.getUser_name());
            bumen1.setText(u.getDepartment_name());
            zhiwei1.setText(u.getRole_name());
            username = u.getUser_name();
            // Name and role are stored in preferences under the keys user_name and role_name.
            PreferencesUtils.putString(con, "user_name", username);
            PreferencesUtils.putString(con, "role_name", u.getRole_name());
            String url = OtherStatic.getHead_url();
            // With no head URL a random built-in picture gets the user name drawn on it, a
            // radius-2 blur of it fills the background, and it is saved; with a URL the image is
            // only loaded when it differs from headUrl, so repeated resumes do not reload it.
            if (url == null || url.equals("")) {
                Random random = new Random();
                // nextInt(6) yields 0 to 5, matching the six indexes of the drawable array below.
                int index = random.nextInt(6);
                int[] Image = { R.drawable.img_01, R.drawable.img_02,
                        R.drawable.img_03, R.drawable.img_04,
                        R.drawable.img_05, R.drawable.img_06 };
                Bitmap headfailed = BitmapFactory.decodeResource(
                        con.getResources(), Image[index]);
                Bitmap bit = BitmapHelper.createTextBitmap(username,
                        headfailed);
                Bitmap overlay = Blur.doBlur(bit, 2, false);
                if (bit != null) {
                    current_head_pic.setImageBitmap(bit);

                }
                if (overlay != null) {
                    head_bgv.setImageBitmap(overlay);
                }
                // The generated avatar is written through FileSave under the name head.
                saveHead(bit);// 保存图片
            } else {
                if (!headUrl.equals(url)) {
                    headUrl = url;
                    displayHead(url);
                }
            }
        }
    }

    /**
     * Prefixes the relative path with Urls.getHost(). A failed load builds the same random text
     * avatar as the data handler but does not save it; a successful load shows the image and a
     * radius-2 blur of it as the background, and a blur exception is caught so the avatar itself
     * stays shown.
     */
    private void displayHead(String url) {// 头像显示
        XutilBitmapFactory.getBitmapUtils(con).display(current_head_pic,
                Urls.getHost() + url, new BitmapLoadCallBack<View>() {

                    @Override
                    public void onLoadFailed(View container, String uri,
                            Drawable drawable) {
                        Random random = new Random();
                        int index = random.nextInt(6);
                        int[] Image = { R.drawable.img_01, R.drawable.img_02,
                                R.drawable.img_03, R.drawable.img_04,
                                R.drawable.img_05, R.drawable.img_06 };
                        Bitmap headfailed = BitmapFactory.decodeResource(
                                con.getResources(), Image[index]);
                        Bitmap bit = BitmapHelper.createTextBitmap(username,
                                headfailed);
                        Bitmap overlay = Blur.doBlur(bit, 2, false);
                        if (bit != null) {
                            current_head_pic.setImageBitmap(bit);

                        }
                        if (overlay != null) {
                            head_bgv.setImageBitmap(overlay);
                        }

                    }

                    @Override
                    public void onLoadCompleted(View container, String uri,
                            Bitmap loaded, BitmapDisplayConfig config,
                            BitmapLoadFrom from) {
                        current_head_pic.setImageBitmap(loaded);
                        Bitmap bitmap;
                        try {
                            bitmap = Blur.doBlur(loaded, 2, false);
                            head_bgv.setImageBitmap(bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Only the "changeHeader" string reacts; it calls displayHead directly and skips the headUrl
     * comparison, so the current URL is loaded even when unchanged. Other strings are ignored.
     */
    public void onEventMainThread(String touxiang) {
        if (touxiang.equals("changeHeader")) {
            displayHead(OtherStatic.getHead_url());
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering and unbinding here pair with the registration and binding done in
        // onCreate.
        EventBus.getDefault().unregister(this);
        getActivity().unbindService(conn);
        super.onDestroy();

    }

    /**
     * Dismisses the loading dialog if it is showing and ends the drag layout's refresh state.
     */
    private void stopAction(int typeGeneral) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dragLayout.onRefreshComplete();

    }

    private void listener() {
        // Both this handler and the avatar handler post "changeHeader" right after starting the
        // screen, and this fragment receives that post itself and reloads the avatar.
        more_popu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),
                        MyIndexFragment.class);
                DragTopFragment.this.startActivity(intent);
                EventBus.getDefault().post("changeHeader");
            }
        });

        current_head_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),
                        MyIndexFragment.class);
                getActivity().startActivity(intent);
                EventBus.getDefault().post("changeHeader");

            }
        });
        // The three count rows open the latest customer, business and log screens through the
        // activity context held in con.
        dongtai_custom_lay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(con, LatestCustomerActivity.class);
                con.startActivity(intent);
            }
        });
        dongtai_business_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(con, LastestBusinessActivity.class);
                con.startActivity(intent);
            }
        });

        dongtai_diary_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                con.startActivity(new Intent(con, LastestLogActivity.class));
            }
        });
        name1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("当前头像地址", "" + OtherStatic.getHead_url());
                Intent intent = new Intent(con, PersonCenterActivity.class);
                con.startActivity(intent);
            }
        });

    }

    private void getTopData() {

        // The request carries an empty parameter map plus the session id, with request code 1 and
        // this fragment as callback.
        Map<String, String> map = new HashMap<String, String>();
        HttpUtils.FH_POST(Urls.getQian() + "m=index&a=homeuser", map,
                OtherStatic.getSession_id(), 1, DragTopFragment.this);
    }

    private void showMoreWindow(View parent) {
        // MoreWindow is built once, on first use, with whatever service holds at that moment,
        // which is null if the binding has not connected yet.
        if (mMoreWindow == null) {
            mMoreWindow = new MoreWindow(getActivity(), service);
            mMoreWindow.init();
        }
        int flag = 100;
        mMoreWindow.showMoreWindow(parent, flag);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed here; other items fall through to the default handling.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDetach() {
        // Sets the support Fragment's private mChildFragmentManager to null by reflection before
        // detaching, so a later getChildFragmentManager call after reattaching builds a new
        // manager rather than reusing the one tied to the previous host.
        try {
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            new RuntimeException(e);
        } catch (IllegalAccessException e) {
            new RuntimeException(e);
        }
        super.onDetach();
    }

    private void saveHead(Bitmap bitmap) {
        FileSave.saveMyBitmap("head", bitmap);

    }

    @Override
    public void RequestSuccess(Object result, int RequestCode) {
        try {

            // The reply must contain "user" and "count" strings; if either is missing getString
            // throws JSONException, which is printed and leaves the header unchanged.
            JSONObject json = new JSONObject(result.toString());
            if (json != null) {
                Gson gson = new Gson();
                CurrentGsonBean.user user = gson.fromJson(
                        json.getString("user"), CurrentGsonBean.user.class);
                CurrentGsonBean.Count count = gson.fromJson(
                        json.getString("count"), CurrentGsonBean.Count.class);
                CurrentGsonBean bean = new CurrentGsonBean();
                bean.setCount(count);
                bean.setUser(user);
                DongtaiAllData dong = new DongtaiAllData(true, bean);
                // Passes the bean straight to the bus handler instead of posting it, so the header
                // is updated through the same path as a DongtaiAllData event without reaching
                // other subscribers.
                onEventMainThread(dong);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void RequestFailure(int errorNo, String strMsg, int RequestCode) {
        // Any failure shows the same network-error toast whatever the request code, and the header
        // keeps its previous values.
        Toast.makeText(getActivity(), "网路访问异常", Toast.LENGTH_SHORT).show();
    }

}
