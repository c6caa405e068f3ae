/*
 * Shows the home activity feed as a pull-to-refresh list under a header of user details and
 * counters. Once the activity exists, it builds the adapter, shows a loading dialog and posts for
 * page 1 of the home endpoint. RequestSuccess parses the reply, stores the user fields and
 * counters, and turns each list entry into a CurrentBean_old. addlistData then replaces or appends
 * those entries depending on current_page. Pull gestures go through refresh and loadMore, which
 * share current_page and page with the response handlers. onCreate binds MyCrmService and
 * registers with EventBus, and onDestroy undoes both; the bound service is handed to the
 * more-window on first use.
 */
package com.crm.fragment;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crm.adapter.RecentNewsAdapter;
import com.crm.entity.CurrentBean_old;
import com.crm.entity.CurrentGsonBean_old;
import com.crm.eventbus.ChengeThemColor;
import com.crm.listview.PullToRefreshLayout;
import com.crm.listview.XListView2;
import com.crm.service.MyCrmService;
import com.crm.util.ACache;
import com.crm.util.HttpUtils;
import com.crm.util.OtherStatic;
import com.crm.util.PreferencesUtils;
import com.crm.util.Urls;
import com.google.gson.Gson;
import com.kkrote.crm.R;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicIndexFragment extends Fragment implements View.OnTouchListener, HttpUtils.RequestCallback {
	private View rootView;
	private int width;
	private ImageView more, menu;
	private TextView title;
	/**
	 * Items backing the adapter: cleared when page 1 arrives, appended to for later pages.
	 */
	private List<CurrentBean_old> dongtai_lt = new ArrayList<CurrentBean_old>();
	/**
	 * Refilled from dongtai_lt by switchList after each successful load.
	 */
	private List<CurrentBean_old> current_lt = new ArrayList<CurrentBean_old>();
	private XListView2 dongtai_listview;
	private Dialog dialog;
	private Context con;
	/**
	 * Page count reported by the last parsed response, including one whose status is not 1;
	 * loadMore and setPullUpable compare current_page against it.
	 */
	private int page = 1;
	/**
	 * Last page requested; both response handlers roll it back by one after a failed page above 1.
	 */
	private int current_page = 1;
	private RecentNewsAdapter adapter;
	private JSONObject dongtai_json;
	private Handler mHandler;
	private String username = "";
	private LayoutInflater inflater;
	private ACache mCache;
	private LinearLayout head_ll;
	/**
	 * Counters arrive as strings, so loadData's Integer.parseInt throws on non-numeric text;
	 * loadData caps values over 99 to "99", while addlistData passes the response values to the
	 * adapter as received.
	 */
	private String custom_num, business_num, log_num;
	private int dongtai_status;
	private Bitmap headBmp;
	private LinearLayout show_left_button1, dynamic_ll;
	private String dongtai_rolename,dongtai_username,dongtai_departname;
	/**
	 * Null until the binding completes and again after a disconnect; MoreWindow receives whatever
	 * value this holds at the first click on the more button.
	 */
	private MyCrmService service = null;
	private PullToRefreshLayout refreshLayout_dynamic_ll;

	/**
	 * The binder is cast to MyCrmService.DataBinder; if getting the service throws, the stack
	 * trace is printed and service keeps its previous value.
	 */
	private android.content.ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			service = null;
		}

		@Override
		public void onServiceConnected(ComponentName arg0, IBinder binder) {
			try {
				service = ((MyCrmService.DataBinder) binder).getService();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};
	public DynamicIndexFragment() {
	}
	
	/**
	 * The cache set here is only assigned in this constructor and is passed to the header
	 * colouring in exchengeTitle.
	 */
	public DynamicIndexFragment(Context con) {
		this.con = con;
		inflater = LayoutInflater.from(con);
		this.width = width;
		mCache = ACache.get(con);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		con = getActivity();
		Intent service = new Intent();
		service.setClass(getActivity(), MyCrmService.class);
		getActivity().bindService(service, conn, Context.BIND_AUTO_CREATE);
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.dongtai_content, container, false);
		return rootView;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Together with onTouch, which returns true, every touch on the root view is consumed here
		// instead of reaching views behind the fragment.
		view.setOnTouchListener(this);
		super.onViewCreated(view, savedInstanceState);
	}

	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// findview must run first because listener attaches to refreshLayout_dynamic_ll and more,
		// which findview looks up.
		findview(rootView);
		listener();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	private void findview(View rootView) {
		// The dialog is shown before the first request and is dismissed by stopAction or
		// RequestSuccess when a reply comes.
		dialog = OtherStatic.createLoadingDialogBlack(getActivity(), "正在加载，请稍等...");
		dialog.setCanceledOnTouchOutside(true);
		dynamic_ll = (LinearLayout) rootView.findViewById(R.id.dynamic_ll);
		refreshLayout_dynamic_ll = (PullToRefreshLayout) rootView.findViewById(R.id.refreshLayout_dynamic_ll);
		head_ll = (LinearLayout) rootView.findViewById(R.id.conent_title_relay);
		menu = (ImageView) rootView.findViewById(R.id.dongtai_iv);
		more = (ImageView) rootView.findViewById(R.id.show_right_button);
		title = (TextView) rootView.findViewById(R.id.main_titles);
		// Needs head_ll, menu, title and more, which are all looked up above.
		exchengeTitle();
		show_left_button1 = (LinearLayout) rootView.findViewById(R.id.show_left_button);
		show_left_button1.setVisibility(View.INVISIBLE);
		dongtai_listview = (XListView2) rootView.findViewById(R.id.dynamic_ListView);
		dongtai_listview.setDivider(null);
		// loadData creates the adapter over the still-empty list before the request, so the reply
		// has an adapter to notify.
		dialog.show();
		loadData();
		Map<String, String> params = new HashMap<String, String>();
		params.put("p", "1");
		// First page with request code 1; this fragment is the callback, so the reply arrives in
		// RequestSuccess or RequestFailure.
		HttpUtils.FH_POST(Urls.getQian() + "m=Index&a=home", params,OtherStatic.getSession_id(), 1, this);
	}

	private void loadData() {
		username = PreferencesUtils.getString(con, "user_name");
		// On the first call all three counters are still null and are skipped; on a later call,
		// "150" would become "99".
		if (custom_num != null && Integer.parseInt(custom_num) > 99) {
			custom_num = "99";
		}
		if (business_num != null && Integer.parseInt(business_num) > 99) {
			business_num = "99";
		}
		if (log_num != null && Integer.parseInt(log_num) > 99) {
			log_num = "99";
		}
		FragmentManager manager = getFragmentManager();
		adapter = new RecentNewsAdapter(con, dongtai_lt,
				dongtai_listview, dongtai_username, dongtai_departname, dongtai_rolename, custom_num,business_num, log_num, headBmp, manager);
		dongtai_listview.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		String uname = PreferencesUtils.getString(getActivity(), "user_name");	
		// Reload only when a different user name is stored than the one last shown. An empty or
		// unset username means nothing has been shown yet.
		if (username != null && !username.equals(uname) && !username.equals("")) {
			// Emptying the list and resetting to page 1 makes addlistData replace rather than
			// append when the reply arrives.
			dongtai_lt.clear();
			current_page = 1;
			Map<String, String> params = new HashMap<String, String>();
			params.put("p", "1");
			HttpUtils.FH_POST(Urls.getQian() + "m=Index&a=home", params,OtherStatic.getSession_id(), 1, this);
		}
		adapter.notifyDataSetChanged();
		super.onResume();
	}

	/**
	 * Called on the main thread for each posted ChengeThemColor, so a theme change repaints the
	 * title bar while the fragment is registered.
	 */
	public void onEventMainThread(ChengeThemColor event) {
		exchengeTitle();
	}

	public void exchengeTitle() {
		OtherStatic.ChangeHeadColor2(con, mCache, head_ll, menu, title, more);
	}

	private void listener() {
		refreshLayout_dynamic_ll.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				refresh();
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				loadMore();
			}
		});
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showMoreWindow(arg0);
			}
		});
	}

	MoreWindow mMoreWindow;

	/**
	 * The window is built once and reused, so it keeps the service reference it received at
	 * creation.
	 */
	private void showMoreWindow(View view) {
		if (mMoreWindow == null) {
			mMoreWindow = new MoreWindow(getActivity(), service);
            mMoreWindow.init();
		}
        mMoreWindow.showMoreWindow(view,100);
	}

	/**
	 * Sends p as the page number to the base URL plus the given path; every caller passes request
	 * code 1.
	 */
	private void requestMothed(String url, int requesttype, int currpage) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("p", "" + currpage);
		HttpUtils.FH_POST(Urls.getQian() + url, params, OtherStatic.getSession_id(), requesttype, this);
	}
	
	/**
	 * Resetting to 1 makes addlistData clear the list before adding the fresh first page.
	 */
	private void refresh() {
		current_page = 1;
		requestMothed("m=Index&a=home", 1, current_page);
	}
	
	/**
	 * With page 3 and current_page 3, current_page becomes 4, the toast shows, no request is sent,
	 * and current_page stays at 4 until refresh resets it.
	 */
	private void loadMore() {
		current_page++;
		if (current_page > page) {
			Toast.makeText(con, "数据加载完毕！", Toast.LENGTH_SHORT).show();
		} else {
			requestMothed("m=Index&a=home", 1, current_page);
		}
	}

	@Override
	public void RequestSuccess(Object t, int RequestCode) {
		stopAction(PullToRefreshLayout.SUCCEED);
		CurrentBean_old bean;
		Gson gson = new Gson();
		CurrentGsonBean_old curBean = gson.fromJson(t.toString(),CurrentGsonBean_old.class);
		dongtai_status = curBean.getStatus();
		page = curBean.getPage();
		if (dongtai_status == 1) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			CurrentGsonBean_old.user user = curBean.getUser();
			dongtai_rolename = user.getRole_name();
			dongtai_departname = user.getDepartment_name();
			dongtai_username = user.getUser_name();
			// onResume compares the stored name against username to decide whether to reload.
			PreferencesUtils.putString(con, "user_name", dongtai_username);
			CurrentGsonBean_old.Count count = curBean.getCount();
			custom_num = count.getCustomer();
			log_num = count.getLog();
			business_num = count.getBusiness();
			List<CurrentBean_old> lt = new ArrayList<CurrentBean_old>();
			try {
				dongtai_json = new JSONObject(t.toString());
				// getJSONArray and getString throw on a missing key, and addlistData sits inside
				// this try, so one bad entry drops the whole page and only a stack trace is
				// printed.
				JSONArray jsa = dongtai_json.getJSONArray("list");
				for (int i = 0; i < jsa.length(); i++) {
					bean =new CurrentBean_old();
					JSONObject obj = jsa.optJSONObject(i);
					String id = obj.getString("id");
					String content = obj.getString("content");
					String user_name = obj.getString("user_name");
					String create_time = obj
							.getString("create_time");
					String img = obj.getString("img");
					String role_name = obj.getString("role_name");
					String type = obj.getString("type");
					String role_id = obj.getString("role_id");

					// Written once per entry, so the stored role id is the last entry's value.
					PreferencesUtils.putString(con, "role_id", role_id);

					bean.setId(id);
					bean.setContent(content);
					bean.setUser_name(user_name);
					bean.setCreate_time(create_time);
					bean.setImg(img);
					bean.setRole_name(role_name);
					bean.setType(type);
					bean.setRole_id(role_id);
					// "sign" entries carry address, customer, log, coordinates and title; every
					// other type must carry url and aname instead.
					if (type != null && type.equals("sign")) {
						String address = obj.getString("address");
						String sign_customer_name = obj
								.getString("sign_customer_name");
						String log = obj.getString("log");
						String x = obj.getString("x");
						String y = obj.getString("y");
						String sign_customer_id = obj
								.getString("sign_customer_id");
						String title = obj.getString("title");
						bean.setAddress(address);
						bean.setSign_customer_name(sign_customer_name);
						bean.setSign_customer_id(sign_customer_id);
						bean.setLog(log);
						bean.setX(x);
						bean.setY(y);
						bean.setTitle(title);
					} else {
						String url = obj.getString("url");
						String aname = obj.getString("aname");
						bean.setUrl(url);
						bean.setAname(aname);
					}

					lt.add(bean);
				}
				addlistData(lt);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// The page asked for did not come, so a later pull-up asks for it again.
			if (current_page > 1) {
				current_page--;
			}
			Toast.makeText(con, "加载失败!", Toast.LENGTH_LONG).show();
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
	
	/**
	 * Page 1 replaces the list and later pages append; the header fields parsed from the same
	 * response are pushed to the adapter before it is redrawn.
	 */
	synchronized void addlistData(List<CurrentBean_old> lt) {
		if (current_page == 1) {
			dongtai_lt.clear();
		}
		dongtai_lt.addAll(lt);
		adapter.chengeHead(dongtai_username, dongtai_rolename,
				dongtai_departname, custom_num, business_num, log_num);
		adapter.notifyDataSetChanged();
		switchList();
	}
	
	/**
	 * With currpage 2 and pageSize 2, pull-up is turned off; with currpage 1 and pageSize 2, it
	 * stays on.
	 */
	private void setPullUpable(int currpage,int pageSize){
		if(currpage>=pageSize){
			dongtai_listview.setCanPullUp(false);
		}else{
			dongtai_listview.setCanPullUp(true);
		}
	}
	
	/**
	 * The pull-up state is set from the page counters, then an empty adapter swaps the list for
	 * the dynamic_ll view, and a non-empty one swaps back.
	 */
	private synchronized void switchList() {
		current_lt.clear();
		setPullUpable(current_page, page);
		current_lt.addAll(dongtai_lt);
		adapter.notifyDataSetChanged();
		if (adapter.getCount() == 0) {
			dongtai_listview.setVisibility(View.INVISIBLE);
			dynamic_ll.setVisibility(View.VISIBLE);
		} else {
			dynamic_ll.setVisibility(View.GONE);
			dongtai_listview.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onDestroy() {
		// This pairs with the bindService and register calls in onCreate.
		getActivity().unbindService(conn);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	/**
	 * result is 0 for success and 1 for failure. Both finish calls receive it, so whichever gesture
	 * is active is ended.
	 */
	private void stopAction(int result){
		// Any reply, success or failure, ends the first-load dialog here.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		refreshLayout_dynamic_ll.loadmoreFinish(result);
        refreshLayout_dynamic_ll.refreshFinish(result);
	}

	@Override
	public void RequestFailure(int errorNo, String strMsg, int RequestCode) {
		// Rolling back keeps a later pull-up aimed at the page that failed; page 1 is never taken
		// below 1.
		stopAction(PullToRefreshLayout.FAIL);
		if (current_page > 1) {
			current_page--;
		}
	}
	
	
}
