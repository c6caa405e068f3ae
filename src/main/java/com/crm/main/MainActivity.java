/*
 * Hosts the app's main screen inside a SlidingMenu, with a left menu layout behind and a content
 * area. The fragment in that content area is replaced at start-up according to the "delete_come"
 * intent extra, and later by onTitleSelected. It also keeps paging state for a news XListView
 * (currentPage, totalPages, loadMode and refreshFlag); refresh and loadNextPage update that state
 * before starting PageLoader threads. parseNewsList turns a page's JSON "list" into
 * CurrentBean_old items. Several fields are public static, so fragments and helpers can reach the
 * menu, context and sizes without a reference to the activity, and each onCreate overwrites them.
 */
package com.crm.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.crm.adapter.CurrentNewsAdapter;
import com.crm.entity.CurrentBean_old;
import com.crm.entity.MenuCountBean;
import com.crm.fragment.AnnouncementFragment;
import com.crm.fragment.BusinessFragment;
import com.crm.fragment.ContactFragment;
import com.crm.fragment.CurrentNewsFragment;
import com.crm.fragment.CustomFragment;
import com.crm.fragment.CustomPoolFragment;
import com.crm.fragment.KnowledgeFragment;
import com.crm.fragment.LogFragment;
import com.crm.fragment.MessageFragment;
import com.crm.fragment.OnTitleSelectedListener;
import com.crm.fragment.PersonalFragment;
import com.crm.fragment.SettingFragment;
import com.crm.fragment.SignFragment;
import com.crm.listview.XListView;
import com.crm.util.ActivityCollector;
import com.crm.util.AppUtils;
import com.crm.util.CrmHelper;
import com.crm.util.MenuService;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.kkrote.crm.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends SlidingFragmentActivity implements
		OnTitleSelectedListener {

	private LinearLayout leftButtonContainer;
	private Fragment currentFragment = null;
	/**
	 * Static, so the value from the most recent initScreenSize is shared; it is handed to several
	 * fragments.
	 */
	static int screenWidth;
	private int screenHeight;
	private LayoutInflater inflater;
	XListView newsListView;
    private int currentPage = 1;
	int totalPages;
	/**
	 * Set to 1 before a following page is fetched, and back to 2 on refresh or once the last page
	 * has been passed.
	 */
	int loadMode = 2;
	/**
	 * Becomes 1 only when start-up opens the personal page with the cached avatar.
	 */
	int avatarLoadMode = 2;
	/**
	 * Starts at 1 and is cleared to 0 by refresh.
	 */
	private int refreshFlag = 1;
	List<CurrentBean_old> newsList;
	CurrentNewsAdapter newsAdapter;
	/**
	 * Static and overwritten by each onCreate, so it refers to the most recently created
	 * MainActivity.
	 */
	public static Context appContext;
	Bitmap avatarBitmap;
	public static boolean initialized = true;
	/**
	 * Holds the Bundle passed to the latest onCreate, which is null on a fresh start.
	 */
	public static Bundle savedState;
	Handler loadHandler;
	JSONObject newsJson;
	JSONObject pageJson;
	SharedPreferences preferences;
	MenuCountBean menuCount;
	
	Handler mainHandler = new MainHandler(this);	
	/**
	 * Shared with every fragment this class creates and read by onKeyDown; onCreate assigns it
	 * from getSlidingMenu.
	 */
	public static SlidingMenu slidingMenu;
	/**
	 * 60 dp converted to pixels for this display, recomputed on each onCreate.
	 */
	public static int menuButtonSizePx;
	CrmHelper dataManager;

    /**
     * Multiplies dp by the display density and adds 0.5 before the int cast, so the result rounds
     * to the nearest pixel: 10 dp at density 1.75 gives 17.5 + 0.5 = 18.0, cast to 18, and 60 dp
     * at density 1.5 gives 90.5, cast to 90.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
    /**
     * Every key read with getString is required, so the first entry that lacks one throws
     * JSONException. That exception ends the whole loop, and only the entries already added are
     * returned. A missing "list" returns an empty list.
     */
    List<CurrentBean_old> parseNewsList(JSONObject pageInfo) {
		JSONArray jsons;
		CurrentBean_old current;
		List<CurrentBean_old> list = new ArrayList<CurrentBean_old>();
		
		try {
			jsons = pageInfo.getJSONArray("list");
			for (int i = 0; i < jsons.length(); i++) { 
				JSONObject c = jsons.optJSONObject(i);
				
				current = new CurrentBean_old();
				String id = c.getString("id");
				String content=c.getString("content");
				String username=c.getString("user_name");
				String createtime=c.getString("create_time");
				String img=c.getString("img");
				String rename=c.getString("role_name");
				String type=c.getString("type");
				String role_id=c.getString("role_id");
				current.setId(id);
				current.setContent(content);
				current.setUser_name(username);
				current.setCreate_time(createtime);
				current.setImg(img);
				current.setRole_name(rename);
				current.setType(type);
				current.setRole_id(role_id);
				Log.e("type", type+"ss");
				// A "sign" entry must also carry the address, customer, log, x, y and title keys,
				// and any other non-empty type must carry "url" and "aname". An empty type reads
				// neither block.
				if(type!=null&&!type.equals("")){
				if(type.equals("sign")){
				String address=c.getString("address");
				String sign_customer_name=c.getString("sign_customer_name");
				String log=c.getString("log");
				String x=c.getString("x");
				String y=c.getString("y");
				String sign_customer_id=c.getString("sign_customer_id");
				String title=c.getString("title");
				
				current.setAddress(address);
				current.setSign_customer_name(sign_customer_name);
				current.setSign_customer_id(sign_customer_id);
				current.setLog(log);
				current.setX(x);
				current.setY(y);
				current.setTitle(title);
				}else{
					String url = c.getString("url");
					String aname = c.getString("aname");
					current.setUrl(url);
					current.setAname(aname);
				   }
				}
				
				list.add(current);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
    @Override @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
      // 允许在主线程中进行网络请求
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // penaltyLog reports a leaked SQLite object or closable.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
        .detectLeakedSqlLiteObjects()
        .detectLeakedClosableObjects()
        .penaltyLog()
        .build());
  	
		super.onCreate(savedInstanceState);
		ActivityCollector.getInstance().addActivity(this);
		// requestWindowFeature has to be called before setContentView, which is why it comes first
		// here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.frame_content);
		 appContext = this;
		MainActivity.savedState = savedInstanceState;
		// Sets the left menu layout as the view shown behind the content.
		setBehindContentView(R.layout.frame_left_menu);
		// SignFragment keeps its map view in a static field, so a view left over from an earlier
		// screen is destroyed before this activity builds its own content.
		if(SignFragment.mapView!=null){
			SignFragment.mapView.onDestroy();
		}
		slidingMenu = getSlidingMenu();
		slidingMenu.setMode(SlidingMenu.LEFT);	
		slidingMenu.setSecondaryShadowDrawable(R.drawable.drawer_shadow);
		slidingMenu.setShadowDrawable(R.drawable.drawer_shadow);		
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);		
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);		
		// Lets a swipe anywhere on the content open the menu.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		dataManager = CrmHelper.getInstance(MainActivity.this);
		// initViews runs before initScreenSize, so screenWidth is only measured after it; the
		// fragments below are built after both calls.
		initViews();
		initScreenSize();
		menuButtonSizePx = dpToPx(MainActivity.this,60);

		// The extra picks the starting fragment: "1" customers, "2" business, "3" and "7" both
		// messages, "4" personal centre, "5" customer pool, "6" contacts and "8" log. A missing or
		// unlisted value replaces nothing, so the frame_content layout stays as inflated.
		String startPage = getIntent().getStringExtra("delete_come");

		// 各种判断从不同的页面跳到不同的Fregment
		if (startPage != null && startPage.equals("1")) {//客户界面
			CustomFragment fragment = new CustomFragment(this, slidingMenu);
			// commitAllowingStateLoss does not throw if state was already saved, but the change
			// may then be lost when the activity is restored.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.content, fragment).commitAllowingStateLoss();
		} else if (startPage != null && startPage.equals("2")) {//商机界面
			BusinessFragment fragment = new BusinessFragment(this, slidingMenu,
					screenWidth);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.content, fragment).commitAllowingStateLoss();
		} else if (startPage != null && startPage.equals("3")) {//站内信界面
			MessageFragment fragment = new MessageFragment(this, slidingMenu,
					screenWidth);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.content, fragment).commitAllowingStateLoss();
		} else if (startPage != null && startPage.equals("4")) {//个人中心界面
			// For the personal page, the avatar is taken from AppUtils and a PageLoader for page 1
			// with mode 1 is started before the fragment is added.
			avatarBitmap = AppUtils.getAvatarBitmap();
			avatarLoadMode = 1;
			new Thread(new PageLoader(MainActivity.this, 1, 1)).start();
			PersonalFragment fragment = new PersonalFragment(this, slidingMenu);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.content, fragment).commitAllowingStateLoss();
		} else if (startPage != null && startPage.equals("5")) {//客户池界面
			CustomPoolFragment fragment = new CustomPoolFragment(this,
					slidingMenu);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.content, fragment).commitAllowingStateLoss();
		} else if (startPage != null && startPage.equals("6")) {//通讯录界面
			ContactFragment fragment = new ContactFragment(this, slidingMenu,
					screenWidth);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.content, fragment).commitAllowingStateLoss();
		} else if (startPage != null && startPage.equals("7")) {//站内信界面
			MessageFragment fragment = new MessageFragment(this, slidingMenu,
					screenWidth);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.content, fragment).commitAllowingStateLoss();
		} else if (startPage != null && startPage.equals("8")) {//日志界面
			LogFragment fragment = new LogFragment(this, slidingMenu);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.content, fragment).commitAllowingStateLoss();
		}
		
	    // MenuService is started on every onCreate, whichever start page was chosen.
	    Intent intent = new Intent(this, MenuService.class);
	    this.startService(intent);
	}
	
	
	
	private void initViews() {
		inflater = LayoutInflater.from(this);
		 leftButtonContainer=(LinearLayout)findViewById(R.id.show_left_button); 
		 newsListView = (XListView) findViewById(R.id.dongtai_listview);
		 newsListView.setDivider(null);
		 // Created on the main thread, so work posted to it runs on the UI thread.
		 loadHandler=new Handler();
		 // The initial load runs on its own thread so that onCreate is not held up.
		 new Thread(new InitialLoadTask(MainActivity.this)).start();
		 newsListView.setOnItemClickListener(new NewsItemClickListener(MainActivity.this));

	}
	
	/**
	 * Resets paging to page 1 and fetches that page again. currentPage, loadMode and refreshFlag
	 * are written on the calling thread before the loader thread starts.
	 */
	final void refresh() {

		currentPage = 1;
		loadMode = 2;
		refreshFlag = 0;
		new Thread(new PageLoader(MainActivity.this, currentPage,
				2)).start();
	}
	

	/**
	 * Advances currentPage before checking it. With totalPages 3, a call made at page 3 moves to
	 * 4, which is past the end, so pull-loading is turned off and a toast is shown. currentPage
	 * then stays at 4 until refresh sets it back to 1. While totalPages is still 0, the first call
	 * already ends paging.
	 */
	final void loadNextPage() {
		
		currentPage++;
		Log.e("总页数",totalPages+"页");
		if (currentPage>totalPages) {
			loadMode = 2;
			newsListView.setPullLoadEnable(false);
			Toast.makeText(this, "数据加载完毕！", Toast.LENGTH_SHORT).show();
		} else {
			loadMode = 1;
			new Thread(new PageLoader(MainActivity.this, currentPage,2))
					.start();
		}
	}
	/**
	 * Measures the full display in pixels, not the window's content area.
	 */
	private void initScreenSize() {
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}
	/**
	 * Attaches the menu-button and pull-refresh listeners. Both views are looked up in initViews,
	 * so this must run after it.
	 */
	final void bindListeners() {
		
		MenuClickListener clickListener = new MenuClickListener(MainActivity.this);
		
		leftButtonContainer.setOnClickListener(clickListener);
        newsListView.setXListViewListener(new ListRefreshListener(MainActivity.this));
	}
	
	/**
	 * Each matched title creates a new fragment instance. An unmatched title, including "合同",
	 * leaves currentFragment at the last choice, so that same instance is committed again and the
	 * menu closes. The error branch is reached only while no title has matched yet.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onTitleSelected(int position, String title) {
		
		Log.e("title", title);
		if ("个人中心".equals(title)) {
			currentFragment = new PersonalFragment(this, slidingMenu);
		} else if ("最新动态".equals(title)) {
			
			currentFragment = new CurrentNewsFragment(this, slidingMenu, avatarBitmap, screenWidth);
		} else if ("客户".equals(title)) {
			currentFragment = new CustomFragment(this, slidingMenu);
		} else if ("客户池".equals(title)) {
			currentFragment = new CustomPoolFragment(this, slidingMenu);
		} else if ("商机".equals(title)) {
			currentFragment = new BusinessFragment(this, slidingMenu, screenWidth);
		} else if ("合同".equals(title)) {
			// 合同没有对应的页面，保留当前页面
		} else if ("站内信".equals(title)) {
			currentFragment = new MessageFragment(this, slidingMenu, screenWidth);
		} else if ("通讯录".equals(title)) {
			currentFragment = new ContactFragment(this, slidingMenu, screenWidth);
		} else if ("公告".equals(title)) {
			currentFragment = new AnnouncementFragment(this, slidingMenu);
		} else if ("日志".equals(title)) {
			currentFragment = new LogFragment(this, slidingMenu);
		} else if ("知识".equals(title)) {
			currentFragment = new KnowledgeFragment(this, slidingMenu, screenWidth);
		} else if ("设置".equals(title)) {
			currentFragment = new SettingFragment(this, slidingMenu);
		}else if("快速签到".equals(title)){
			currentFragment = new SignFragment();
		}

		if (currentFragment != null) {
			
			FragmentManager fragmentManager = getSupportFragmentManager();
			Log.e("c1", "c1");
			fragmentManager.beginTransaction().replace(R.id.content, currentFragment).commitAllowingStateLoss();
			Log.e("c2", "c2");
			
			// Slides the menu away so the new content is visible.
			slidingMenu.showContent();
			Log.e("c3", "c3");
			
		} else {	
			Log.e("MainActivity", "Error in creating fragment");
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// The back key is consumed only when slidingMenu.isMenuShowing() is true. In every other case false is
		// returned and the key goes unhandled here.
		if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
			// Both dialog listeners receive this activity, and the dialog only appears while the
			// menu is open.
			new AlertDialog.Builder(this).setTitle("注意").setMessage("确定要退出吗？")
					.setPositiveButton("确定", new ConfirmExitListener(this))
					.setNegativeButton("取消", new CancelExitListener(this))
					.show();
			flag = true;
		}
		return flag;
	}
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);//友盟统计时长
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Paired with the MobclickAgent.onPause call in onPause, so each visible period of this
		// activity is timed.
		MobclickAgent.onResume(this);
	}
}
