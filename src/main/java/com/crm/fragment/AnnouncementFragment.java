/*
 * Shows the announcement list in an XListView and offers a search dialog over it. Loading runs on
 * a worker thread through LoadAnnounceTask, and parseList turns the server JSON into announcement
 * entries, giving an empty list unless the reply reports success. Setup follows the fragment
 * lifecycle: onCreateView inflates the content view, then onActivityCreated binds its widgets and
 * listeners and starts the first load, so initViews cannot run before onCreateView. The
 * two-argument constructor supplies context and menu directly; a fragment re-created through the
 * empty constructor gets them in onAttach and onActivityCreated.
 */
package com.crm.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.crm.adapter.AnnounceAdapter;
import com.crm.entity.AnnounceGsonBean;
import com.crm.entity.AnnounceGsonBean.AnnounceList;
import com.crm.listview.XListView;
import com.crm.util.AppUtils;
import com.crm.util.CrmHelper;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.kkrote.crm.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AnnouncementFragment extends Fragment {
	
	JSONObject listJson,searchJson;
	private LayoutInflater inflater;
	CrmHelper crmHelper;
	
	Context context;
	SlidingMenu slidingMenu;
	private LinearLayout contentLeftLayout;
	LinearLayout popLayout;		//弹出的搜索框的页面
	XListView announceListView,searchListView;
	private View contentView;
	private View popView;
	int refreshType = 2;
	String keyword;
	Dialog dialog,loadingDialog;
	AnnounceAdapter announceAdapter;
	Handler handler;
	List<AnnounceGsonBean.AnnounceList> announceList;
	List<AnnounceGsonBean.AnnounceList> searchResultList;

	EditText searchEdit;
	LinearLayout searchLayout;		//搜索的布局
	Button searchButton;

	
	/**
	 * The menu's form: the context and sliding menu are supplied here. The loading dialog is built
	 * once per fragment instance.
	 */
	public AnnouncementFragment(Context c,SlidingMenu sm) {
		context = c;
		slidingMenu = sm;
		inflater = LayoutInflater.from(c);
		crmHelper = CrmHelper.getInstance(context);
		loadingDialog = AppUtils.createLoadingDialog(context, "查询数据，请稍等。。。。");
	}

	/** The form the framework re-creates the fragment with: the rest is set up in onAttach. */
	public AnnouncementFragment() {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Only the no-argument path reaches here with a null context; a context given to the other
		// constructor is kept.
		if (this.context == null) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			crmHelper = CrmHelper.getInstance(context);
			loadingDialog = AppUtils.createLoadingDialog(context, "查询数据，请稍等。。。。");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// permitAll stops thread-policy checks, so main-thread disk or network access goes
		// unreported. The VM policy logs a leaked SQLite object or an unclosed closable.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();   
        StrictMode.setThreadPolicy(policy);         
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()         
                .detectLeakedSqlLiteObjects()         
                .detectLeakedClosableObjects()         
                .penaltyLog()         
                .build());     	
		// The view is kept in contentView because initViews reads it later, in onActivityCreated.
		contentView = inflater.inflate(R.layout.announce_content,container, false);
		return contentView;
	}

	/** 视图创建后初始化 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// A re-created fragment takes its host's menu here: the host makes it after its own restore.
		if (slidingMenu == null && context instanceof SlidingFragmentActivity) {
			slidingMenu = ((SlidingFragmentActivity) context).getSlidingMenu();
		}
		initViews(contentView);
		super.onActivityCreated(savedInstanceState);
	}

	/**  将xml布局转换为view对象  */
	private void initViews(View v) {
		contentLeftLayout = (LinearLayout) v.findViewById(R.id.announce_content_left);
		searchLayout = (LinearLayout) v.findViewById(R.id.announce_search_lay);
		announceListView = (XListView)v.findViewById(R.id.announce_ListView);
		//去掉分割线
		announceListView.setDivider(null);
		//去除上拉加载更多
		announceListView.setPullLoadEnable(false);
		bindListeners();
		
		// handler is created on the thread running initViews, which is the main thread during
		// onActivityCreated. The initial load passes 1 as its last argument, where reloadData
		// passes 2.
		handler = new Handler();
		// 得到数据的工作线程
		new Thread(new LoadAnnounceTask(this, 1, "", 1)).start();
	}
	
	private void bindListeners(){
		//左上角按钮
		contentLeftLayout.setOnClickListener(new LeftClickListener(this));
		
		//搜索
		searchLayout.setOnClickListener(new SearchClickListener(this));
		
		//公告列表监听器
		announceListView.setXListViewListener(new XListListener(this));
		
	}
	
	final void reloadData(){		//重新加载数据
		// Same request as the initial load apart from the last argument; every call starts a new
		// thread.
		new Thread(new LoadAnnounceTask(this,1, "", 2)).start();
	}
	
	//初始化，创建搜索框
	private void initSearchDialog(){
		//获取搜索弹出的页面
		popView = inflater.inflate(R.layout.popwindow, null);
		// Each call builds a new dialog and view, so widgets and listeners from an earlier search
		// dialog are not reused.
		dialog = new Dialog(context, R.style.my_dialog);
		dialog.setContentView(popView);
		popLayout = (LinearLayout) popView.findViewById(R.id.layout_myview);
		
		//初始化ListView
		searchEdit = (EditText) popView.findViewById(R.id.search_pop_edit);
		searchButton = (Button) popView.findViewById(R.id.search_pop_bt);
		searchListView = (XListView) popView.findViewById(R.id.lvNews);
		searchListView.setPullRefreshEnable(false);	//去除下拉刷新和上拉刷新的监听器
		searchListView.setPullLoadEnable(false);
		searchListView.setDivider(null);
		
		//为搜索框设置相关监听器
		dialog.setOnKeyListener(new DialogKeyListener(this));
		
		bindSearchListeners();	
	}
	
	//为搜索框中的各个控件设置监听器
	private void bindSearchListeners() {
		//搜索输入框的监听器
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		//搜索按钮的监听器
		searchButton.setOnClickListener(new SearchButtonListener(this));
	}

	//弹出搜索框
	protected void showSearchDialog() {	
		//绑定搜索框
		initSearchDialog();
		searchLayout.setVisibility(View.GONE);
		// The content view is set again after show, the same view already attached when the dialog
		// was built.
		dialog.show();
		dialog.setContentView(popView);
	}
	
	/**
	 * Built when the fragment object is constructed, before onAttach, and handed this fragment.
	 */
	Handler uiHandler = new AnnounceHandler(this);	//自定义的Handler
	

	//解析服务器返回的数据
	List<AnnounceGsonBean.AnnounceList> parseList(JSONObject jsonData) {
		//设置列表数据
		com.google.gson.Gson gson = new com.google.gson.Gson();
		// The JSON object is turned back into text so Gson can map it onto AnnounceGsonBean.
		AnnounceGsonBean json = gson.fromJson(jsonData.toString(), AnnounceGsonBean.class);
		List<AnnounceGsonBean.AnnounceList> announceLists = new ArrayList<AnnounceGsonBean.AnnounceList>();
		int status = json.getStatus();
		String info = json.getInfo();
		// Only status 1 together with info "success" yields the server list; status 0, for
		// example, returns the empty list created above.
		if (1 == status && "success".equals(info)) {
			announceLists = json.getData();
		}else 
			return announceLists;
		return announceLists; 
	}
	
}
