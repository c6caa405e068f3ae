/*
 * Shows a paged work-log list with a fixed three-entry category popup, left and right buttons, a
 * search dialog, pull-to-refresh and load-more. onActivityCreated binds the views and starts page
 * 1 on a LogLoadTask thread. Refresh and load-more start LogLoadTask or SubLogLoadTask, and the
 * sub task also carries userFilter. The tasks parse replies through callParseList, where the
 * searchMode, searchSubMode and subMode flags pick which page total to update, so those flags must
 * be set before a reply is parsed. Pulling is switched off once a page index passes its total.
 */
package com.crm.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.crm.adapter.DiaryAdapter;
import com.crm.adapter.KnowledgePopAdapter;
import com.crm.entity.DiaryGsonBean;
import com.crm.listview.XListView;
import com.crm.listview.XListView.IXListViewListener;
import com.crm.util.AppUtils;
import com.crm.util.CrmHelper;
import com.google.gson.Gson;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.kkrote.crm.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/** 
 * 日志列表：分类筛选、搜索、下拉刷新和加载更多
 */
public class LogFragment extends Fragment {
	private View logView;
	Context context;
	XListView listView;
	SlidingMenu slidingMenu;
	private LayoutInflater inflater;
	private LinearLayout rightButton;
	private LinearLayout leftButton;
	TextView titleView;
	 Dialog searchDialog;
	 EditText searchEdit;
	 Button searchButton;	
	 LinearLayout searchDialogContent;
	 LinearLayout searchLayout;
	 XListView searchListView;
	 private LinearLayout menuButton;
	 /**
	  * Set to the title text each time the search dialog opens.
	  */
	 Object searchKeyword;
	 Dialog loadingDialog;
	 private View searchDialogView;
	 private View greenView;
	 private int screenWidth;
	 PopupWindow categoryPopup=null;
	 private View categoryView;
	 CrmHelper cHelper;
	 private ListView categoryListView;
	 private KnowledgePopAdapter categoryAdapter;
	 List<String> categoryNames;
	 private SharedPreferences prefs;
	 //--------------
	 JSONObject logJson;
	 int pageIndex=1;
	 int pageLoadFlag=2;
	 int subMode=2;//是否进入到子项的标记
	 String[] tabTypes=new String[]{"me","sub"};
	 /**
	  * Query that loadMoreSearch sends with each next page of search results.
	  */
	 String query;
	 /**
	  * Starts at 0, unlike pageLoadFlag's 2; loadMore sets it to 1 before starting a sub-item page
	  * task.
	  */
	 int subPageLoadFlag;
	 int subPageIndex=1;
	 //-------------------
	 JSONObject subLogJson;
	 private int pageTotal;//总数据的页数
	 private int subPageTotal;//子项的总页数
	 //--------------------
	 Handler handler;
	List<DiaryGsonBean.LogBeanList> logList;//存放接收封装过来的数据
	DiaryAdapter logAdapter;//存放封装日志列表的数据
	List<DiaryGsonBean.LogBeanList> subLogList;
	DiaryAdapter subLogAdapter;
	//-----------------------
	String userFilter;
	//-----------------------
	int subPageIndex2=1;
	JSONObject searchJson;
	JSONObject resultJson;
	JSONObject subResultJson;
	JSONObject searchResultJson;
	List<DiaryGsonBean.LogBeanList> searchLogList;//存放接收封装过来的数据
	DiaryAdapter searchLogAdapter;//存放封装日志列表的数据
	/**
	 * When 1, parseList writes the search totals, and searchSubMode then chooses
	 * searchSubPageTotal over searchPageTotal.
	 */
	int searchMode=2;
	/**
	 * Has no initializer, so it is 0 until showSearchDialog sets it to 1.
	 */
	private int searchPageIndex;
	private int searchPageTotal;
	int searchSubPageIndex=1;
	int searchSubMode=2;
	private int searchSubPageTotal;
	/**
	 * Filter that loadMoreSearch sends with sub-item search pages.
	 */
	String searchUserFilter;
	JSONObject searchLogJson;//搜索结果的日志
	JSONObject searchSubLogJson;//搜索结果的子项日志
	int searchLoadFlag=2;
	/**
	 * Starts at 0, and loadMoreSearch sets it to 1 before a sub-item search page task.
	 */
	int searchSubLoadFlag;
	//------------------------
	Handler refreshHandler=new LogRefreshHandler(this);
	/**
	 * This handler and refreshHandler are built during field initialization, before either
	 * constructor body runs, and each is given this fragment.
	 */
	Handler loadHandler=new LogLoadMoreHandler(this);
	
	
	/**
	 * Unlike KnowledgeFragment's constructor, this one reads the screen width from the context's
	 * display metrics.
	 */
	public LogFragment(Context context, SlidingMenu slidingMenu) {
		this.context = context;
		this.slidingMenu = slidingMenu;
		screenWidth=context.getResources().getDisplayMetrics().widthPixels;
		inflater = LayoutInflater.from(context);
		loadingDialog = AppUtils.createLoadingDialog(context, "查询数据，请稍等。。。。");
		cHelper=CrmHelper.getInstance(context);
	}

