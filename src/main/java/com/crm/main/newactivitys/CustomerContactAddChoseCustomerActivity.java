/*
 * Shows a server-fetched list of customers, or of contacts, and returns the row the user taps to
 * the calling screen as an activity result. initview reads the launch extras, decides the mode
 * from the field of the passed Data, and sends the first request through requestMothed. Each
 * response comes back through RequestSuccess or RequestFailure, and its request code picks the
 * target: 1 fills the main list through addData, and 2 fills the search dialog's list through
 * addDataSearch. flag, iscontacts and the two page counters are shared state that refresh and
 * loadMore read to rebuild the next request.
 */
package com.crm.main.newactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crm.adapter.ContactChoseCustomerAdapter;
import com.crm.entity.CurrentBean;
import com.crm.entity.CustomerContactAddChoseCustomerBean;
import com.crm.entity.Data;
import com.crm.listview.XListView;
import com.crm.mvp.presenter.Universal_AddDetail_Presenter;
import com.crm.util.ACache;
import com.crm.util.HttpUtils;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.crm.util.PreferencesUtils;
import com.crm.util.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kkrote.crm.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过该类选择客户或联系人
 *
 */


public class CustomerContactAddChoseCustomerActivity extends Activity implements HttpUtils.RequestCallback {
	private ImageView back_iv;
	private TextView title_content_tv;
	private LinearLayout back_ll,head_ll,nomessage_ll,havemessage_ll;
	private LinearLayout ccontact_add_search_ll;
	private TextView ccontact_add_save_tv;
	private ImageView   ccontact_add_search_iv;
	private ACache mCache;
	//选择客户的列表
	private XListView listview;
	private XListView search_listview;
    private LinearLayout layout_myview;
	//列表
	private ContactChoseCustomerAdapter adapter;
	private ContactChoseCustomerAdapter search_adapter;
    /**
     * Holds the most recently parsed response and is overwritten by every RequestSuccess call.
     */
    private JSONObject customer_list_json;
	private CurrentBean bean;
	private String  customer_id;
	private String  customer_id1;
	private Universal_AddDetail_Presenter presenter;

	private Context context;
	private Dialog loading;
	/**
	 * 这个是选择客户列表的数据集
	 */
    private List<CustomerContactAddChoseCustomerBean.CustomerListForContactBean.Alist > cusotmer_chose_list=new ArrayList<>();
	/**
	 * Replaced in full by each addData call, so it only ever holds the items of the latest
	 * main-list response.
	 */
	private List<CustomerContactAddChoseCustomerBean.CustomerListForContactBean.Alist > current_chose_list=new ArrayList<>();
	private List<CustomerContactAddChoseCustomerBean.CustomerListForContactBean.Alist > search_list=new ArrayList<>();
	/**
	 * Taken from the response's "page" value, and only for request code 1 outside contacts mode;
	 * loadMore compares current_page against it.
	 */
	private int total_page;
	private int search_total_page;
	/**
	 * Starts at 1, and the first request sends no "p", so addData treats that first response as
	 * page 1 and replaces the list.
	 */
	private int current_page=1;
	private int current_search_page=1;

