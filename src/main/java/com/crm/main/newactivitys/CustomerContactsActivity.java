/*
 * Shows a paged list of contacts loaded from the server, optionally narrowed to one customer or
 * business passed in the launching intent. onCreate binds the views, builds the adapter over
 * ccontact_list and sends the first page request. Pull-to-refresh and load-more call RequestMethod
 * with request code 1 to replace the list or 2 to append to it. The HttpUtils callback passes each
 * answer to RequestSuccess or RequestFailure, which normally end in stopAction. All these paths
 * share current_ccontact_page and total_ccontact_pages, and the list reloads from page 1 when a
 * child screen returns RESULT_OK or an EventBus message reports a contact edit.
 */
package com.crm.main.newactivitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crm.adapter.CustomerContactsAdapter;
import com.crm.dialog.ContactsS_Dialog;
import com.crm.dialog.SearchDialog;
import com.crm.entity.CurrentBean;
import com.crm.entity.CustomerContactsBean;
import com.crm.eventbus.DestoryActivityPage;
import com.crm.listview.PullToRefreshLayout;
import com.crm.listview.XListView2;
import com.crm.util.ACache;
import com.crm.util.HttpUtils;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.crm.util.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kkrote.crm.R;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关联人列表
 *
 */
public class CustomerContactsActivity extends FragmentActivity implements
		HttpUtils.RequestCallback {
	private Context context;
	/**
	 * Handed to the adapter at creation; RequestSuccess clears or extends this same list, and
	 * stopAction then calls notifyDataSetChanged.
	 */
	private List<CustomerContactsBean.CcontactsBean.CcontactsItem> ccontact_list = new ArrayList<CustomerContactsBean.CcontactsBean.CcontactsItem>();
	private XListView2 contactss_listView; // 列表
	private JSONObject contacts_json; // 返回数据
	private int id;
	/**
	 * Starts at 1. loadMore raises it before asking, RequestFailure lowers it again after a failed
	 * code 2 request, and refersh resets it.
	 */
	private int current_ccontact_page = 1; // 联系人的当前页号
	/**
	 * Set from data.page on each successful answer and 0 until then, so a loadMore before the
	 * first success only shows the end-of-data toast.
	 */
	private int total_ccontact_pages; // 联系人的总页数
	private PullToRefreshLayout refreshLayout;
	/**
	 * Read from the "b" extra and forwarded to the add screen; it stays null when the extras are
	 * missing.
	 */
	private CurrentBean bean = null;
	// 需要网络地址
	private String myurl = "m=contacts&a=index";
	/**
	 * Shown before the first request and dismissed by RequestSuccess once a body parses, or by
	 * stopAction.
	 */
	private Dialog mSaveDialog;
	// 头部颜色修改
	private ACache mCache;
	private LinearLayout contactss_head_ll;
	private LinearLayout contactss_back_ll;

	private ImageView contactss_back_iv;
	private ImageView contactss_search_iv;
	private ImageView contactss_add_iv;
	private TextView contactss_title_tv;
	// 如果从别的地方进来的标志
	private String from_detail = null;

	// 搜索
	SearchDialog sDialog = null;

	// 查看权限
	private LinearLayout nopermission_view1;

	/**
	 * The order matters: the layout must be set before the views are looked up, and mSaveDialog
	 * and mCache must exist before findViewById, which shows the dialog and colours the header
	 * from the cache. The EventBus registration here is paired with the unregister call in
	 * onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_contacts);
		MyApplication.initWindow(CustomerContactsActivity.this);
		setTheme(R.style.ActionSheetStyleIOS7);
		EventBus.getDefault().register(this);
		context = this;
		mSaveDialog = OtherStatic.createLoadingDialog(context, "正在加载数据...");
		mCache = ACache.get(context);
		findViewById();
		initListener();
	}

	private CustomerContactsAdapter adapter;

	/**
	 * Besides finding views, this colours the header, attaches the adapter, reads the launch
	 * extras and sends the first request.
	 */
	private void findViewById() {
		contactss_back_ll = (LinearLayout) findViewById(R.id.contactss_back_ll);
		nopermission_view1 = (LinearLayout) findViewById(R.id.nopermission_view1);
		contactss_listView = (XListView2) findViewById(R.id.refreshlistview);
		contactss_head_ll = (LinearLayout) findViewById(R.id.contactss_head_ll);

		contactss_back_iv = (ImageView) findViewById(R.id.contactss_back_iv);
		contactss_search_iv = (ImageView) findViewById(R.id.contactss_search_iv);
		contactss_add_iv = (ImageView) findViewById(R.id.contactss_add_iv);
		contactss_title_tv = (TextView) findViewById(R.id.contactss_title_tv);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
		
		OtherStatic.ChangeHeadColorCompact(context, mCache, contactss_head_ll,
				contactss_back_iv, contactss_title_tv, contactss_search_iv,
				contactss_add_iv);

		adapter = new CustomerContactsAdapter(context, ccontact_list,getSupportFragmentManager());
		contactss_listView.setAdapter(adapter);

		// 动画开始
		mSaveDialog.show();
		// 获取传递过来的数据
		try {
			// Any failure here, such as a missing extras bundle, is caught below and leaves bean
			// null and the URL unfiltered.
			bean = (CurrentBean) getIntent().getExtras().getSerializable("b");
			from_detail = getIntent().getStringExtra("from_detail");
			// The list is filtered only when a bean and from_detail are both present. Type 3
			// appends customer_id and type 4 appends business_id; for example, type 3 with id 7
			// gives "m=contacts&a=index&customer_id=7". Any other type keeps the plain URL.
			if (bean != null && from_detail != null) {
				contactss_search_iv.setVisibility(View.INVISIBLE);
				contactss_title_tv.setText("相关联系人");
				contactss_search_iv.setVisibility(View.GONE);

				if (bean.getType() == 3) {
					myurl += "&customer_id=" + bean.getId();
				}
				if (bean.getType() == 4) {
					myurl += "&business_id=" + bean.getId();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// 进入请求网络
		RequestMethod(myurl, 1, current_ccontact_page);

	}

	private void initListener() {
		contactss_back_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomerContactsActivity.this.finish();
			}
		});

		// Opens the add screen with the current bean under "b". Because onActivityResult does not
		// check the request code, a RESULT_OK from that screen reloads page 1.
		contactss_add_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CustomerContactsActivity.this,
						CustomerContactAddActivity2.class);
				intent.putExtra("flag", "add");
				Bundle b = new Bundle();
				b.putSerializable("b", bean);
				intent.putExtras(b);
				intent.putExtra("flag", "add");
				startActivityForResult(intent, 1);
			}
		});

		// 设置刷新
		refreshLayout
				.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
						refersh();
					}

					@Override
					public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
						loadMore();
					}
				});

		// Passes the tapped item under "b" to the detail screen; a RESULT_OK on return reloads the
		// list.
		contactss_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(CustomerContactsActivity.this,
						CustomerContactDetailActivity.class);
				CustomerContactsBean.CcontactsBean.CcontactsItem item = adapter.getItem(position);
				Bundle b = new Bundle();
				b.putSerializable("b", item);
				intent.putExtras(b);
				startActivityForResult(intent, 1);
			}

		});

		contactss_search_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Search();

			}
		});
	}

	

	/**
	 * Each tap shows a new search dialog under the tag "searcher".
	 */
	private void Search() {
		sDialog = null;
		sDialog = new ContactsS_Dialog();
		sDialog.show(getSupportFragmentManager(), "searcher");
	}

	/**
	 * Posts the page number as "p", with the session id, to Urls.getQian() plus url. The
	 * requestcode comes back in the callback, where 1 clears the list before adding and any other
	 * code appends.
	 */
	public void RequestMethod(String url, int requestcode, int curpage) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("p", curpage + "");
		HttpUtils.FH_POST(Urls.getQian() + url, params,
				OtherStatic.getSession_id(), requestcode, this);
	}

	protected void refersh() {
		current_ccontact_page = 1;
		RequestMethod(myurl, 1, current_ccontact_page);
	}

	/**
	 * The page is raised first. With 3 pages in total, page 2 becomes 3 and is requested. Page 3
	 * becomes 4, which only shows the toast, and the counter stays past the total until refersh
	 * resets it.
	 */
	protected void loadMore() {
		current_ccontact_page++;
		if (current_ccontact_page <= total_ccontact_pages) {
			RequestMethod(myurl, 2, current_ccontact_page);
		} else {
			// 没有数据
			Toast.makeText(context, "数据加载完毕", Toast.LENGTH_LONG).show();
			stopAction(PullToRefreshLayout.FAIL);
		}
	}

	/**
	 * Status 1 carries data, -2 means the user may not view the list, and any other status carries
	 * an error message in "info".
	 */
	@Override
	public void RequestSuccess(Object response, int RequestCode) {
		try {
			contacts_json = new JSONObject(response.toString());
			if (contacts_json != null && !contacts_json.equals("")) {

				// 请求结束
				mSaveDialog.dismiss();
				int status = contacts_json.getInt("status");
				// 成功
				if (status == 1) {
					JSONObject data = contacts_json.getJSONObject("data");
					// 联系人
					JSONArray lt = data.getJSONArray("list");

					// 总页数
					total_ccontact_pages = data.getInt("page");
					Gson gson = new Gson();

					// 获取权限
					int permiss = data.getJSONObject("permission_list").getInt(
							"add");
					initPermission(permiss);

					List<CustomerContactsBean.CcontactsBean.CcontactsItem> list = gson.fromJson(lt.toString(),
							new TypeToken<List<CustomerContactsBean.CcontactsBean.CcontactsItem>>() {
							}.getType());
					// 清空并加入刷新
					if (RequestCode == 1) {
						ccontact_list.clear();
					}
					ccontact_list.addAll(list);
					stopAction(PullToRefreshLayout.SUCCEED);
				} else if (status == -2) {
					stopAction(PullToRefreshLayout.FAIL);
					// Swaps the list area for the no-permission view.
					nopermission_view1.setVisibility(View.VISIBLE);
					refreshLayout.setVisibility(View.GONE);
				} else {

					Toast.makeText(context, contacts_json.getString("info"),
							Toast.LENGTH_LONG).show();
					stopAction(PullToRefreshLayout.FAIL);

				}
			} else {
				stopAction(PullToRefreshLayout.FAIL);
				Toast.makeText(context, "没有数据", Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			// Malformed JSON or a missing key ends the load as a failure, with no message to the
			// user.
			e.printStackTrace();
			stopAction(PullToRefreshLayout.FAIL);
		}
	}

	private void initPermission(int permiss) {
		if (permiss == 1) {
			contactss_add_iv.setVisibility(View.VISIBLE);

		} else {
			contactss_add_iv.setVisibility(View.GONE);
		}

	}

	/**
	 * result is 0 after a successful load and 1 otherwise. It is passed to the list along with both
	 * page counters.
	 */
	private void stopAction(int result) {
		// The isShowing check lets this run safely after RequestSuccess has already dismissed the
		// dialog.
		if (mSaveDialog != null && mSaveDialog.isShowing()) {
			mSaveDialog.dismiss();
		}
		adapter.notifyDataSetChanged();

		// The list view reads the page counters as they are at this moment, which is why
		// RequestFailure restores the page before calling this method.
		contactss_listView.notifiState(current_ccontact_page,
				total_ccontact_pages, result);
	}

	@Override
	public void RequestFailure(int errorNo, String strMsg, int RequestCode) {
		Toast.makeText(CustomerContactsActivity.this, "数据访问异常", Toast.LENGTH_LONG).show();
		// A page raised by loadMore (code 2) goes back, so the next pull asks for it again.
		if (RequestCode == 2) current_ccontact_page--;
		stopAction(PullToRefreshLayout.FAIL);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			refersh();
		}
	}

	/**
	 * EventBus calls this on the main thread for each DestoryActivityPage post; only the text
	 * "ContactEditSuccess" reloads page 1.
	 */
	public void onEventMainThread(DestoryActivityPage msg) {
		if (msg.getMsg().equals("ContactEditSuccess")) {
			refersh();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
