/*
 * Shows one status bucket of tasks, either those given to the user or those the user created, as a
 * paged list with pull-to-refresh, search and a detail screen. onCreate builds the query from the
 * "flag" and "which" extras. RequestDataFormServer then fetches a page, and the HttpUtils
 * callbacks parse it with Gson into TaskList and update tasklist, the adapter and the page
 * counters. currentpage and totalpage are shared between the refresh handlers and the callbacks.
 * The activity stays registered with EventBus from onCreate to onDestroy, so events sent from the
 * task detail page can make it reload from page 1.
 */
package com.crm.versionupdateactivitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crm.adapter.TaskAdapter;
import com.crm.dialog.TaskS_Dialog1;
import com.crm.entity.TaskEntity;
import com.crm.entity.TaskList;
import com.crm.eventbus.UpdateDataEvent;
import com.crm.listview.PullToRefreshLayout;
import com.crm.listview.XListView2;
import com.crm.util.ACache;
import com.crm.util.HttpUtils;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.crm.util.Urls;
import com.google.gson.Gson;
import com.kkrote.crm.R;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: TaskKindListActivity.java
 * @Description: 任务按类别分类点击后的详细列表
 */
public class TaskKindListActivity extends FragmentActivity implements HttpUtils.RequestCallback {
	private Dialog loading;
	private ACache mCache;
	private ImageView taskkind_back_iv, taskkind_search_iv;
	private LinearLayout taskkind_back_ll, taskkind_head_ll;
	private LinearLayout nomessage_view, taskkind_search_ll;
	private TextView taskkind_title_tv;
	private Context context;
	private TaskAdapter adapter;
	private PullToRefreshLayout refreshLayout;
	private XListView2 refreshlistview;
	private int currentpage = 1;
	/**
	 * Stays 0 until a reply brings a non-empty list; until then every pull-up only shows the
	 * end-of-data toast, because 1 < 0 is false.
	 */
	private int totalpage;
	/**
	 * Collects rows across pages; each new TaskAdapter is built over this same list.
	 */
	private List<TaskEntity> tasklist = new ArrayList<TaskEntity>();
	/**
	 * Built by initRequestUrl and also handed to TaskS_Dialog1 when search is tapped.
	 */
	private String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taskkind_list);
		MyApplication.initWindow(this);
		// Paired with the unregister in onDestroy; onEventMainThread gets events only while the
		// activity is registered.
		EventBus.getDefault().register(this);
		context = this;
		mCache = ACache.get(context);
		initView();
		initListener();
		// url must be set before the first request, because the request goes to Urls.getQian()
		// plus url.
		initRequestUrl();
		RequestDataFormServer(currentpage);
	}

	/**
	 * Sends the page as the "p" field with the session ID and request code 1; the result arrives
	 * in RequestSuccess or RequestFailure.
	 */
	private void RequestDataFormServer(int RequestPage) {
		Map<String, String> mp = new HashMap<String, String>();
		mp.put("p", RequestPage + "");
		HttpUtils.FH_POST(Urls.getQian() + url, mp, OtherStatic.getSession_id(), 1, this);
	}

	private void initView() {
		taskkind_back_iv = (ImageView) findViewById(R.id.taskkind_back_iv);
		taskkind_back_ll = (LinearLayout) findViewById(R.id.taskkind_back_ll);
		taskkind_title_tv = (TextView) findViewById(R.id.taskkind_title_tv);
		taskkind_search_iv = (ImageView) findViewById(R.id.taskkind_search_iv);
		taskkind_search_ll = (LinearLayout) findViewById(R.id.taskkind_search_ll);
		taskkind_head_ll = (LinearLayout) findViewById(R.id.taskkind_head_ll);
		nomessage_view = (LinearLayout) findViewById(R.id.nomessage_view_kind);
		refreshlistview = (XListView2) findViewById(R.id.refreshlistview);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
		OtherStatic.ChangeHeadColorContactCustomer(context, mCache, taskkind_head_ll, taskkind_back_iv, taskkind_title_tv,
				taskkind_search_iv);
		loading = OtherStatic.createLoadingDialog(context, "正在加载数据...");
		loading.show();
	}

	/*
	 * 初始化请求地址
	 */
	private void initRequestUrl() {
		String which = getIntent().getStringExtra("which");
		// A missing flag defaults to 1 (ab=me); any other value gives ab=create. "which" maps unstart,
		// delayed, doing and finished to s1 through s4, and any other value to closed.
		int flag = getIntent().getIntExtra("flag", 1);// flag=1是我的任务，2是我下达的任务
		Log.d("flag", flag + "");
		// Example: flag 2 with which "doing" gives m=task&a=index&by=s3&ab=create.
		if (flag == 1) {
			if (which.equals("unstart")) {
				url = "m=task&a=index&by=s1&ab=me";
			} else if (which.equals("delayed")) {
				url = "m=task&a=index&by=s2&ab=me";
			} else if (which.equals("doing")) {
				url = "m=task&a=index&by=s3&ab=me";
			} else if (which.equals("finished")) {
				url = "m=task&a=index&by=s4&ab=me";
			} else {
				url = "m=task&a=index&by=closed&ab=me";
			}
		} else {
			if (which.equals("unstart")) {
				url = "m=task&a=index&by=s1&ab=create";
			} else if (which.equals("delayed")) {
				url = "m=task&a=index&by=s2&ab=create";
			} else if (which.equals("doing")) {
				url = "m=task&a=index&by=s3&ab=create";
			} else if (which.equals("finished")) {
				url = "m=task&a=index&by=s4&ab=create";
			} else {
				url = "m=task&a=index&by=closed&ab=create";
			}
		}
	}

	private void initListener() {
		taskkind_back_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		taskkind_search_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is given the current query string, not the loaded rows.
				TaskS_Dialog1 ds = new TaskS_Dialog1(url);
				ds.show(getSupportFragmentManager(), "task");
			}
		});
		refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				refreshData();
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				loadMoreData();
			}
		});
		refreshlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				Intent intent = new Intent(TaskKindListActivity.this, TaskDetailNewActivity.class);
				// Rows exist only after a reply has created the adapter, so adapter is set
				// whenever a row can be tapped.
				TaskEntity entity = (TaskEntity) adapter.getItem(position);
				Bundle b = new Bundle();
				b.putSerializable("TaskEntity", entity);
				intent.putExtras(b);
				startActivity(intent);
			}
		});
	}

	/*
	 * 下拉刷新
	 */
	private void refreshData() {
		currentpage = 1;
		RequestDataFormServer(currentpage);
	}

	/*
	 * 上拉加载
	 */
	private void loadMoreData() {
		// Example: with totalpage 2, the first pull-up asks for page 2 and the next only shows the
		// toast.
		if (currentpage < totalpage) {
			currentpage++;
			RequestDataFormServer(currentpage);
		} else {
			Toast.makeText(context, "数据加载完毕", Toast.LENGTH_SHORT).show();
			stopAction(PullToRefreshLayout.SUCCEED);
		}
	}

	@Override
	public void RequestSuccess(Object t, int RequestCode) {
		// The spinners and dialog are stopped before parsing, so a malformed body still ends the
		// loading state.
		stopAction(PullToRefreshLayout.SUCCEED);
		loading.dismiss();
		try {
			JSONObject json = new JSONObject(t.toString());
			int status = json.getInt("status");
			if (status == 1) {
				Gson g = new Gson();
				TaskList tl = g.fromJson(json.getString("data"), TaskList.class);
				// Page 1 (first load, refresh) replaces the rows; a later page adds to them.
				if (currentpage == 1) {
					tasklist.clear();
				}
				// An empty list shows the empty view in place of the list and leaves totalpage
				// unchanged.
				if (tl.getList().size() == 0 || tl.getList().equals("")) {
					nomessage_view.setVisibility(View.VISIBLE);
					refreshLayout.setVisibility(View.GONE);
				} else {
					refreshLayout.setVisibility(View.VISIBLE);
					nomessage_view.setVisibility(View.GONE);
					totalpage = tl.getPage();
					tasklist.addAll(tl.getList());
					// A new adapter is made over the accumulated list each time. Example: page 1
					// with 10 tasks and then page 2 with 10 gives 20 rows.
					adapter = new TaskAdapter(context, tasklist);
					refreshlistview.setAdapter(adapter);
					
					adapter.notifyDataSetChanged();
				}
			} else {
				// Any other status shows the server's "info" text and keeps the current rows.
				Toast.makeText(context, json.getString("info"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void stopAction(int result) {
		refreshLayout.loadmoreFinish(result);
		refreshLayout.refreshFinish(result);
	}

	@Override
	public void RequestFailure(int errorNo, String strMsg, int RequestCode) {
		stopAction(PullToRefreshLayout.FAIL);
		loading.dismiss();
		// A failed load-more's page is asked for again by the next pull-up.
		if (currentpage > 1) {
			currentpage--;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * @Description: 从任务详情页面传递过来刷新数据，刷新页面
	 */
	public void onEventMainThread(UpdateDataEvent msg) {
		// Each of these three messages reloads from page 1; the rows are replaced when the reply
		// arrives, because currentpage is then 1.
		if (msg.getUmsg().equals("task_detail") || msg.getUmsg().equals("task_detail_finish")
				|| msg.getUmsg().equals("progress_wan")) {
			refreshData();
			adapter.notifyDataSetChanged();
		}
	}
}