	/** The form the framework re-creates the fragment with: the rest is set up in onAttach. */
	public LogFragment() {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Context is still null only after the no-argument constructor, and then the same fields
		// are filled from the attaching context.
		if (this.context == null) {
			this.context = context;
			screenWidth=context.getResources().getDisplayMetrics().widthPixels;
			inflater = LayoutInflater.from(context);
			loadingDialog = AppUtils.createLoadingDialog(context, "查询数据，请稍等。。。。");
			cHelper=CrmHelper.getInstance(context);
		}
	}

	// 供同包的加载任务解析返回数据
	static List callParseList(LogFragment fragment, JSONObject object) {
		return fragment.parseList(object);
	}

	// 解析日志集合，并记录对应的总页数
	private List<DiaryGsonBean.LogBeanList> parseList(JSONObject logJson) {
		// Stays empty unless status is 1, so a failed reply gives an empty list rather than null.
		List<DiaryGsonBean.LogBeanList> logList =new ArrayList<DiaryGsonBean.LogBeanList>();
		Gson gson = new Gson();
		DiaryGsonBean myGsonBean = gson.fromJson(logJson.toString(), DiaryGsonBean.class);
		int status = myGsonBean.getStatus();
		// Only status is checked here; the info text is not read.
		if (1 == status) {
			// Search mode takes priority over subMode: with searchMode 1 and searchSubMode 1 only
			// searchSubPageTotal is written.
			if(searchMode==1){
				if(searchSubMode==1){
					searchSubPageTotal=myGsonBean.getPage();
				}
				else{
					searchPageTotal=myGsonBean.getPage();
				}
			}
			else{
				if(subMode==1){
					subPageTotal=myGsonBean.getPage();
				}
				else{
					pageTotal=myGsonBean.getPage();
				}
			}
			logList = myGsonBean.getList();
		}
		return logList;
		
	}
	private void bindViews(View view) {
		listView=(XListView)view.findViewById(R.id.xListView);
		leftButton=(LinearLayout) view.findViewById(R.id.log_content_left);
		rightButton=(LinearLayout) view.findViewById(R.id.log_content_right);
		menuButton=(LinearLayout) view.findViewById(R.id.log_content_menu);
		titleView=(TextView) view.findViewById(R.id.log_content_title);
		greenView=view.findViewById(R.id.log_greenview);
		searchLayout=(LinearLayout) view.findViewById(R.id.log_search_lay);
		listView.setDivider(null);
		
		// Created on the thread that runs onActivityCreated, so it is tied to that thread's
		// looper.
		handler = new Handler();
		// Listeners are bound before the first load starts; that load passes 1 as its last
		// argument, while refresh and load-more pass 2.
		bindListeners();
		// 查询第一页日志
		new Thread(new LogLoadTask(this, pageIndex, "", 1)).start();
	}
	
