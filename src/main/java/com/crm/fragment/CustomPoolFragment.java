/*
 * Shows a paged list of pool customers plus a search dialog with its own paged list.
 * onActivityCreated calls initViews, which binds the left button, the search entry and the list
 * listener and starts a CustomPoolLoadTask on a background thread for page 1. parsePoolCustomers
 * reads a reply and records its page count as the limit of the list that searchMode selects.
 * loadMore checks that limit before starting the next task. searchMode, the two page indexes and
 * the two limits are shared between these methods, the listeners and the tasks.
 */
package com.crm.fragment;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.Toast;

import com.crm.adapter.CustomerListAdapter;
import com.crm.entity.CustomGsonBean;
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
 * 公海管理模块，继承自fragment，用于实现fragment效果
 * 
 */
public class CustomPoolFragment extends Fragment {
	JSONObject pendingJson;
	private View rootView;
	List<CustomGsonBean.CustomerList> poolCustomers;
	private LinearLayout leftButtonLayout;
	XListView poolListView;
	Handler handler;
	/**
	 * poolLoadMode and searchLoadMode both start at 2; loadMore sets each to 1 when it starts a
	 * follow-up page of its list.
	 */
	int poolPageIndex = 1, poolLoadMode = 2, searchLoadMode = 2;

	/**
	 * Both limits stay 0 until a reply is parsed, so a load-more before that stops at once (index
	 * 1 becomes 2, which is greater than 0).
	 */
	private int maxPoolPage;
	private int maxSearchPage;
	Context context;
	SlidingMenu slidingMenu;
	private LayoutInflater inflater;
	CustomerListAdapter poolAdapter;
	JSONObject poolResponseJson, poolJson;
	List<CustomGsonBean.CustomerList> poolList;
	LinearLayout searchLayout, searchPopLayout;
	Dialog searchDialog, loadingDialog;
	private View popupView;
	EditText searchEdit;
	Button searchButton;
	XListView searchListView;
	String searchKeyword;
	String poolKeyword;
	// 搜索分页页数
	int searchPageIndex = 1;
	// 为 1 时按搜索分页
	int searchMode = 2;
	Handler uiHandler = new CustomPoolHandler(this);
	CrmHelper utilHelper;
	JSONObject cachedJson;
	
	/**
	 * Used when the host builds the fragment directly, and it also builds the loading dialog up
	 * front.
	 */
	public CustomPoolFragment(Context context,
			SlidingMenu slidingMenu) {
		this.context = context;
		this.slidingMenu = slidingMenu;
		inflater = LayoutInflater.from(context);
		loadingDialog = AppUtils.createLoadingDialog(context,
				"查询数据，请稍等。。。。");
		utilHelper = CrmHelper.getInstance(context);
	}

