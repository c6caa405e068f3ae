/*
 * Shows a paged feed of activity entries with pull-to-refresh and load-more. onCreateView inflates
 * the layout, and onActivityCreated looks up the list, starts a CurrentNewsLoadTask on a
 * background thread for page 1 and binds the listeners, which call refresh and loadMore.
 * parseNewsList turns a server JSON reply into CurrentBean_old items. As a side effect it stores
 * the status, the page count and the user's name, role, department and counters in fields.
 * pageIndex, loadType and maxPage are shared between these methods and the tasks they start.
 */
package com.crm.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.crm.entity.CurrentBean_old;
import com.crm.entity.CurrentGsonBean_old;
import com.crm.listview.XListView;
import com.crm.util.AppUtils;
import com.crm.util.BitmapUtils;
import com.crm.util.CrmHelper;
import com.google.gson.Gson;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.kkrote.crm.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态信息模块，继承自fragment，用于实现fragment效果
 * 
 */
public class CurrentNewsFragment extends Fragment {

	/**
	 * Set by each parseNewsList call from the reply: 1 means the items are parsed, -1 shows an
	 * alert dialog, and any other value leaves the list empty.
	 */
	private int status;
	/**
	 * Page count from the last parsed reply, which loadMore compares pageIndex against. It stays 0
	 * until a reply has been parsed, so a load-more before that stops at once (pageIndex 1 becomes
	 * 2, which is greater than 0).
	 */
	private int maxPage;

	List<CurrentBean_old> newsList;
	private LinearLayout leftButtonLayout;
	XListView listView;
	private View rootView;
	Handler handler;
	/**
	 * Next page to ask for: refresh resets it to 1, and loadMore increments it before checking it
	 * against maxPage.
	 */
	int pageIndex = 1;
	/**
	 * Set to 1 while loadMore appends a further page, and to 2 after a refresh or once the last
	 * page is passed.
	 */
	int loadType = 2;
	Handler uiHandler = new CurrentNewsHandler(this);
	Context context;
	SlidingMenu slidingMenu;
	Bitmap roundedAvatar;
	private LayoutInflater inflater;
	int categoryIndex;
	CrmHelper utilHelper;
	String userName, departmentName, roleName, customerCount, logCount,
			businessCount;
	JSONObject responseJson, pendingJson;

	/**
	 * Used when the host builds the fragment directly. It passes the bitmap to
	 * BitmapUtils.createRoundBitmap with 150 by 150 and 6.0F, keeps the result, and keeps the
	 * helper instance for this context.
	 */
	public CurrentNewsFragment(Context context, SlidingMenu slidingMenu,
			Bitmap bitmap, int categoryIndex) {
		this.context = context;
		this.slidingMenu = slidingMenu;
		roundedAvatar = BitmapUtils.createRoundBitmap(150, 150,
				bitmap, 6.0F);
		inflater = LayoutInflater.from(context);
		this.categoryIndex = categoryIndex;
		utilHelper = CrmHelper.getInstance(context);
	}

