/*
 * Shows a paged list of business records, lets the user switch between five views by the title
 * label, and offers a search dialog with its own paged results. Each load runs on a new thread
 * through a task object that receives this fragment, and parseBusinessList turns a JSON reply into
 * list rows. The page counters and the 1/2 mode flags are shared state: loadMore and refreshData
 * set them, and parseBusinessList reads them to decide which total-page field gets the reply's
 * page count. The title text decides which URL a refresh or load-more uses, so the popup labels
 * and the string checks must match.
 */
package com.crm.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.crm.adapter.BusinessListAdapter;
import com.crm.adapter.KnowledgePopAdapter;
import com.crm.entity.BusinessGsonBean;
import com.crm.listview.XListView;
import com.crm.util.AppUtils;
import com.crm.util.CrmHelper;
import com.crm.util.Urls;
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
 * Setup depends on call order: the constructor or onAttach sets context and inflater, onCreateView
 * fills rootView, and onActivityCreated then builds the views from rootView and starts the first
 * load.
 */
public class BusinessFragment extends Fragment {
	private View rootView;

	XListView listView;
	private LinearLayout leftButton;
	private LinearLayout insertButton;
	TextView titleView;
	private LinearLayout titleLayout;
	private ImageView arrowImage;
	LinearLayout searchLayout;
	private View anchorView;
	private SharedPreferences prefs;
	/**
	 * Starts at 2; refreshData sets it to 1 on each pull-to-refresh.
	 */
	private int listType = 2;
	/**
	 * 线程请求地址
	 */
	String searchBaseUrl;
	String searchKeyword;
	/**
	 * The four filtered views share one endpoint and differ only in the "by" value.
	 * Urls.getQian() is read once, when the fragment is constructed.
	 */
	String meUrl = Urls.getQian() + "m=Business&a=index&by=" + "me";
	String subUrl = Urls.getQian() + "m=Business&a=index&by=" + "sub";
	String createUrl = Urls.getQian() + "m=Business&a=index&by=" + "create";
	String subCreateUrl = Urls.getQian() + "m=Business&a=index&by="
			+ "subcreate";
	/**
	 * 返回的json
	 */
	JSONObject allJson;
	JSONObject createJson;
	JSONObject subCreateJson;
	JSONObject meJson;
	JSONObject searchJson;
	JSONObject listJson;
	JSONObject subJson;
	/**
	 * 列表数据
	 */
	List<BusinessGsonBean.BusinessList> businessList;
	List<BusinessGsonBean.BusinessList> filteredList;
	List<BusinessGsonBean.BusinessList> allBusinessList;
	List<BusinessGsonBean.BusinessList> searchList;
	/**
	 * 列表的adapter
	 */
	BusinessListAdapter businessAdapter;
	BusinessListAdapter allAdapter;
	BusinessListAdapter searchAdapter;
	BusinessListAdapter subAdapter;
	/**
	 * dialog
	 */
	Dialog searchDialog;
	private View searchDialogView;
	private int screenWidth;
	EditText searchEdit;
	Button searchButton;
	XListView searchListView;
	private LayoutInflater inflater;
	LinearLayout searchDialogContent;
	/**
	 * 页码
	 */
	int allPage = 1;
	int filterPage;
	/**
	 * loadMode 1 makes parseBusinessList store the reply's page count in totalPages; any other
	 * value lets searchMode decide.
	 */
	int loadMode = 2;
	int searchPage = 1;
	/**
	 * 1 means a search is in progress: loadMore pages the search list instead of the main list,
	 * and parseBusinessList stores page counts for the search.
	 */
	int searchMode = 2;
	int searchLoadFlag = 2;
	/**
	 * With searchMode 1, a value of 1 routes page counts and load-more to the sub-search path,
	 * which shares totalPages with the four filtered views.
	 */
	int subSearchFlag = 2;
	int subSearchPage = 1;
	int subSearchMoreFlag = 2;
	/**
	 * The three totals start at 0 until a successful parse sets them, so a loadMore before any
	 * reply sees page 2 > 0 and reports the end.
	 */
	private int allTotalPages;
	private int totalPages;
	private int searchTotalPages;
	String tag;
	String text;
	Context context;
	/**
	 * 滑动菜单
	 */
	SlidingMenu slidingMenu;
	/**
	 * 对话框
	 */
	Dialog loadingDialog;
	/**
	 * 列表刷新显示Handler
	 */
	Handler loadHandler = new BusinessLoadHandler(this);
	/**
	 * Created during field initialisation, so each handler binds to the looper of the thread that
	 * constructs the fragment.
	 */
	Handler refreshHandler = new BusinessRefreshHandler(this);
	//ui线程
	Handler uiHandler;
	CrmHelper session;
	