	/**
	 * 过来的这条信息各种属性综合体
	 */
	private Data data;
	/**
	 * Overwritten in initview by the "group" extra, which defaults to 0 when absent, and sent back
	 * unchanged in the result.
	 */
	private int group = -1;
	private int child = 0;
	private EditText search_edit;
	private Button   search_bt;
	private Dialog ad;
	private View contentView;
	/**
	 * flag标记，用于判断是对查询之后的客户进行刷新，还是对所有客户进行刷新
	 */
	private int flag=0;
	private String title;
	/**
	 * Set only in initview. It picks the endpoint in requestMothed and turns off paging in
	 * RequestSuccess and loadMore.
	 */
	private boolean iscontacts=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_add_chose_customer);
		MyApplication.initWindow(this);

		context=this;
		mCache = ACache.get(context);

		// Shown before the first request and dismissed by RequestSuccess or RequestFailure,
		// whichever answers.
		loading = OtherStatic.createLoadingDialog(context, "正在查询数据...");
		loading.show();

		initview();
		listener();

	}

	private void initview() {
		back_ll=(LinearLayout) findViewById(R.id.ccontact_addcontentet_back_ll);
		head_ll=(LinearLayout) findViewById(R.id.ccontact_addcontent_head_ll);
		nomessage_ll=(LinearLayout)this.findViewById(R.id.nomessage_view);
		title_content_tv=(TextView)findViewById(R.id.ccontact_addcontent_title_tv);
		ccontact_add_search_ll=(LinearLayout) findViewById(R.id.ccontact_add_search_ll);
		ccontact_add_save_tv=(TextView)findViewById(R.id.ccontact_add_save_tv);
		/**
		 * 搜索按钮
		 */
		ccontact_add_search_iv=(ImageView) findViewById(R.id.ccontact_add_search_iv);


		/**
		 * 返回按钮
		 */
		back_iv=(ImageView)findViewById(R.id.ccontact_addcontentet_back_iv);

		/**
		 * 选择客户的主列表
		 */
		listview=(XListView) findViewById(R.id.customerlist_ListView);

		/**
		 * 禁用上拉加载更多功能
		 */
		listview.setPullLoadEnable(false);

		customer_id=PreferencesUtils.getString(context,"business_customer_id");
		customer_id1=PreferencesUtils.getString(context,"customer_id_contact");

		// The launching intent must carry extras holding "b" and "data", because both are
		// dereferenced without null checks further down.
		bean=(CurrentBean)getIntent().getExtras().getSerializable("b");
		OtherStatic.ChangeHeadColorContactCustomer(context, mCache,
				head_ll, back_iv,
				title_content_tv, ccontact_add_search_iv);


		Bundle extras = getIntent().getExtras();
		group=getIntent().getIntExtra("group", 0);
		child=getIntent().getIntExtra("child", 0);
		data = (Data) extras.getSerializable("data");
		title_content_tv.setText(data.getName());

		Map<String, String> params = new HashMap<String, String>();
		// A "contacts_id" field switches to contacts mode: search is hidden, the contacts endpoint
		// is used, and the id depends on bean's type. Types other than 3 or 4 send no id.
		if (data.getField().equals("contacts_id")) {
			ccontact_add_search_ll.setVisibility(View.INVISIBLE);
			iscontacts=true;
			Log.d("get vb.Type", String.valueOf(bean.getType()));
			if (bean.getType() == 3) {
				params.put("id", bean.getId());
			}
			if (bean.getType() == 4) {
				params.put("id", customer_id);
			}
		}
		// In customer mode this request carries no parameters, and the "page" value of its
		// response sets total_page.
		requestMothed(params,1);


		adapter = new ContactChoseCustomerAdapter(context, cusotmer_chose_list);


		listview.setAdapter(adapter);


	}

	/**
	 * Builds the URL from iscontacts and posts params with the current session id. Requestcode
	 * comes back unchanged in the callback, where 1 targets the main list and 2 the search list.
	 */
	private void requestMothed(Map<String,String> params ,int Requestcode) {

		String url = "" ;

		String session_id=OtherStatic.getSession_id();
		if(iscontacts){
			url = "m=contacts&a=contacts_list";
		}else {
			url = "m=customer&a=customer_list";
		}
		HttpUtils.FH_POST(Urls.getQian() + url, params, session_id, Requestcode, this);
	}

	private void listener() {
		/**
		 * 自定义的后退键
		 */
		back_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		/**
		 * listview 的刷新和加载更多的实现
		 */
		listview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				refresh();
			}

			@Override
			public void onLoadMore() {
				loadMore();
			}
		});


		/**
		 * 各个客户信息的listview点击事件 传递数据回跳转到前一页面
		 */
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The main list's click positions are offset by one, so position 1 maps to index 0
                // of cusotmer_chose_list.
                CustomerContactAddChoseCustomerBean.CustomerListForContactBean.Alist alist=cusotmer_chose_list.get(position-1);
				String content=alist.getName();
				data.setDefault_value(content);
				data.setTempdata(alist.getCustomer_id());
				JSONObject json = new JSONObject();
				try {
					json.put("ccname", alist.getContacts_name());
					json.put("ccid", alist.getContacts_id());
					data.setOther(json.toString());
				} catch (JSONException e) {
					e.printStackTrace();

				}
				// Besides Data, the result repeats the chosen customer and contact ids and the
				// contact name as plain extras.
				Intent intent = new Intent();
				Bundle b = new Bundle();
				b.putSerializable("data", data);
				intent.putExtras(b);
				intent.putExtra("group",group);
				intent.putExtra("child",child);
				intent.putExtra("customer_id",alist.getCustomer_id());
				intent.putExtra("contacts_id",alist.getContacts_id());
				intent.putExtra("contacts_name", alist.getContacts_name());
				// The chosen name goes in default_value, the customer id in tempdata, and the
				// contact name and id as JSON in other.
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		/**
		 * 查找功能
		 */
		ccontact_add_search_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				search();
			}
		});


	}
	/**
	 * 弹出搜索客户的窗体
	 */
	protected void search() {
		// Each call builds a new dialog, so search_edit, search_bt, search_listview and
		// search_adapter always point at the newest one.
		initSearchPop();

		ad.show();
		ad.setContentView(contentView);
	}

	/**
	 * Inflates the search layout into a new dialog, turns off both pull gestures on its list,
	 * wires row taps, the back key and the text and button listeners.
	 */
	private void initSearchPop() {
		contentView = LayoutInflater.from(context).inflate(R.layout.popwindow, null);
		ad = new Dialog(context,R.style.my_dialog);
		ad.setContentView(contentView);
        layout_myview=(LinearLayout)contentView.findViewById(R.id.layout_myview);
		search_edit=(EditText) contentView.findViewById(R.id.search_pop_edit);
		search_bt=(Button)contentView.findViewById(R.id.search_pop_bt);

		search_listview=(XListView)contentView.findViewById(R.id.lvNews);
		/**
		 * 禁用下拉刷新功能
		 */
		search_listview.setPullRefreshEnable(false);

		/**
		 * 禁用上拉加载更多功能
		 */
		search_listview.setPullLoadEnable(false);
		search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				position = position - 1; // lvNews, too, has its header row at position 0
				String content  = search_list.get(position).getName();
				String cusid  = search_list.get(position).getCustomer_id();
				data.setDefault_value(content);
				data.setTempdata(cusid);

				JSONObject json = new JSONObject();
				// If building the JSON fails, other keeps its earlier value and the result is
				// still returned.
				try {
					json.put("ccname", search_list.get(position).getContacts_name());
					json.put("ccid", search_list.get(position).getContacts_id());
					data.setOther(json.toString());
				} catch (JSONException e) {
					e.printStackTrace();

				}

				// Unlike the main list, this result carries only data, group and child, with no
				// separate id or name extras.
				Intent intent = new Intent();
				Bundle b = new Bundle();
				b.putSerializable("data", data);
				intent.putExtras(b);
				intent.putExtra("group",group);
				intent.putExtra("child",child);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		ad.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
				// The back key dismisses the dialog. Returning false leaves the event unconsumed,
				// so default key handling still runs.
				if(i == KeyEvent.KEYCODE_BACK){
					ad.dismiss();
				}
				return false;
			}
		});
		popListener();
	}

	private void popListener() {
		// Only the button label reacts here. With an empty field the button reads as cancel, which
		// matches the click handler's branch for empty text.
		search_edit.addTextChangedListener(new TextWatcher() {
			private String edit_str;

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
				edit_str = search_edit.getText().toString();
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
				if (charSequence.length() > 0) {
					search_bt.setText(R.string.search);
				} else {
					search_bt.setText(R.string.cancel);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});

		/**
		 * 查询按钮的点击事件：有搜索内容时进行查询，否则关闭弹窗
		 */
		search_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The check uses the raw text, but the request sends the trimmed text. Input made
				// only of spaces therefore still starts a search, with an empty name.
				if(!search_edit.getText().toString().equals("")){
					// flag 1 makes later refresh and loadMore calls work on the search results
					// instead of the full list.
					flag = 1;
					String session_id=OtherStatic.getSession_id();
					Map<String, String> params = new HashMap<String, String>();
					String url = "" ;
					params.put("name", search_edit.getText().toString().trim());
					params.put("p", "1");
					url = "m=customer&a=customer_list";
					// Request code 2 sends the response to addDataSearch, and the customer
					// endpoint is fixed here whatever the mode. The search entry is hidden in
					// contacts mode, so this branch runs only for customers.
					HttpUtils.FH_POST(Urls.getQian() + url,
							params, session_id, 2, CustomerContactAddChoseCustomerActivity.this);
					layout_myview.setBackgroundColor(Color.WHITE);
					// The dialog's list has its own adapter, which addDataSearch notifies.
					search_adapter = new ContactChoseCustomerAdapter(context, search_list);
					search_listview.setAdapter(search_adapter);
				}
				else{
					ad.dismiss();
					// Going back to flag 0 points refresh and loadMore at the full customer list
					// again.
					flag = 0;
				}
			}
		});

	}

	/**
	 * In contacts mode, both flag values resend the same id-based request with code 1. In customer
	 * mode the matching page counter goes back to 1 so the response replaces rather than appends.
	 * Search mode sends code 2 with the trimmed query.
	 */
	protected void refresh() {
		Log.d("refresh", "contact,flag = "+flag);
		if(flag == 0){
			if(iscontacts){
				Map<String, String> params = new HashMap<String, String>();
				if (bean.getType() == 3) {
					iscontacts = true;
					params.put("id", bean.getId());
				}
				if (bean.getType() == 4) {
					iscontacts = true;
					params.put("id", customer_id);
				}
				requestMothed(params,1);
			}
			if(!iscontacts){
				Map<String, String> params = new HashMap<String, String>();
				current_page = 1;
				params.put("p", ""+current_page);
				requestMothed(params,1);
			}
		}


		if(flag == 1){
			if(iscontacts){
				Map<String, String> params = new HashMap<String, String>();
				if (bean.getType() == 3) {
					iscontacts = true;
					params.put("id", bean.getId());
				}
				if (bean.getType() == 4) {
					iscontacts = true;
					params.put("id", customer_id);
				}
				requestMothed(params,1);
			}
			if(!iscontacts){
				current_search_page = 1;
				Map<String, String> params = new HashMap<String, String>();
				params.put("name",search_edit.getText().toString().trim());
				params.put("p", ""+current_search_page);
				requestMothed(params,2);
			}
		}
	}
	/**
	 * Works only outside contacts mode. It raises the page counter for the active flag and either
	 * requests that page or stops once the server's page count is passed.
	 */
	protected void loadMore() {
		if(flag == 0&&!iscontacts){
			current_page++;
			// Example: with total_page 3 and current_page at 3, the next pull makes it 4, which is
			// over 3, so a done toast shows and pull-load is turned off with no request sent.
			if (current_page > total_page) {
				Toast.makeText(context, "数据加载完毕", Toast.LENGTH_LONG).show();
				stopAction();
				listview.setPullLoadEnable(false);
			} else {
				Map<String, String> params = new HashMap<String, String>();
				params.put("p", "" + current_page);
				requestMothed(params,1);
			}
		}
		if(flag == 1&&!iscontacts){
			current_search_page++;
			if (current_search_page > search_total_page) {
				Toast.makeText(context, "数据加载完毕", Toast.LENGTH_LONG).show();
				stopAction();
				listview.setPullLoadEnable(false);
			} else {
				Map<String, String> params = new HashMap<String, String>();
				params.put("p", "" + current_search_page);
				params.put("name",search_edit.getText().toString().trim());
				requestMothed(params,2);
			}
		}
	}

	@Override
	public void RequestSuccess(Object response, int RequestCode) {

		try {
			// Dismissed first, so the loading dialog closes even when parsing below throws.
			loading.dismiss();
			customer_list_json=new JSONObject(response.toString());
			int status=customer_list_json.getInt("status");
			// Status 1 requires data.list as an array. Customer requests also require data.page,
			// or JSONException stops processing and the list stays as it was.
			if(status==1){
				JSONObject json=customer_list_json.getJSONObject("data");
				JSONArray jarr=json.getJSONArray("list");
				Gson gson=new Gson();
				List<CustomerContactAddChoseCustomerBean.CustomerListForContactBean.Alist > list1=gson.fromJson(jarr.toString(),
						new TypeToken<List<CustomerContactAddChoseCustomerBean.CustomerListForContactBean.Alist >>() {}.getType());
				if(RequestCode==1){
					if(iscontacts){
						listview.setPullLoadEnable(false);
					}else{
						total_page=json.getInt("page");
						// A single page turns off pull-load. Any other count turns it on, so the
						// main list only offers "load more" when the server reports more pages.
						if(total_page==1){
							listview.setPullLoadEnable(false);
						}else{
							listview.setPullLoadEnable(true);
					  }
					}
				 addData(list1);
				}

				if(RequestCode==2) {
					if (!iscontacts) {
						search_total_page = json.getInt("page");
						if (search_total_page == 1) {
							search_listview.setPullLoadEnable(false);
						} else {
							search_listview.setPullLoadEnable(true);

						}
						addDataSearch(list1);
					}else{
						// In contacts mode a code-2 response leaves both lists unchanged and only
						// turns off main-list paging.
						listview.setPullLoadEnable(false);
					}
				}

			}else{
				// Any other status shows the server's "info" text, and both lists keep their
				// current contents.
				Toast.makeText(context, customer_list_json.getString("info"), Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void addDataSearch(List<CustomerContactAddChoseCustomerBean.CustomerListForContactBean.Alist>list) {
		// nomessage_ll sits in the activity layout rather than in the dialog, so an empty search
		// result also shows the empty view behind the dialog.
		if(list.size() ==0){
			search_listview.setVisibility(View.GONE);
			nomessage_ll.setVisibility(View.VISIBLE);
		}else{
			search_listview.setVisibility(View.VISIBLE);
			nomessage_ll.setVisibility(View.GONE);
		}
		if (current_search_page == 1) {
			search_list.clear();
			search_list.addAll(list);
		} else {
			search_list.addAll( list);
		}
		search_list.clear();
		search_list.addAll(list);
		// search_adapter is created by the search button before its request goes out, so it exists
		// whenever a code-2 response arrives.
		search_adapter.notifyDataSetChanged();
		search_listview.stopAutoRefresh();
		search_listview.stopLoadMore();
	}
	/**
	 * 通过这种方式去将数据插入集合
	 * @param list
	 */
	private void addData(List<CustomerContactAddChoseCustomerBean.CustomerListForContactBean.Alist> list) {
		// An empty response hides the list and shows the empty view. When current_page is 1, the
		// list is also cleared.
		if (list.size() ==0){
			listview.setVisibility(View.GONE);
			nomessage_ll.setVisibility(View.VISIBLE);
		}else{
			listview.setVisibility(View.VISIBLE);
			nomessage_ll.setVisibility(View.GONE);
		}
		 // Page 1 replaces the list and later pages append. For example, after a loadMore moves
		 // current_page to 2, the 20 new rows join the existing 20 to make 40.
		 if(current_page==1){
			cusotmer_chose_list.clear();
			cusotmer_chose_list.addAll(list);
		}else{
			 cusotmer_chose_list.addAll(list);
		}
		current_chose_list.clear();
		current_chose_list.addAll(list);
		adapter.notifyDataSetChanged();
		stopAction();
	}


	/**
	 * Ends both the refresh and the load-more indicators of the main list. Success and failure
	 * both call it so neither gesture stays in a loading state.
	 */
	private void stopAction(){
		listview.stopAutoRefresh();
		listview.stopLoadMore();
	}

	@Override
	public void RequestFailure(int errorNo, String strMsg, int RequestCode) {
		Toast.makeText(context, "请求异常", Toast.LENGTH_LONG).show();
		loading.dismiss();
		// A page raised by loadMore goes back, so the next pull asks for it again.
		if (RequestCode == 1 && current_page > 1) current_page--;
		if (RequestCode == 2 && current_search_page > 1) current_search_page--;
		stopAction();
	}
}