	/** The form the framework re-creates the fragment with: the rest is set up in onAttach. */
	public CurrentNewsFragment() {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Only a fragment built through the no-argument constructor arrives here without a
		// context, so values set by the other constructor are never replaced. roundedAvatar is not
		// built on this path.
		if (this.context == null) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			utilHelper = CrmHelper.getInstance(context);
		}
	}

	/**
	 * 解析服务器返回的数据为List集合
	 * 
	 * @param newsListJsonObj
	 *            服务器返回的Json数据
	 * @return List<CurrentBean>
	 */
	List<CurrentBean_old> parseNewsList(JSONObject newsListJsonObj) {
		List<CurrentBean_old> newsList = new ArrayList<CurrentBean_old>();
		// Gson reads only the status, page count, user and counters; the items themselves are read
		// a second time from the raw JSON below.
		CurrentGsonBean_old newsGsonBean = new Gson().fromJson(newsListJsonObj.toString(),
				CurrentGsonBean_old.class);
		status = newsGsonBean.getStatus();
		// Recorded whatever the status is, so a failed reply also changes the page limit used by
		// loadMore.
		maxPage = newsGsonBean.getPage();
		if (1 == status) {
			CurrentGsonBean_old.user user = newsGsonBean.getUser();
			roleName = user.getRole_name();
			departmentName = user.getDepartment_name();
			userName = user.getUser_name();
			CurrentGsonBean_old.Count count = newsGsonBean.getCount();
			customerCount = count.getCustomer();
			logCount = count.getLog();
			businessCount = count.getBusiness();
			// Each field is read with getString, so a missing key throws JSONException. The loop
			// then stops and the items added so far are returned.
			try {
				JSONArray items = newsListJsonObj.getJSONArray("list");
				for (int j = 0; j < items.length(); j++) {
					CurrentBean_old newsItem = new CurrentBean_old();
					JSONObject oj = items.optJSONObject(j);
					String id = oj.getString("id");
					String content = oj.getString("content");
					String user_name = oj.getString("user_name");
					String create_time = oj.getString("create_time");
					String img = oj.getString("img");
					String role_name = oj.getString("role_name");
					String type = oj.getString("type");
					String role_id = oj.getString("role_id");
					newsItem.setId(id);
					newsItem.setContent(content);
					newsItem.setUser_name(user_name);
					newsItem.setCreate_time(create_time);
					newsItem.setImg(img);
					newsItem.setRole_name(role_name);
					newsItem.setType(type);
					newsItem.setRole_id(role_id);
					// Items of type "sign" carry address, customer, log, coordinate and title
					// fields; every other type is read for url and aname instead.
					if (type != null && type.equals("sign")) {
						String address = oj.getString("address");
						String sign_customer_name = oj
								.getString("sign_customer_name");
						String log = oj.getString("log");
						String x = oj.getString("x");
						String y = oj.getString("y");
						String sign_customer_id = oj
								.getString("sign_customer_id");
						String title = oj.getString("title");
						newsItem.setAddress(address);
						newsItem.setSign_customer_name(sign_customer_name);
						newsItem.setSign_customer_id(sign_customer_id);
						newsItem.setLog(log);
						newsItem.setX(x);
						newsItem.setY(y);
						newsItem.setTitle(title);
					} else {
						String url = oj.getString("url");
						String aname = oj.getString("aname");
						newsItem.setUrl(url);
						newsItem.setAname(aname);
					}
					newsList.add(newsItem);
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}else if(-1 == status){
			AppUtils.createAlertDialog(context).show();
		}
		// Empty whenever status is not 1.
		return newsList;
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		leftButtonLayout.setOnClickListener(new CurrentNewsLeftClickListener(this));
		listView.setXListViewListener(new CurrentNewsListViewListener(this));
		listView.setOnItemClickListener(new CurrentNewsItemClickListener(this));
	}

	/**
	 * 初始化布局
	 * 
	 * @param rootView
	 *            父布局
	 */
	private void initViews(View rootView) {

		leftButtonLayout = (LinearLayout) rootView
				.findViewById(R.id.show_left_button);

		listView = (XListView) rootView.findViewById(R.id.dongtai_listview);
		listView.setDivider(null);
		listView.setPullRefreshEnable(true);
		// Created on the thread running onActivityCreated, so it posts to that thread's looper.
		handler = new Handler();
		// The first load passes mode 1; refresh and loadMore pass 2.
		new Thread(new CurrentNewsLoadTask(this, pageIndex, 1)).start();
	}

	/**
	 * 刷新
	 */
	final void refresh() {
		Log.e("222", "22");
		// Resetting before the task starts lets a later loadMore continue from page 2.
		pageIndex = 1;
		loadType = 2;
		new Thread(new CurrentNewsLoadTask(this, pageIndex, 2)).start();
	}

	/**
	 * 加载更多
	 */
	final void loadMore() {
		// Example: with maxPage 3 and pageIndex 3, the index becomes 4, load-more is switched off
		// and a toast shows. refresh is the only method here that sets the index back to 1.
		pageIndex++;
		if (pageIndex > maxPage) {
			loadType = 2;
			listView.setPullLoadEnable(false);
			Toast.makeText(context, "数据加载完毕！", Toast.LENGTH_SHORT).show();
		} else {
			loadType = 1;
			new Thread(new CurrentNewsLoadTask(this, pageIndex, 2)).start();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// A re-created fragment takes its host's menu here: the host makes it after its own restore.
		if (slidingMenu == null && context instanceof SlidingFragmentActivity) {
			slidingMenu = ((SlidingFragmentActivity) context).getSlidingMenu();
		}
		// initViews must run first, because bindListeners uses the views it looks up. The first
		// load thread is already started before the listeners are attached.
		initViews(rootView);
		bindListeners();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Without this call the framework does not call onCreateOptionsMenu for this fragment.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The thread policy permits everything, so nothing is flagged on this thread. The VM
		// policy applies to the whole process: it logs a leaked SQLite or closable object.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
				.penaltyLog().build();

		StrictMode.setVmPolicy(vmPolicy);
		rootView = inflater.inflate(R.layout.dongtai_content, container, false);
		return rootView;
	}
}
