/*
 * Runs the app's main screen: a bottom bar of four tabs whose fragments share one container, are
 * created on first use and are afterwards only shown or hidden, plus a fifth button that opens a
 * popup window. onCreate starts and binds the background service, registers with EventBus and two
 * broadcast receivers, wires the bar and selects tab 0; onDestroy releases those registrations
 * again. Theme changes arrive as a ChengeThemColor event or a "chengTitle" broadcast and recolor
 * the bar and whichever fragments exist. Back first pops a fragment handed in through
 * setSelectedFragment, otherwise it needs a second press within two seconds to exit the app.
 */
package com.crm.fragment;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crm.eventbus.ChengeThemColor;
import com.crm.service.MyCrmService;
import com.crm.util.ACache;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.crm.util.PreferencesUtils;
import com.crm.util.Urls;
import com.kkrote.crm.R;
import com.loveplusplus.update.UpdateChecker;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;
import com.ypy.eventbus.EventBus;

public class MainIndexActivity extends AppCompatActivity implements DynamicItem_All.OnFragmentInteractionListener, View.OnClickListener, BackHandledInterface {

    public String head_url;
    /**
     * Written to the saved state under the key "session_id" and read back in onCreate into both
     * this field and OtherStatic.
     */
    public String session_id;// 被杀掉后保存的id

    /**
     * Static reference, set in init to the most recently created instance of this activity.
     */
    public static Context con;
    public static int update_tip_type;
    /**
     * Action of the broadcast that LogOutBroadCastReceiver listens for; receiving it finishes this
     * activity.
     */
    public static final String LOGOUT = "com.crm.main.newactivitys.MainIndexActivity";// 接收后关闭首页

    private LinearLayout quickbtn_ll, dynamic_ll, message_ll, crm_ll, office_ll, my_ll;
    private ImageView dynamic_img, message_img, crm_img, office_img, my_img;
    private TextView tv_dynamic, tv_message, tv_crm, tv_office;

    /**
     * Typed as a plain Fragment because setTabSelection may store either a DragTopFragment or a
     * DynamicIndexFragment here.
     */
    private Fragment mDynamicIndexFragment;
    private MessageFragment mMessagesFragment;
    private CrmIndexFragment mCrmFragment;
    private OfficeIndexFragment2 mOfficeFragment;
    private MyIndexFragment mMyFragment;
    private FragmentManager fragmentManager;

    private MoreWindow mMoreWindow;

