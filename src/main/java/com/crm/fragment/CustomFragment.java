/*
 * Lists customers in three views chosen by title from a popup menu (all, mine, subordinates), plus
 * a search dialog with its own paged list. onActivityCreated calls initViews, which binds the
 * listeners and starts a CustomLoadTask on a background thread for the first page. Those listeners
 * call refresh, loadMore, openSearch and showPopupMenu. parseCustomers reads a server reply and
 * records the page limit for whichever list is active, and loadMore checks that limit before
 * starting the next task. listMode, scopeMode, the page indexes and the page limits are shared
 * state that the listeners, tasks and these methods must keep in step.
 */
package com.crm.fragment;

import android.app.Dialog;
import android.content.Context;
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

import com.crm.adapter.CustomerListAdapter;
import com.crm.adapter.KnowledgePopAdapter;
import com.crm.entity.CustomGsonBean;
import com.crm.entity.CustomGsonBean.CustomerList;
import com.crm.listview.XListView;
import com.crm.util.AppUtils;
import com.crm.util.CrmHelper;
import com.google.gson.Gson;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.kkrote.crm.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 客户信息模块，继承自fragment，用于实现fragment效果
 * 
 */
public class CustomFragment extends Fragment {
	private KnowledgePopAdapter popAdapter;
	JSONObject listJsonCache, listJson, subJson, customListJson,
			searchResultJson;
	/**
	 * There are three page limits, one per list: all customers, subordinate search and
	 * all-customers search. parseCustomers picks which one to fill from listMode and scopeMode.
	 */
	private int maxAllPage;
	private int maxSubordinatePage;
	private int maxAllSearchPage;
	List<CustomerList> customerList;
	/**
	 * Page indexes start at 1: refresh sets them back to 1, and loadMore raises them by one before
	 * checking the limit.
	 */
	int allPageIndex = 1;
	int subPageIndex = 1;
	private View rootView;
	PopupWindow popupWindow = null;
	private LinearLayout leftButtonLayout;
	private LinearLayout insertLayout;
	LinearLayout searchLayout;
	private int screenWidth;
	private ImageView dropdownArrow;
	TextView titleTextView;
	private LinearLayout titleLayout;
	private View greenView;
	XListView listView;
	Handler handler;
	JSONObject responseJson, pagedJson;
	// 分页加载时为 1
	int loadMode = 2;
	private ListView popListView;
	List<CustomerList> pagedList;
	String ownerId, ownerName;
	List<CustomerList> filterList;
	/**
	 * Set together with maxAllPage in parseCustomers whenever the reply is not for a search, so
	 * both non-search lists share the limit from the last such reply.
	 */
	int maxSubPage;
	List<CustomerList> searchResults;
	/**
	 * openSearch resets this to 1 before the dialog shows; searchPageIndex is not reset there.
	 */
	int allSearchPageIndex = 1;
	// 搜索关键字
	String searchKeyword;
	Dialog searchDialog, loadingDialog;
	private View popupView;
	EditText searchEdit;
	Button searchButton;
	String filterText;
	XListView searchListView;
	// 搜索客户分页页数
	int searchPageIndex = 1;
	// 列表模式，1 为搜索
	int listMode = 2;
	/**
	 * When this is 1, search paging goes through SubCustomLoadTask against maxSubordinatePage. Any
	 * other value uses CustomSearchTask against maxAllSearchPage.
	 */
	int scopeMode = 2;
	// 搜索分页加载时为 1
	int searchLoadMode = 2;
	CustomerListAdapter subordinateAdapter, filterAdapter, customerAdapter;
	private View popMenuView;
	Handler uiHandler = new CustomHandler(this);
	Context context;
	SlidingMenu slidingMenu;
	private LayoutInflater inflater;
	LinearLayout searchPopLayout;
	String titleText;
	CrmHelper utilHelper;
	
	/**
	 * Used when the host builds the fragment directly. It reads the screen width in pixels, which
	 * places the popup menu, and builds the loading dialog up front.
	 */
	public CustomFragment(Context context, SlidingMenu slidingMenu) {
		this.context = context;
		this.slidingMenu = slidingMenu;
		this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		inflater = LayoutInflater.from(context);
		loadingDialog = AppUtils.createLoadingDialog(context, "数据查询中，请稍等。。。。");
		utilHelper = CrmHelper.getInstance(context);
	}

	/** The form the framework re-creates the fragment with: the rest is set up in onAttach. */
	public CustomFragment() {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Only a fragment built through the no-argument constructor arrives without a context, so
		// this repeats that constructor's setup and leaves values from the other constructor
		// alone.
		if (this.context == null) {
			this.context = context;
			this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
			inflater = LayoutInflater.from(context);
			loadingDialog = AppUtils.createLoadingDialog(context, "数据查询中，请稍等。。。。");
			utilHelper = CrmHelper.getInstance(context);
		}
	}