	String titleName;
	PopupWindow typePopup;
	/**
	 * width is only used to place the type popup; because context is set here, onAttach skips its
	 * own setup for fragments built this way.
	 */
	public BusinessFragment(Context context, SlidingMenu slidingMenu, int width) {
		this.context = context;
		this.slidingMenu = slidingMenu;
		inflater = LayoutInflater.from(context);
		screenWidth = width;
		loadingDialog = AppUtils.createLoadingDialog(context, "查询数据，请稍等。。。。");
		session = CrmHelper.getInstance(context);
	}

	/** The form the framework re-creates the fragment with: the rest is set up in onAttach. */
	public BusinessFragment() {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Only a fragment made through the no-argument constructor reaches this with context
		// unset, so values passed to the other constructor are not overwritten.
		if (this.context == null) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			screenWidth = context.getResources().getDisplayMetrics().widthPixels;
			loadingDialog = AppUtils.createLoadingDialog(context, "查询数据，请稍等。。。。");
			session = CrmHelper.getInstance(context);
		}
	}

	/**
	 * Returns the reply's list only when status is 1 and info is "success"; any other reply gives
	 * a new empty list and leaves every total-page field unchanged.
	 */
	List<BusinessGsonBean.BusinessList> parseBusinessList(
			JSONObject json) {
		List<BusinessGsonBean.BusinessList> resultlist = new ArrayList<BusinessGsonBean.BusinessList>();
		BusinessGsonBean businessGsonBean;
		Gson gson = new Gson();
		businessGsonBean = gson.fromJson(json.toString(), BusinessGsonBean.class);
		int status = businessGsonBean.getStatus();
		String info = businessGsonBean.getInfo();
		// On success exactly one total-page field is written, chosen by the mode flags. For
		// example, loadMode 2, searchMode 1 and subSearchFlag 2 store the page count in
		// searchTotalPages.
		if (1 == status && "success".equals(info)) {

			if (loadMode == 1) {
				Log.e("商机子类的数据json解析", "商机子类的数据json解析");
				totalPages = businessGsonBean.getPage();
			} else {

				if (searchMode == 1) {

					if (subSearchFlag == 1) {
						totalPages = businessGsonBean.getPage();
						Log.e("subbussiness_total_pages",
								totalPages + "");
					} else {
						searchTotalPages = businessGsonBean.getPage();
						Log.e("search_total_pages", searchTotalPages + "");
					}
				} else {
					allTotalPages = businessGsonBean.getPage();
				}
			}

			resultlist = businessGsonBean.getList();
			return resultlist;
		}
		return resultlist;
	}

	private void initViews(View contentView) {
		listView = (XListView) contentView.findViewById(R.id.business_ListView);
		leftButton = (LinearLayout) contentView
				.findViewById(R.id.business_content_left_button);
		insertButton = (LinearLayout) contentView
				.findViewById(R.id.business_content_insert_btn);
		titleView = (TextView) contentView
				.findViewById(R.id.business_content_titletv);
		titleLayout = (LinearLayout) contentView
				.findViewById(R.id.business_titletv_lay);
		arrowImage = (ImageView) contentView
				.findViewById(R.id.business_title_xiala);
		searchLayout = (LinearLayout) contentView
				.findViewById(R.id.business_search_lay);
		anchorView = contentView.findViewById(R.id.business_greeanview);

		// Listeners are bound before the first load thread starts; that first load requests
		// allPage (1) with an empty keyword and mode 1, while refreshData uses mode 2.
		bindListeners();
		// 初始化数据任务
		new Thread(new BusinessLoadTask(this, allPage, "", 1)).start();

	}

	/**
	 * 绑定监听事件
	 */
	private void bindListeners() {
		// Created on the thread that builds the views, so runnables posted to it run there.
		uiHandler = new Handler();
		//菜单监听
		leftButton.setOnClickListener(new BusinessLeftButtonListener(this));
		// 插入按钮监听
		insertButton.setOnClickListener(new BusinessInsertButtonListener(this));
		// 名字点击监听
		titleLayout.setOnClickListener(new BusinessTitleClickListener(this));
		// 搜索按钮监听
		searchLayout.setOnClickListener(new BusinessSearchLayoutListener(this));
		// 列表刷新加载监听
		listView.setXListViewListener(new BusinessListLoadListener(this));
	}

	/**
	 * 显示搜索界面dialog
	 */
	final void showSearchDialog() {
		// Each call inflates a new layout and builds a new dialog and listeners, so search widgets
		// from an earlier dialog are replaced.
		initSearchDialog();
		// Records the current title before searching, and the search bar is hidden while the
		// dialog is open.
		titleName = titleView.getText().toString();
		searchLayout.setVisibility(View.GONE);
		searchDialog.show();
		searchDialog.setContentView(searchDialogView);
	}

	/**
	 * 搜索界面dialog
	 */
	private void initSearchDialog() {
		searchDialogView = inflater.inflate(R.layout.popwindow, null);
		searchDialog = new Dialog(context, R.style.my_dialog);
		searchDialog.setContentView(searchDialogView);
		searchDialogContent = (LinearLayout) searchDialogView
				.findViewById(R.id.layout_myview);
		searchEdit = (EditText) searchDialogView
				.findViewById(R.id.search_pop_edit);
		searchButton = (Button) searchDialogView
				.findViewById(R.id.search_pop_bt);
		searchListView = (XListView) searchDialogView
				.findViewById(R.id.lvNews);
		searchListView.setDivider(null);
		searchListView.setPullRefreshEnable(false);

		searchDialog.setOnKeyListener(new BusinessDialogKeyListener(this));
		bindSearchListeners();
	}

	private void bindSearchListeners() {
		// 输入值监听
		searchEdit.addTextChangedListener(new BusinessSearchTextWatcher(this));
		//搜索按钮监听
		searchButton.setOnClickListener(new BusinessSearchButtonListener(this));
	}