	private void bindListeners() {
		menuButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				slidingMenu.showMenu();
			}
		});
		titleView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showCategoryPopup();
			}
		});
		// The left and right buttons use their own listener classes, each given this fragment.
		leftButton.setOnClickListener(new LogLeftButtonClickListener(this));
		rightButton.setOnClickListener(new LogRightButtonClickListener(this));
		//点击搜索展示对话框
		searchLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showSearchDialog();
			}
		});
		
		listView.setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {
				refreshList();
			}
			@Override
			public void onLoadMore() {
				loadMore();
			}
		});
	}
	//分类popiupwindow
	void showCategoryPopup(){
		// A new view is inflated on every call, even when the call only closes the popup.
		categoryView= inflater.inflate(R.layout.custom_pop1, null);
		// Acts as a toggle: a popup that is showing is dismissed and dropped, otherwise a new
		// full-screen popup is shown.
		if(categoryPopup!=null&&categoryPopup.isShowing()){
			categoryPopup.dismiss();
			categoryPopup=null;
		}else{
			categoryPopup=null;
			categoryPopup=new PopupWindow(categoryView, LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
			categoryPopup.setAnimationStyle(R.style.animation);
			//触摸弹窗其他地方时，让弹窗消失
			categoryPopup.setOutsideTouchable(true);
			categoryPopup.setFocusable(true);
			// With a background set, touches outside the popup can dismiss it; the X offset is
			// screenWidth/3-20, so 720 pixels gives 220.
			categoryPopup.setBackgroundDrawable(new BitmapDrawable());
			//设置弹窗显示的位置在title的下方，需要计算X轴的偏移量
			categoryPopup.showAsDropDown(greenView, screenWidth/3-20, 0);//居中
		}
		//给Listview设置View视图
		categoryNames= new ArrayList<String>();
		// The three entries are fixed and do not depend on any loaded data, unlike the knowledge
		// popup.
		categoryNames.add("全部");
		categoryNames.add("我的日志");
		categoryNames.add("下属日志");
		categoryListView=(ListView) categoryView.findViewById(R.id.custom_pop_listview);
		categoryAdapter=new KnowledgePopAdapter(categoryNames, context);
		categoryListView.setAdapter(categoryAdapter);
		categoryListView.setOnItemClickListener(new LogCategoryItemClickListener(this));
	}
	//显示search对话框
	 void showSearchDialog() {
		 // The search page index is reset to 1 each time the dialog opens.
		 searchPageIndex=1;
		 searchKeyword=titleView.getText().toString();
		 // initSearchDialog builds a new dialog, views and listeners on every call.
		 initSearchDialog();
		 searchLayout.setVisibility(View.GONE);
		 searchDialog.show();//显示对话框
		 searchDialog.setContentView(searchDialogView);
		}
	 private void initSearchDialog() {
		 searchDialogView = inflater.inflate(R.layout.popwindow, null);
		 searchDialog = new Dialog(context, R.style.my_dialog);//注意第二个参数窗口样式
		 searchDialog.setContentView(searchDialogView);		 
		 searchDialogContent = (LinearLayout) searchDialogView.findViewById(R.id.layout_myview);
		 searchEdit = (EditText) searchDialogView.findViewById(R.id.search_pop_edit);
		 searchButton = (Button) searchDialogView.findViewById(R.id.search_pop_bt);
		 searchListView=(XListView) searchDialogView.findViewById(R.id.lvNews);		
		 // Search results can only page forward, because pull-to-refresh is off.
		 searchListView.setPullRefreshEnable(false);
		 searchListView.setDivider(null);
		 searchDialog.setOnKeyListener(new OnKeyListener() { 
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// 主要是监听按钮，按下向下键时，隐藏对话框
				if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {// 按了向下的键
					searchDialog.dismiss();
				}
				// Returns false so the dialog still handles the key itself.
				return false;
			}
		 });
		 searchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// The search bar hidden by showSearchDialog comes back however the dialog closes.
				searchLayout.setVisibility(View.VISIBLE);
			}
		 });
		 bindSearchListeners();
	}
	 private void bindSearchListeners() {
		 // Typing goes to LogSearchTextWatcher and the search itself to
		 // LogSearchButtonClickListener, both given this fragment.
		 searchEdit.addTextChangedListener(new LogSearchTextWatcher(this));
			//点击搜索，显示搜索结果
			searchButton.setOnClickListener(new LogSearchButtonClickListener(this));
		}
		
	 //刷新
	 void refreshList(){
		//判断是否在下属子项中
			if(subMode==1){
				// Pulling is switched back on here, since loadMore switches it off once the last
				// page is passed.
				listView.setPullLoadEnable(true);
				Log.e("子项刷新了", "子项刷新了");
				subPageIndex=1;
				// The sub-item task restarts at page 1 and also receives userFilter.
				new Thread(new SubLogLoadTask(this, subPageIndex, "", userFilter, 2)).start();
			}
			else{
				listView.setPullLoadEnable(true);
				Log.e("刷新", "quanqua全部刷新了；；；；；；；；；；；");
				pageIndex=1;
				new Thread(new LogLoadTask(this, pageIndex, "", 2)).start();
			}
	 }
	 //加载更多
	 void loadMore(){
		//判断是否在下属子项中
			if(subMode==1){
				//在子项目中加载更多
					subPageIndex++;if (subPageIndex > subPageTotal) {
						// Reached after the increment: with subPageTotal 2, a pull from page 2
						// makes the index 3, so pulling stops; refreshList later resets the index
						// to 1.
						listView.setPullLoadEnable(false);
						Toast.makeText(context, "数据加载完毕！",
								Toast.LENGTH_SHORT).show();
					} else {
						// 更新加载标记位
						subPageLoadFlag = 1;
						new Thread(new SubLogLoadTask(this, subPageIndex, "", userFilter, 2)).start();
					}
				}
				else{
					//在父项目的时候加载更多
					pageIndex++;
					// pageTotal is 0 until a successful parse, so a pull before then makes the
					// index 2, which is over 0, and paging stops at once.
					if (pageIndex > pageTotal) {
						listView.setPullLoadEnable(false);
						Toast.makeText(context, "数据加载完毕！",
								Toast.LENGTH_SHORT).show();
					} else {
						// 更新加载标记位
						pageLoadFlag= 1;
						new Thread(new LogLoadTask(this, pageIndex, "", 2)).start();
					}
				}
		
	 }
	//加载更多搜索
		 void loadMoreSearch(){
			// Same paging as loadMore, but on searchListView, with the search query sent along.
			if(searchSubMode==1){
				//对下属里的关键字的加载
				searchSubPageIndex++;if (searchSubPageIndex > searchSubPageTotal) {
					// With searchSubPageTotal 1, the first pull makes the index 2, which passes
					// the total and ends paging.
					searchListView.setPullLoadEnable(false);
					Toast.makeText(context, "数据加载完毕！",
							Toast.LENGTH_SHORT).show();
				} else {
					// 更新加载标记位
					searchSubLoadFlag = 1;
					// Sub-item search pages carry both query and searchUserFilter.
					new Thread(new SubLogLoadTask(this, searchSubPageIndex, query, searchUserFilter, 2)).start();
				}
			}
			else{
				//对全部里的关键字的加载
				searchPageIndex++;
				// showSearchDialog sets the index to 1, so the first pull here asks for page 2.
				if (searchPageIndex > searchPageTotal) {
					searchListView.setPullLoadEnable(false);
					Toast.makeText(context, "数据加载完毕！",
							Toast.LENGTH_SHORT).show();
				} else {
					// 更新加载标记位
					searchLoadFlag = 1;
					new Thread(new LogLoadTask(this, searchPageIndex, query, 2)).start();
				}
			}
						
		
		}
	 public void saveRefreshTime() {
			// The label shows the previous refresh time: the stored value is shown first, then
			// replaced with the current time.
			prefs=context.getSharedPreferences("refresh_time", Context.MODE_PRIVATE);
			String time= prefs.getString("times", "刚刚");
			listView.stopRefresh();
			listView.stopLoadMore();
			// An empty stored value falls back to the same text as the default.
			if(time==null||time.equals("")){
				listView.setRefreshTime("刚刚");
			}
			else{
				listView.setRefreshTime(time);
			}
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String date = sdf.format(new Date());
			Log.e("时间", date);
			Editor editor=prefs.edit();
			editor.putString("times", date);
			// commit writes synchronously on the calling thread.
			editor.commit();
		}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// A re-created fragment takes its host's menu here: the host makes it after its own restore.
		if (slidingMenu == null && context instanceof SlidingFragmentActivity) {
			slidingMenu = ((SlidingFragmentActivity) context).getSlidingMenu();
		}
		// bindViews needs logView, which onCreateView fills before this callback.
		bindViews(logView);
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// permitAll turns off every thread-policy check on this thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// penaltyLog reports a leaked SQLite or closeable object when it is detected.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects(). 
				detectLeakedClosableObjects().
				penaltyLog().
				build()); 
		// With attachToRoot false, the container only supplies layout parameters.
		logView = inflater.inflate(R.layout.log_content, container,false);
		return logView;
	}
}