	/**
	 * 解析服务器返回的数据为List集合
	 * 
	 * @param customersJsonObj
	 *            服务器返回的Json数据
	 * @return List<CustomerList>
	 */
	List<CustomerList> parseCustomers(JSONObject customersJsonObj) {
		List<CustomerList> customers = new ArrayList<CustomerList>();
		CustomGsonBean customerGsonBean = new Gson().fromJson(
				customersJsonObj.toString(), CustomGsonBean.class);
		int status = customerGsonBean.getStatus();
		String info = customerGsonBean.getInfo();
		// Both checks must pass; otherwise the method returns the empty list and no page limit
		// changes.
		if (1 == status && "success".equals(info)) {
			// Example: a reply with page 4 while listMode and scopeMode are both 1 sets
			// maxSubordinatePage to 4. The same reply with listMode 2 sets both maxAllPage and
			// maxSubPage to 4.
			if (listMode == 1) {
				if (scopeMode == 1) {
					maxSubordinatePage = customerGsonBean.getPage();
				} else {
					maxAllSearchPage = customerGsonBean.getPage();
				}
			} else {
				maxAllPage = maxSubPage = customerGsonBean.getPage();
			}
			customers = customerGsonBean.getList();
		}
		return customers;
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		dropdownArrow.setOnClickListener(new CustomArrowClickListener(this));
		titleTextView.setOnClickListener(new CustomTitleClickListener(this));
		listView.setOnItemClickListener(new CustomItemClickListener(this));
		leftButtonLayout.setOnClickListener(new CustomLeftClickListener(this));
		insertLayout.setOnClickListener(new CustomInsertClickListener(this));
		searchLayout.setOnClickListener(new CustomSearchClickListener(this));
		listView.setXListViewListener(new CustomListViewListener(this));
	}

	/**
	 * 初始化布局
	 * 
	 * @param rootView
	 *            父布局
	 */
	private void initViews(View rootView) {
		leftButtonLayout = (LinearLayout) rootView
				.findViewById(R.id.custom_content_left);
		insertLayout = (LinearLayout) rootView
				.findViewById(R.id.custom_insert_layout);
		titleTextView = (TextView) rootView
				.findViewById(R.id.custom_content_titletv);
		dropdownArrow = (ImageView) rootView
				.findViewById(R.id.custom_title_xiala);
		titleLayout = (LinearLayout) rootView
				.findViewById(R.id.custom_titletv_lay);
		greenView = rootView.findViewById(R.id.custom_greenview);
		listView = (XListView) rootView.findViewById(R.id.custom_ListView);
		searchLayout = (LinearLayout) rootView
				.findViewById(R.id.custom_search_lay);
		handler = new Handler();
		// Listeners are bound before the first load thread starts. That load uses allPageIndex, an
		// empty keyword and mode 1, while refresh passes mode 2.
		bindListeners();
		new Thread(new CustomLoadTask(this, allPageIndex, "", 1)).start();
	}

	/**
	 * 打开搜索框
	 */
	final void openSearch() {
		allSearchPageIndex = 1;
		// The title shown before the search dialog opens is kept in titleText.
		titleText = titleTextView.getText().toString();
		// A new dialog, edit box, button and search list are built on each call, each with new
		// listeners, so nothing from an earlier search dialog is reused.
		initPopupSearch();
		searchLayout.setVisibility(View.GONE);
		searchDialog.show();
		searchDialog.setContentView(popupView);
	}

	/**
	 * 初始化搜索界面
	 */
	private void initPopupSearch() {
		popupView = inflater.inflate(R.layout.popwindow, null);

		searchDialog = new Dialog(context, R.style.my_dialog);
		searchDialog.setContentView(popupView);
		searchPopLayout = (LinearLayout) popupView
				.findViewById(R.id.layout_myview);
		searchEdit = (EditText) popupView.findViewById(R.id.search_pop_edit);
		searchButton = (Button) popupView.findViewById(R.id.search_pop_bt);

		searchListView = (XListView) popupView.findViewById(R.id.lvNews);
		searchListView.setDivider(null);
		searchListView.setPullRefreshEnable(false);
		// While the dialog is showing, its key events go to CustomDialogKeyListener rather than to
		// the fragment's views.
		searchDialog.setOnKeyListener(new CustomDialogKeyListener(this));
		bindSearchListeners();
	}

	/**
	 *绑定搜索监听器
	 */
	private void bindSearchListeners() {
		searchEdit.addTextChangedListener(new CustomSearchTextWatcher(this));
		searchButton.setOnClickListener(new CustomSearchButtonListener(this));
	}