//显示下拉菜单
	final void showTypePopup() {
		View menuView = inflater.inflate(R.layout.custom_pop1, null);
		// Works as a toggle: a second tap on the title closes an open popup instead of opening
		// another.
		if (typePopup != null && typePopup.isShowing()) {
			typePopup.dismiss();
			typePopup = null;
		} else {
			typePopup = null;
			typePopup = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			typePopup.setAnimationStyle(R.style.animation);
			typePopup.setOutsideTouchable(true);
			typePopup.setFocusable(true);
			// A background drawable is set so that a touch outside the popup closes it.
			typePopup.setBackgroundDrawable(new BitmapDrawable());
			// The x offset is a third of the screen less 20 pixels; for a width of 1080 that is
			// 340.
			typePopup.showAsDropDown(anchorView, (screenWidth / 3) - 20, 0);
		}
		ListView listView = (ListView) menuView
				.findViewById(R.id.custom_pop_listview);
		List<String> contents = new ArrayList<String>();

		// These labels must match the strings that refreshData and loadMore compare against the
		// title text.
		contents.add("全部商机");
		contents.add("我负责的");
		contents.add("我创建的");
		contents.add("下属负责的");
		contents.add("下属创建的");

		KnowledgePopAdapter typeAdapter = new KnowledgePopAdapter(contents, context);
		listView.setAdapter(typeAdapter);
		//pop条目监听
		listView.setOnItemClickListener(new BusinessPopupItemListener(this));
	}

	/**
	 * 下拉刷新
	 */
	final void refreshData() {
		// Load-more is turned back on because loadMore turns it off once the last page has been
		// passed.
		listView.setPullLoadEnable(true);

		Log.e("刷新", "刷新了；；；；；；；；；；；");
		Log.e("现在是商机刷新", "现在是商机");
		listType = 1;
		String tag = titleView.getText().toString();
		// Each branch resets its page counter to 1. A title that matches none of the five labels
		// starts no thread.
		if ("全部商机".equals(tag)) {
			allPage =1;
			new Thread(new BusinessLoadTask(this, allPage, "", 2)).start();
		} else if ("我负责的".equals(tag)) {
			filterPage =1;
			// The four filtered views share filterPage and only change the URL passed to the
			// refresh task.
			new Thread(new BusinessRefreshTask(this, meUrl, 1, "", 2)).start();
		} else if ("我创建的".equals(tag)) {
			filterPage =1;
			new Thread(new BusinessRefreshTask(this, createUrl, 1, "", 2))
					.start();
		} else if ("下属负责的".equals(tag)) {
			filterPage = 1;
			new Thread(new BusinessRefreshTask(this, subUrl, 1, "", 2))
					.start();
		} else if ("下属创建的".equals(tag)) {
			filterPage =1;
			new Thread(new BusinessRefreshTask(this, subCreateUrl, 1, "", 2))
					.start();
		}
	}

	/**
	 * 加载更多
	 */
	final void loadMore() {
		// The page counter is advanced before the check, so a counter that passes the total stays
		// one past it until refreshData resets it.
		if (searchMode == 1) {
			// 正在搜索时的加载更多
			Log.e("现在是搜索的加载更多", "现在是搜索的加载更多");
			Log.e("sub_search_flag", subSearchFlag + "");
			// The sub-search path is compared against totalPages, the same field the filtered
			// views use.
			if (subSearchFlag == 1) {
				subSearchPage += 1;
				// For example, with totalPages 3 and subSearchPage 3, the counter becomes 4, the
				// search list stops offering load-more, and both sub-search flags go back to 2.
				if (subSearchPage > totalPages) {
					searchListView.setPullLoadEnable(false);
					Toast.makeText(context, "数据加载完毕！", Toast.LENGTH_SHORT)
							.show();
					subSearchMoreFlag = 2;
					subSearchFlag = 2;
				} else {
					Log.e("@@@@@@@@@@@@@@@@", "@@@@@@@@@@@@@@");
					subSearchMoreFlag = 1;
					new Thread(new BusinessSearchTask(this, subSearchPage
							+ "", searchBaseUrl, searchKeyword)).start();
				}
			} else {
				searchPage += 1;
				Log.e("serach_page", searchTotalPages + "111111111111"
						+ searchPage);
				if (searchPage > searchTotalPages) {
					searchListView.setPullLoadEnable(false);
					Toast.makeText(context, "数据加载完毕！", Toast.LENGTH_SHORT)
							.show();
					searchLoadFlag = 2;
					// Setting searchMode to 2 makes the next loadMore page the main list instead
					// of the search results.
					searchMode = 2;
				} else {
					searchLoadFlag = 1;
					new Thread(new BusinessLoadTask(this, searchPage,
							searchKeyword, 2)).start();
				}
			}

		} else {
			Log.e("现在是商机", "现在是商机");
			String tag = titleView.getText().toString();
			if ("全部商机".equals(tag)) {
				Log.e("现在是商机", "现在是商机ssss");
				allPage += 1;
				// For example, with allTotalPages 5 and allPage 5, the counter becomes 6 and the
				// end is reported; otherwise BusinessLoadMoreTask fetches page allPage.
				if (allPage > allTotalPages) {
					listView.setPullLoadEnable(false);
					Toast.makeText(context, "数据加载完毕！", Toast.LENGTH_SHORT).show();
				} else {
					new Thread(new BusinessLoadMoreTask(this, allPage)).start();
				}
			} else if ("我负责的".equals(tag)) {
				// filterPage is shared by all four filtered views and is compared against
				// totalPages for each of them.
				filterPage += 1;
				if (filterPage > totalPages) {
					listView.setPullLoadEnable(false);
					Toast.makeText(context, "数据加载完毕！", Toast.LENGTH_SHORT).show();
				} else {
					new Thread(new BusinessFilterLoadMoreTask(this, filterPage,
							meUrl)).start();
				}
			} else if ("我创建的".equals(tag)) {
				filterPage += 1;
				if (filterPage > totalPages) {
					listView.setPullLoadEnable(false);
					Toast.makeText(context, "数据加载完毕！", Toast.LENGTH_SHORT).show();
				} else {
					new Thread(new BusinessFilterLoadMoreTask(this, filterPage,
							createUrl)).start();
				}
			} else if ("下属负责的".equals(tag)) {
				filterPage += 1;
				if (filterPage > totalPages) {
					listView.setPullLoadEnable(false);
					Toast.makeText(context, "数据加载完毕！", Toast.LENGTH_SHORT).show();
				} else {
					new Thread(new BusinessFilterLoadMoreTask(this, filterPage,
							subUrl)).start();
				}
			} else if ("下属创建的".equals(tag)) {
				filterPage += 1;
				if (filterPage > totalPages) {
					listView.setPullLoadEnable(false);
					Toast.makeText(context, "数据加载完毕！", Toast.LENGTH_SHORT).show();
				} else {
					new Thread(new BusinessFilterLoadMoreTask(this, filterPage,
							subCreateUrl)).start();
				}
			}
		}
	}

	/**
	 * Stops both list animations and shows the time saved by the previous call, then saves the
	 * current time. The header therefore shows when the last refresh happened, or "刚刚" if no time
	 * is stored yet.
	 */
	public void updateRefreshTime() {
		prefs = context.getSharedPreferences("refresh_time", Context.MODE_PRIVATE);
		String refresh_time = prefs.getString("times", "刚刚");
		listView.stopRefresh();
		listView.stopLoadMore();
		if (refresh_time != null && !refresh_time.equals("")) {
			listView.setRefreshTime(refresh_time);
		} else {
			listView.setRefreshTime("刚刚");
		}

		// Written after the label is set, so the next call shows this time.
		SharedPreferences.Editor editor = prefs.edit();
		String times = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		Log.e("时间", times);
		editor.putString("times", times);
		editor.commit();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// A re-created fragment takes its host's menu here: the host makes it after its own restore.
		if (slidingMenu == null && context instanceof SlidingFragmentActivity) {
			slidingMenu = ((SlidingFragmentActivity) context).getSlidingMenu();
		}
		// initViews runs before the super call; it reads rootView, which onCreateView has already
		// set.
		initViews(rootView);
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// permitAll lifts every thread-policy check for the calling thread, so network and disk
		// work on the main thread draws no penalty. The VM policy is process-wide and logs an
		// SQLite or closeable object that leaks.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		StrictMode
				.setVmPolicy(new StrictMode.VmPolicy.Builder()
						.detectLeakedSqlLiteObjects()
						.detectLeakedClosableObjects().penaltyLog()
						.build());
		// The layout is not attached here; the framework adds the returned view to container.
		rootView = inflater.inflate(R.layout.business_content, container, false);
		return rootView;
	}

}