	/** The form the framework re-creates the fragment with: the rest is set up in onAttach. */
	public CustomPoolFragment() {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Only a fragment built with the no-argument constructor arrives without a context, so
		// values from the other constructor are never replaced.
		if (this.context == null) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			loadingDialog = AppUtils.createLoadingDialog(context,
					"查询数据，请稍等。。。。");
			utilHelper = CrmHelper.getInstance(context);
		}
	}

	/**
	 * 解析服务器返回的数据为List集合
	 * 
	 * @param poolCustomersJsonObj
	 *            服务器返回的Json数据
	 * @return List<CustomerList>
	 */
	List<CustomGsonBean.CustomerList> parsePoolCustomers(
			JSONObject poolCustomersJsonObj) {
		List<CustomGsonBean.CustomerList> customers = new ArrayList<CustomGsonBean.CustomerList>();
		CustomGsonBean customerGsonBean = new Gson().fromJson(
				poolCustomersJsonObj.toString(), CustomGsonBean.class);
		int status = customerGsonBean.getStatus();
		String info = customerGsonBean.getInfo();
		// Otherwise the empty list is returned and neither limit changes.
		if (status == 1 && "success".equals(info)) {
			// Example: a reply with page 3 while searchMode is 1 sets maxSearchPage to 3 and
			// leaves maxPoolPage as it was.
			if(searchMode == 1){
				maxSearchPage = customerGsonBean.getPage();
			}else{
				maxPoolPage = customerGsonBean.getPage();
			}
			customers = customerGsonBean.getList();
		}
		return customers;
	}

	/**
	 * 初始化布局
	 * 
	 * @param rootView
	 *            父布局
	 */
	private void initViews(View rootView) {
		leftButtonLayout = (LinearLayout) rootView
				.findViewById(R.id.custompool_content_left_button);
		poolListView = (XListView) rootView
				.findViewById(R.id.custompool_ListView);
		searchLayout = (LinearLayout) rootView
				.findViewById(R.id.custom_pool_search_lay);
		handler = new Handler();
		leftButtonLayout.setOnClickListener(new CustomPoolLeftClickListener(this));
		searchLayout.setOnClickListener(new CustomPoolSearchClickListener(this));
		poolListView.setXListViewListener(new CustomPoolListViewListener(this));
		// The first load passes page 1, an empty keyword and mode 1; refresh and loadMore pass
		// mode 2.
		new Thread(new CustomPoolLoadTask(this, poolPageIndex,
				"", 1)).start();
	}

	/**
	 * 初始化搜索界面
	 */
	private void initPopupSearch() {
		// Rebuilt on each openSearch call, with new listeners, so no earlier search dialog is
		// reused.
		popupView = inflater.inflate(R.layout.popwindow, null);

		searchDialog = new Dialog(context, R.style.my_dialog);
		searchDialog.setContentView(popupView);
		searchPopLayout = (LinearLayout) popupView
				.findViewById(R.id.layout_myview);
		searchEdit = (EditText) popupView.findViewById(R.id.search_pop_edit);
		searchButton = (Button) popupView.findViewById(R.id.search_pop_bt);

		searchListView = (XListView) popupView.findViewById(R.id.lvNews);
		searchListView.setPullRefreshEnable(false);
		searchListView.setDivider(null);
		searchDialog.setOnKeyListener(new CustomPoolDialogKeyListener(this));
		bindSearchListeners();
	}

	/**
	 * 绑定搜索监听器
	 */
	private void bindSearchListeners() {
		searchEdit.addTextChangedListener(new CustomPoolSearchTextWatcher(this));
		searchButton.setOnClickListener(new CustomPoolSearchButtonListener(this));
	}

	/**
	 * 刷新
	 */
	final void refresh() {
		Log.e("刷新", "刷新了；；；；；；；；；；；");
		// Only the pool list index is reset here; searchPageIndex is reset by openSearch.
		poolPageIndex = 1;
		new Thread(new CustomPoolLoadTask(this, poolPageIndex,
				"", 2)).start();
	}

	/**
	 * 加载更多
	 */
	final void loadMore() {
		// In search mode, the search keyword is passed to the same task that loads the pool list.
		if(searchMode == 1){
			searchPageIndex++;
			// Example: with maxSearchPage 2 and searchPageIndex 2, the index becomes 3, the search
			// list stops offering load-more and a toast shows.
			if (searchPageIndex > maxSearchPage) {
				searchListView.setPullLoadEnable(false);
				Toast.makeText(context, "数据加载完毕", Toast.LENGTH_SHORT).show();
			} else {
				searchLoadMode = 1;
				new Thread(new CustomPoolLoadTask(this, searchPageIndex, searchKeyword, 2)).start();
			}
		}else{
			poolPageIndex++;
			if (poolPageIndex > maxPoolPage) {
				poolListView.setPullLoadEnable(false);
				Toast.makeText(context, "数据加载完毕", Toast.LENGTH_SHORT).show();
			} else {
				poolLoadMode = 1;
				new Thread(new CustomPoolLoadTask(this, poolPageIndex, "", 2)).start();
			}
		}
	}

	/**
	 * 打开查询Dialog,解析布局
	 */
	protected void openSearch() {
		// Reset before the dialog is built, so each new search pages from 1.
		searchPageIndex = 1;
		initPopupSearch();
		searchLayout.setVisibility(View.GONE);
		searchDialog.show();
		searchDialog.setContentView(popupView);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// A re-created fragment takes its host's menu here: the host makes it after its own restore.
		if (slidingMenu == null && context instanceof SlidingFragmentActivity) {
			slidingMenu = ((SlidingFragmentActivity) context).getSlidingMenu();
		}
		// initViews binds every listener and starts the first load, so it needs rootView from
		// onCreateView to be set already.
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
		rootView = inflater.inflate(R.layout.custom_pool_content, container,
				false);
		return rootView;
	}
}