	/**
	 * 显示菜单
	 */
	final void showPopupMenu() {
		// Inflated on every call before the branch, so the list set up below always binds to this
		// new view, even when the branch only dismisses the window already shown.
		popMenuView = inflater.inflate(R.layout.custom_pop1, null);
		// Acts as a toggle: a second call while the menu is showing closes it instead of opening
		// another.
		if (null != popupWindow && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		} else {
			popupWindow = null;
			popupWindow = new PopupWindow(popMenuView,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			popupWindow.setAnimationStyle(R.style.animation);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());

			// The menu is moved right by a third of the screen width less 20 pixels; on a
			// 1080-pixel-wide screen that is 340 pixels from greenView's left edge.
			popupWindow.showAsDropDown(greenView, screenWidth / 3 - 20, 0);
		}
		// CustomPopItemClickListener receives this list, so a click position maps to an item in
		// this order.
		List<String> items = new ArrayList<String>();
		items.add("全部客户");
		items.add("我的客户");
		items.add("下属客户");
		popListView = (ListView) popMenuView
				.findViewById(R.id.custom_pop_listview);
		popAdapter = new KnowledgePopAdapter(items, context);
		popListView.setAdapter(popAdapter);
		popListView.setOnItemClickListener(new CustomPopItemClickListener(this, items));
	}

	/**
	 * 刷新获取数据
	 */
	final void refresh() {
		Log.e("刷新", "刷新了；；；；；；；；；；；");
		// The view to reload is chosen by the title text, and a title other than the three menu
		// entries makes refresh do nothing.
		if (titleTextView.getText().toString().equals("全部客户")) {
			allPageIndex = 1;
			new Thread(new CustomLoadTask(this, allPageIndex, "", 2)).start();
		} else if (titleTextView.getText().toString().equals("下属客户")
				|| titleTextView.getText().toString().equals("我的客户")) {
			subPageIndex = 1;
			// The "mine" and "subordinates" titles both go through SubCustomLoadTask, and the
			// owner it loads for is taken from ownerId.
			new Thread(new SubCustomLoadTask(this, subPageIndex, ownerId, "", 2)).start();
		}

	}

	/**
	 * 加载更多
	 */
	final void loadMore() {
		// Search mode takes priority: when listMode is 1, the title is not consulted.
		if (listMode == 1) {
			if (scopeMode == 1) {
				// Example: with maxSubordinatePage 2 and searchPageIndex 2, the index becomes 3,
				// the search list stops offering load-more and a toast shows.
				searchPageIndex++;
				if (searchPageIndex > maxSubordinatePage) {
					searchListView.setPullLoadEnable(false);
					Toast.makeText(context, "数据加载完毕", Toast.LENGTH_SHORT).show();
				} else {

					searchLoadMode = 1;
					new Thread(new SubCustomLoadTask(this, searchPageIndex,
							ownerId, searchKeyword, 2)).start();
				}
			} else {
				allSearchPageIndex++;
				if (allSearchPageIndex > maxAllSearchPage) {
					searchListView.setPullLoadEnable(false);
					Toast.makeText(context, "数据加载完毕", Toast.LENGTH_SHORT).show();
				} else {
					new Thread(new CustomSearchTask(this, allSearchPageIndex, searchKeyword)).start();
				}
			}
		} else {
			if (titleTextView.getText().toString().equals("全部客户")) {
				allPageIndex++;
				if (allPageIndex > maxAllPage) {
					listView.setPullLoadEnable(false);
					Toast.makeText(context, "数据加载完毕", Toast.LENGTH_SHORT).show();
				} else {
					// The all-customers list pages through CustomSearchTask with an empty keyword,
					// while its first load and its refresh use CustomLoadTask.
					new Thread(new CustomSearchTask(this, allPageIndex, "")).start();
				}
			} else if (titleTextView.getText().toString().equals("下属客户")
					|| titleTextView.getText().toString().equals("我的客户")) {
				subPageIndex++;
				if (subPageIndex > maxSubPage) {
					listView.setPullLoadEnable(false);
					Toast.makeText(context, "数据加载完毕", Toast.LENGTH_SHORT).show();
				} else {
					// Only the subordinate and mine list sets loadMode to 1 here; the
					// all-customers branch leaves it unchanged.
					loadMode = 1;
					Log.e("subcustom_page", subPageIndex + "");
					new Thread(new SubCustomLoadTask(this, subPageIndex,
							ownerId, "", 2)).start();
				}
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// A re-created fragment takes its host's menu here: the host makes it after its own restore.
		if (slidingMenu == null && context instanceof SlidingFragmentActivity) {
			slidingMenu = ((SlidingFragmentActivity) context).getSlidingMenu();
		}
		// initViews also binds the listeners, so nothing more is needed here before the super
		// call.
		initViews(rootView);
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The thread policy permits everything on this thread. The process-wide VM policy logs a
		// leaked SQLite or closable object.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
				.penaltyLog().build();

		StrictMode.setVmPolicy(vmPolicy);
		rootView = inflater.inflate(R.layout.custom_content, container, false);
		return rootView;
	}
}