    private Fragment other_child_frag = null;
    private ACache mCache;// 切换主题存储用类
    private mBroadcast themeReceiver;// 切换主题广播接收器
    private LogOutBroadCastReceiver logoutcast;// 专门接收关闭MainActivity广播
    /**
     * Set in init to 60dp in pixels, so on a screen with density 2.0 it holds 120.
     */
    public static int autoRefreshHeight;
    public static int screenWidth, screenHeight;

/**
 * Null until onServiceConnected delivers the binder, and null again after a disconnect; the
 * MoreWindow built on the first tap of my_ll keeps the value current at that moment.
 */
private MyCrmService service=null;//用于和Myservice绑定

private ServiceConnection conn=new ServiceConnection() {
    @Override
    public void onServiceDisconnected(ComponentName name) {
        service=null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        try {
            // The cast expects the binder returned by MyCrmService's DataBinder; any exception is
            // printed and leaves service null.
            service = ((MyCrmService.DataBinder) binder).getService();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
};

    public MainIndexActivity mainActivity;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets onCreate put the session id back when the activity is recreated from saved state.
        outState.putString("session_id", session_id);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated rather than created for the
        // first time.
        if (savedInstanceState == null) {
            // 首次创建
            System.out.println("首次创建！");

        } else {
            // 重新绘制
            session_id = OtherStatic.getSession_id();
            String session_id_save = savedInstanceState.getString("session_id");
            // The saved value replaces the static session id as well as the field; if the key is
            // absent, getString yields null for both.
            OtherStatic.setSession_id(session_id_save);
            session_id = session_id_save;
            mCache = ACache.get(this);
            System.out.println("重新回来！" + mCache);
            // The framework has restored the tab fragments: take them up again, so that
            // setTabSelection shows and hides them instead of adding a second set.
            FragmentManager restored = getSupportFragmentManager();
            // These tags must match the ones passed to transaction.add in setTabSelection, or the
            // lookups return null and the tabs get added a second time.
            mDynamicIndexFragment = restored.findFragmentByTag("dynamic");
            mMessagesFragment = (MessageFragment) restored.findFragmentByTag("message");
            mCrmFragment = (CrmIndexFragment) restored.findFragmentByTag("crm");
            mOfficeFragment = (OfficeIndexFragment2) restored.findFragmentByTag("office");

        }
        setContentView(R.layout.activity_main_index_new);
        MyApplication.initWindow(this);

        mCache = ACache.get(this);

//启动服务并绑定
        Intent bindIntent=new Intent();
        bindIntent.setClass(this, MyCrmService.class);
        // BIND_AUTO_CREATE creates the service if needed; conn gets the binder asynchronously, so
        // service may still be null right after this call. The binding is released in onDestroy.
        bindService(bindIntent,conn,BIND_AUTO_CREATE);


        MyApplication.initWindow(this);
        // Registration is what routes ChengeThemColor and String events to the onEventMainThread
        // methods; it is undone in onDestroy.
        EventBus.getDefault().register(this);

        // init starts the service with startService as well, so under Android rules it keeps
        // running after the unbind in onDestroy.
        init();

        findViewById();

        initListener();

        mainActivity = this;

        fragmentManager = getSupportFragmentManager();
        // Needs the views from findViewById and the fragmentManager set just above, since resetImg
        // and the transaction use both.
        setTabSelection(0);// 默认选择第一个tab

        themeReceiver = new mBroadcast();
        logoutcast = new LogOutBroadCastReceiver();
        registerReceiver(logoutcast, new IntentFilter(LOGOUT));
        // Both receivers are unregistered in onDestroy, matching these registrations.
        registerReceiver(themeReceiver, new IntentFilter("chengTitle"));

        UpdateChecker.checkForDialog(this, Urls.UPDARA_URL);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return the newest intent instead of the one that first
        // launched the activity.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics and push hooks here are paired with the ones in onResume.
        MobclickAgent.onPause(this);
        XGPushManager.onActivityStoped(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        XGPushManager.onActivityStarted(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    private void init() {
        con = this;

        // 启动消息service
        Intent it = new Intent(this, MyCrmService.class);
        startService(it);

        autoRefreshHeight = dip2px(this, 60);

        head_url = PreferencesUtils.getString(getApplicationContext(), "head_url");
        // Only a non-empty stored head_url causes session_id to be refreshed from OtherStatic;
        // otherwise the field keeps whatever onCreate restored.
        if (head_url != null && !head_url.equals("")) {
            session_id = OtherStatic.getSession_id();
        }

    }

    private void findViewById() {
        dynamic_ll = (LinearLayout) this.findViewById(R.id.dynamic_ll);
        message_ll = (LinearLayout) this.findViewById(R.id.message_ll);
        crm_ll = (LinearLayout) this.findViewById(R.id.crm_ll);
        office_ll = (LinearLayout) this.findViewById(R.id.office_ll);
        my_ll = (LinearLayout) this.findViewById(R.id.my_ll);
        // 添加按钮
        quickbtn_ll = (LinearLayout) this.findViewById(R.id.quickbtn_ll);

        dynamic_img = (ImageView) this.findViewById(R.id.dynamic_img);
        message_img = (ImageView) this.findViewById(R.id.message_img);
        crm_img = (ImageView) this.findViewById(R.id.crm_img);
        office_img = (ImageView) this.findViewById(R.id.office_img);
        my_img = (ImageView) this.findViewById(R.id.my_img);

        tv_dynamic = (TextView) this.findViewById(R.id.tv_dynamic);
        tv_message = (TextView) this.findViewById(R.id.tv_message);
        tv_crm = (TextView) this.findViewById(R.id.tv_crm);
        tv_office = (TextView) this.findViewById(R.id.tv_office);

        // 判断个人头像背景并改变头像颜色
        OtherStatic.ChangeHeadColorMainIndex(getApplicationContext(), mCache, my_img);

        // 随主题颜色改变背景
        OtherStatic.getThemColor(this);
        // The cast requires the background of quickbtn_ll to be a GradientDrawable; any other
        // drawable type throws ClassCastException here.
        GradientDrawable md = (GradientDrawable) quickbtn_ll.getBackground();
        md.setColor(OtherStatic.getThemColor(this));
        my_img.setBackground(getResources().getDrawable(R.drawable.intert));

        // my_ll gets its own listener that opens the popup, so initListener does not register it
        // and onClick has no case for it.
        my_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showMoreWindow(v);
            }
        });
    }

    private void initListener() {
        dynamic_ll.setOnClickListener(this);

        message_ll.setOnClickListener(this);

        crm_ll.setOnClickListener(this);

        office_ll.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // currindex stores the chosen tab so that a later theme change can highlight it again.
        switch (v.getId()) {

            case R.id.dynamic_ll:
                currindex = 0;
                setTabSelection(0);
                break;
            case R.id.message_ll:
                currindex = 1;
                setTabSelection(1);
                break;
            case R.id.crm_ll:
                currindex = 2;
                setTabSelection(2);
                break;
            case R.id.office_ll:
                currindex = 3;
                setTabSelection(3);
                break;
        }

    }

    private void showMoreWindow(View v) {
        // The popup is built and initialised once, then reused on every tap.
        if (mMoreWindow == null) {
            mMoreWindow = new MoreWindow(this,service);
            mMoreWindow.init();
        }

        mMoreWindow.showMoreWindow(v, 100);
    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index 每个tab页对应的下标。0表示动态，1表示消息，2表示CRM，3表示办公。
     */
    public void setTabSelection(int index) {
        // 每次选中之前先清楚掉上次的选中状态
        resetImg(index);
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        // An index outside 0–3 matches no case, so the committed transaction only hides every
        // existing fragment and no tab is highlighted.
        switch (index) {
            case 0:
                OtherStatic.getOpen_source();
                int openSource = 0;
                // The fragment is added with its tag only on the first visit; later visits show
                // the same instance, which keeps its state.
                if (mDynamicIndexFragment == null) {
                    //动态
                    if(openSource == 0){
                        mDynamicIndexFragment = new DragTopFragment(this);
                    }else {
                        mDynamicIndexFragment = new DynamicIndexFragment(this);
                    }
                    transaction.add(R.id.content, mDynamicIndexFragment, "dynamic");
                } else {
                    transaction.show(mDynamicIndexFragment);
                }
                break;
            case 1:
                // 如果MessageFragment为空，则创建一个并添加到界面上

                if (mMessagesFragment == null) {
                    mMessagesFragment = new MessageFragment();
                    transaction.add(R.id.content, mMessagesFragment, "message");
                } else {
                    transaction.show(mMessagesFragment);
                }
                break;
            case 2:
                if (mCrmFragment == null) {
                    mCrmFragment = new CrmIndexFragment();
                    transaction.add(R.id.content, mCrmFragment, "crm");
                } else {
                    transaction.show(mCrmFragment);
                }
                break;
            case 3:
                if (mOfficeFragment == null) {
                    mOfficeFragment = new OfficeIndexFragment2();
                    transaction.add(R.id.content, mOfficeFragment, "office");
                } else {
                    transaction.show(mOfficeFragment);
                }
                break;
        }
        transaction.commit();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Each check is needed because a tab's fragment exists only after that tab has been
        // selected once.
        if (mDynamicIndexFragment != null) {
            transaction.hide(mDynamicIndexFragment);
        }
        if (mMessagesFragment != null) {
            transaction.hide(mMessagesFragment);
        }
        if (mCrmFragment != null) {
            transaction.hide(mCrmFragment);
        }
        if (mOfficeFragment != null) {
            transaction.hide(mOfficeFragment);
        }
    }

    /**
     * Starts at 0, matching the tab that onCreate selects.
     */
    int currindex = 0;

    /**
     * 清除掉所有的选中状态，再标记选中的tab。
     */
    private void resetImg(int pos_check) {
        // 清除颜色过滤
        try {
            // Filters left by earlier theme tinting are cleared first; any exception, such as a
            // missing drawable, is printed and the reset carries on.
            dynamic_img.getDrawable().clearColorFilter();
            message_img.getDrawable().clearColorFilter();
            crm_img.getDrawable().clearColorFilter();
            office_img.getDrawable().clearColorFilter();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // All four tabs return to the normal icon and black text, then the switch marks only
        // pos_check with the pushed icon, white text and the theme tint from
        // ChangeBottomIconColor.
        dynamic_img.setImageResource(R.drawable.index_dynamic_normal);
        message_img.setImageResource(R.drawable.index_message_normal);
        crm_img.setImageResource(R.drawable.index_crm_normal);
        office_img.setImageResource(R.drawable.index_office_normal);

        tv_dynamic.setTextColor(tv_dynamic.getResources().getColor(R.color.black));
        tv_message.setTextColor(tv_message.getResources().getColor(R.color.black));
        tv_crm.setTextColor(tv_crm.getResources().getColor(R.color.black));
        tv_office.setTextColor(tv_office.getResources().getColor(R.color.black));

        switch (pos_check) {

            case 0:
                dynamic_img.setImageResource(R.drawable.index_dynamic_push);
                tv_dynamic.setTextColor(getResources().getColor(R.color.white));
                OtherStatic.ChangeBottomIconColor(getApplicationContext(), mCache, null, dynamic_img, tv_dynamic);
                break;
            case 1:
                message_img.setImageResource(R.drawable.index_message_push);
                tv_message.setTextColor(getResources().getColor(R.color.white));
                OtherStatic.ChangeBottomIconColor(getApplicationContext(), mCache, null, message_img, tv_message);
                break;
            case 2:
                crm_img.setImageResource(R.drawable.index_crm_push);
                tv_crm.setTextColor(getResources().getColor(R.color.white));
                OtherStatic.ChangeBottomIconColor(getApplicationContext(), mCache, null, crm_img, tv_crm);
                break;
            case 3:
                office_img.setImageResource(R.drawable.index_office_push);
                tv_office.setTextColor(getResources().getColor(R.color.white));
                OtherStatic.ChangeBottomIconColor(getApplicationContext(), mCache, null, office_img, tv_office);
                break;
        }
    }


    private void getWidthHeight() {
        // Fills the static screenWidth and screenHeight with the default display's size in pixels.
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }


    /**
     * EventBus calls this on the main thread for each posted ChengeThemColor. It repeats the theme
     * steps of findViewById, refreshes the fragments through initThem and then highlights the
     * current tab again with resetImg(currindex).
     */
    public void onEventMainThread(ChengeThemColor event) {
        // 随主题颜色改变背景
        OtherStatic.ChangeHeadColorMainIndex(getApplicationContext(), mCache, my_img);
        OtherStatic.getThemColor(this);
        GradientDrawable md = (GradientDrawable) quickbtn_ll.getBackground();
        md.setColor(OtherStatic.getThemColor(this));
        my_img.setBackground(getResources().getDrawable(R.drawable.intert));

        initThem();
        resetImg(0);
        resetImg(currindex);
    }


    @Override
    protected void onDestroy() {
        // Each release here matches a registration made in onCreate.
        unregisterReceiver(themeReceiver);
        unregisterReceiver(logoutcast);
        unbindService(conn);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values: 10dp at
        // density 1.33 gives 13.3 + 0.5 = 13.8, stored as 13, and 60dp at 2.75 gives 165.5, stored
        // as 165.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onFragmentInteraction(String str) {

    }

    // 初始主题
    private void initThem() {
        // Applies the window setting again, then asks each fragment that exists to refresh its
        // title or head color, each inside its own try so that one failure does not stop the rest.
        MyApplication.initWindow(this);
        if (mCrmFragment != null) {
            try {
                mCrmFragment.exchengeTitle();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (mOfficeFragment != null) {
            try {
                mOfficeFragment.exchengeTitle();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (mMyFragment != null) {
            try {
                mMyFragment.exchengeTitle();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (mDynamicIndexFragment != null) {
        }
        if (mMessagesFragment != null) {
            try {
                mMessagesFragment.ChangeHeadColor();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Time of the last back press that showed the exit hint; starting at 0 means the first press
     * always shows the hint.
     */
    private long exitTime = 0;

    // 用于双击退出程序（退出多个页面）
    @Override
    public void onBackPressed() {
        // selectedFragment is set by fragments through BackHandledInterface; one back-stack entry
        // is popped and the field cleared, so the next press reaches the exit logic.
        if (selectedFragment != null) {
            // 如果当前执行了replace Fragment操作，把selectedFragment设置为null，
            // 同时要让FragmentManager出栈
            getSupportFragmentManager().popBackStack();
            selectedFragment = null;
        }else {
            exitMain();
        }
    }

    private void exitMain(){
        // With a hint shown at t=10000 ms, a press at 11500 (1500 ≤ 2000) exits, while a press at
        // 12500 (2500 > 2000) shows the hint again and resets exitTime.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Snackbar snackbar = Snackbar.make(dynamic_ll, "再按一次退出程序", Snackbar.LENGTH_SHORT);
            setSnackbarMessageTextColor(snackbar, Color.parseColor("#FFFFFF"));
            // The Snackbar action lets the user exit right away without a second back press.
            snackbar.setAction("立即退出", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MyApplication.getInstance().exit();
                }
            }).show();
            exitTime = System.currentTimeMillis();
        } else {
            MyApplication.getInstance().exit();
        }
    }

    private void setSnackbarMessageTextColor(Snackbar snackbar, int color) {
        View view = snackbar.getView();
        // snackbar_text is the id of the message TextView inside the design library's Snackbar
        // layout.
        TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
        tv.setTextColor(color);
    }

    public Fragment getOther_child_frag() {
        return other_child_frag;
    }

    public void setOther_child_frag(Fragment other_child_frag) {
        this.other_child_frag = other_child_frag;
    }

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        // Called by fragments through BackHandledInterface; onBackPressed reads the value and
        // clears it.
        this.selectedFragment = selectedFragment;
    }

    private BackHandledFragment selectedFragment;


    public void onEventMainThread(String action) {
        // For the "crm.logout" event it shows a timeout toast, unregisters push, closes the other
        // activities apart from the login one and finishes this one; other strings are ignored.
        if (action.equals("crm.logout")) {
            Toast.makeText(this, "登陆超时！", Toast.LENGTH_SHORT).show();
             MyApplication.UnregistXGPush(MainIndexActivity.this);
            MyApplication.getInstance().exitexceptLoginActivity(MainIndexActivity.this);
            finish();
		}
    }

    // 专门用户关闭MainActivity广播接收器
    public class LogOutBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@closemainonbroadcastrecever");
            // The filter registered in onCreate already admits only LOGOUT; the check ties finish
            // to that action.
            if (intent.getAction().equals(LOGOUT)) {
                finish();
            }
        }
    }


    // 接收切换主题广播接收器
    private class mBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A "chengTitle" broadcast only refreshes the fragments through initThem; unlike the
            // ChengeThemColor event, it leaves the bottom-bar colors alone.
            initThem();
        }
    }


}
