/*
 * Shows a paged list of customers fetched from the server and lets the user narrow it by a scope
 * menu in the title, three filter tabs, a two-level field filter and a search dialog. Each way of
 * filtering builds a SelectFlag (query suffix, parameter type, parameter) and stores it in f, and
 * RequestAll posts it with curren_page. All answers come back to RequestSuccess or RequestFailure.
 * RequestSuccess replaces or appends rows depending on the page, sets the add button from the
 * permissions, and reloads the field list that feeds the middle filter pop. Pull-to-refresh
 * repeats f from page 1, and load-more raises curren_page until it reaches all_page. An EventBus
 * string from the add screen also triggers a refresh, so registration in onCreate must stay paired
 * with unregistration in onDestroy.
 */
package com.crm.main.newactivitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.crm.adapter.CustomAdapter;
import com.crm.adapter.FieldsListAdapter;
import com.crm.adapter.KnowledgePopAdapter;
import com.crm.adapter.FieldsListSubAdapter;
import com.crm.adapter.FieldsListSubAdapter.OnSearch;
import com.crm.adapter.SelectPopAdapter;
import com.crm.dialog.CustomerS_Dialog;
import com.crm.entity.CurrentBean;
import com.crm.entity.CustomGsonBean;
import com.crm.entity.CustomGsonBean.CustomerList;
import com.crm.entity.FieldsListS;
import com.crm.entity.SelectFlag;
import com.crm.entity.ViewPermission;
import com.crm.listview.PullToRefreshLayout;
import com.crm.listview.PullToRefreshLayout.OnRefreshListener;
import com.crm.listview.XListView2;
import com.crm.util.ACache;
import com.crm.util.HttpUtils;
import com.crm.util.HttpUtils.RequestCallback;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.crm.util.PreferencesUtils;
import com.crm.util.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kkrote.crm.R;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/*主页面->客户->的客户列表界面<br/>
 * 客户列表的主界面，及其相关事件的Activity
*/
public class CustomerActivity extends FragmentActivity implements RequestCallback {

	private View contact_pop;
	private ListView contact_pop_listview;
	private ImageView customer_title_xiala;
	private LinearLayout customer_title_ll;
	private PopupWindow customer_title_pop = null;
	List<String> pop_list;
	private ListView contact_select_pop_listview;
	private LinearLayout custom_content_ll;
	private LinearLayout customer_head_ll;
	private LinearLayout customer_back_ll;
	private TextView customer_title_tv;
	private ImageView customer_search_iv;
	private ImageView customer_insert_iv;
	private ImageView customer_back_iv;
	private XListView2 customer_listview;
	/**
	 * Backing list shared with customer_adpter; initData clears it only when page 1 arrives and
	 * appends for later pages, so the adapter must keep this same instance.
	 */
	private List<CustomerList> customer_list = new ArrayList<CustomGsonBean.CustomerList>();
	private KnowledgePopAdapter cus_pop_adapter;
	/**
	 * A new PopupWindow replaces this on every seclcetPopShow call, and request() and the item
	 * listeners dismiss whichever instance is current.
	 */
	public PopupWindow customer_select_pop = null;
	private SelectPopAdapter cus_select_pop_adapter;
	private View select_pop;
	private Context con;
	private Dialog ad;
	private PullToRefreshLayout refreshLayout;
	private CustomAdapter customer_adpter;
	private ACache mCache;
	private Animation c_animation;
	private View custom_greenview;
	private LinearLayout customer_update_time_ll;
	private TextView customer_update_time_tv;
	private ImageView customer_update_time_iv;
	private View customer_select_view;
	private ImageView customer_category_iv;
	private TextView customer_category_tv;
	private LinearLayout customer_category_ll;
	private LinearLayout customer_select_conditions_ll;
	private TextView customer_select_conditions_tv;
	private ImageView customer_select_conditions_iv;
	private List<String> select_list;
	private View select_middle_pop_view;
	private ListView myListView;
	/**
	 * Left-hand entries of the middle filter pop; RequestSuccess clears and refills it from
	 * "fields_list" on every successful response, so the pop shows the latest fields.
	 */
	private List<FieldsListS> f_list = new ArrayList<FieldsListS>();
	private  FieldsListAdapter field_adatpter;
	private FieldsListSubAdapter field_sub_adapter;
	private ListView subListView;
	/**
	 * Query suffixes appended to Urls.getQian() by RequestAll; selectMethodRequest maps each tab
	 * label to exactly one of these.
	 */
	private String my_focuson="m=customer&a=index&by=focus";
	private String my_share="m=customer&a=index&by=myshare";
	private String shareto_me="m=customer&a=index&by=share";
	private String day_create="m=customer&a=index&by=today";
	private String week_create="m=customer&a=index&by=week";
	private String month_create="m=customer&a=index&by=month";
	private String lastest_create="m=customer&a=index&by=add";
	private String lastest_update="m=customer&a=index&by=update";

	/**
	 * Label last picked in the category or time tab, passed to selectMethodRequest.
	 */
	private String select="";
	/**
	 * Last request sent. refresh and loadMore repeat it, so every filter path assigns it before
	 * calling RequestAll, or paging would continue an older filter.
	 */
	private SelectFlag f=null;
	/**
	 * Page sent as "p"; raised by loadMore and reset to 1 by every new filter or refresh.
	 */
	private int curren_page=1;
	/**
	 * Page count from the last response; loadMore stops asking once curren_page reaches it.
	 */
	private int all_page=1;
	/**
	 * Given to each FieldsListSubAdapter; a search JSON it reports is sent as a type 1 request for
	 * page 1.
	 */
	private OnSearch searchlistener=new OnSearch() {
		@Override
		public void onSearchCallback(JSONObject searchJSON) {
			request(searchJSON, 1,1);
		}
	};

	/**
	 * Order matters: mCache must exist before findViewById themes the header, views must be found
	 * before listeners bind to them, and the adapter is set before the first request so initData's
	 * notifyDataSetChanged reaches a bound list. The loading dialog is closed by stopAction on
	 * success and on failure.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_content);
		
		MyApplication.initWindow(this);
		con = this;
		mCache = ACache.get(con);
		findViewById();
		onClickListeners();
		EventBus.getDefault().register(this);
		
		ad = OtherStatic.createLoadingDialog(con, "正在加载数据...");
		ad.show();
		customer_adpter = new CustomAdapter(con, customer_list);
		customer_listview.setAdapter(customer_adpter);
		// Type 0, so RequestAll sends the empty parameter under "name" for the unfiltered list.
		f=new SelectFlag("m=Customer&a=index", 0, "");
		RequestAll(f);
	}

	@Override
	protected void onDestroy() {
		// Unregisters before the activity goes away, so onEventMainThread is no longer delivered
		// to a destroyed screen.
		EventBus.getDefault().unregister(this); 
		
		super.onDestroy();
	}
	
	/**
	 * EventBus calls this on the main thread for each posted String; only the exact add-screen
	 * success string reloads page 1, and other strings are ignored.
	 */
	public void onEventMainThread(String message) {  
		if(message.equals("CustomerContactAddActivity.success")){
		refresh();}
	}  

	/**
	 * Overload with no arguments; the calls inside use the framework findViewById(int).
	 */
	private void findViewById() {
		
		customer_head_ll = (LinearLayout) findViewById(R.id.custom_conent_title_relay);
		customer_title_ll = (LinearLayout) findViewById(R.id.customer_title_ll);
		customer_back_ll = (LinearLayout) findViewById(R.id.customer_back_ll);
		custom_content_ll = (LinearLayout) findViewById(R.id.custom_content_ll);
		customer_title_tv = (TextView) findViewById(R.id.customer_title_tv);
		customer_search_iv = (ImageView) findViewById(R.id.customer_search_iv);
		customer_insert_iv = (ImageView) findViewById(R.id.customer_insert_iv);
		customer_title_xiala = (ImageView) findViewById(R.id.customer_title_xiala);
		customer_back_iv = (ImageView) findViewById(R.id.customer_iv);
		customer_listview = (XListView2) findViewById(R.id.custom_ListView);
		custom_greenview = findViewById(R.id.custom_greenview);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
		customer_select_view = findViewById(R.id.customer_select_view);
		customer_update_time_ll = (LinearLayout) findViewById(R.id.customer_update_time_ll);
		customer_select_conditions_ll = (LinearLayout) findViewById(R.id.customer_select_conditions_ll);
		customer_category_ll = (LinearLayout) findViewById(R.id.customer_category_ll);
		customer_update_time_tv = (TextView) findViewById(R.id.customer_update_time_tv);
		customer_select_conditions_tv = (TextView) findViewById(R.id.customer_select_conditions_tv);
		customer_category_tv = (TextView) findViewById(R.id.customer_category_tv);
		customer_update_time_iv = (ImageView) findViewById(R.id.customer_update_time_iv);
		customer_select_conditions_iv = (ImageView) findViewById(R.id.customer_select_conditions_iv);
		customer_category_iv = (ImageView) findViewById(R.id.customer_category_iv);
		
		// Applies the cached theme colours to the header; the three tab labels are then set to
		// black, the same idle colour popDissmissAnim restores.
		OtherStatic.ChangeHeadColorBusiness(con, mCache, customer_head_ll, customer_back_iv,
				customer_title_tv, customer_title_xiala, customer_search_iv, customer_insert_iv);
		customer_update_time_tv.setTextColor(customer_update_time_tv.getResources().getColor(R.color.black));
		customer_select_conditions_tv.setTextColor(customer_select_conditions_tv.getResources().getColor(R.color.black));
		customer_category_tv.setTextColor(customer_category_tv.getResources().getColor(R.color.black));
	
	}

	private void onClickListeners() {

		customer_back_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CustomerActivity.this.finish();
			}
		});
		// Choosing a scope replaces any tab filter, so the three tabs are reset to their default
		// labels when the scope menu is toggled.
		customer_title_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				contact_pop();
				customer_category_tv.setText("客户类型");
				customer_select_conditions_tv.setText("筛选条件");
				customer_update_time_tv.setText("创建时间");
				
			}
		});
		customer_search_iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new CustomerS_Dialog().show(getSupportFragmentManager(), "CustomerActivity");
			}
		});

		customer_insert_iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The add screen gets a CurrentBean of type 3 under key "b", the same key and type
				// the detail path uses.
				Intent intent = new Intent(CustomerActivity.this,
						CustomerContactAddActivity.class);
				Bundle b = new Bundle();
				CurrentBean bean=new CurrentBean();
				bean.setType(3);
				b.putSerializable("b", bean);
				intent.putExtras(b);
				startActivity(intent);
			}
		});

		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// 下拉刷新操作
				// 刷新当前的数据
				refresh();
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// 加载操作
				// 加载更多的数据
				loadMore();
			}
		});

		// ListView的item项点击事件

		customer_listview.setOnItemClickListener(new OnItemClickListener() {

			// The tapped row's id is saved under "contact_iddd" in preferences and also passed in
			// the bean, along with is_resource = 1.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CustomerList customer = customer_adpter.getItem(position);
				
				CurrentBean bean=new CurrentBean();
				bean.setId(customer.getCustomer_id());
				bean.setType(3);
				bean.setSign_customer_name(customer.getName());
				bean.setCustomer_id(customer.getCustomer_id());
				PreferencesUtils.putString(con, "contact_iddd", customer.getCustomer_id());
				bean.setAname(customer.getName());
				Intent intent = new Intent(CustomerActivity.this,
						DetailInfoActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("b", bean);
				intent.putExtras(b);
				intent.putExtra("is_resource", 1);
				startActivity(intent);
			}
		});

		// Each tab opens its own pop and resets the other two to their default label and idle
		// arrow, so only one tab ever shows as active.
		customer_category_ll.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				seclcetPopShow(0,customer_category_iv,customer_category_tv);
				
				customer_select_conditions_tv.setText("筛选条件");
				customer_update_time_tv.setText("创建时间");
				popDissmissAnim(customer_select_conditions_iv, customer_select_conditions_tv);
				popDissmissAnim(customer_update_time_iv,customer_update_time_tv);
			}
		});
		
		customer_select_conditions_ll.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				seclcetPopShow(1,customer_select_conditions_iv, customer_select_conditions_tv);	
				
				customer_category_tv.setText("客户类型");
				customer_update_time_tv.setText("创建时间");
				popDissmissAnim(customer_category_iv,customer_category_tv);
				popDissmissAnim(customer_update_time_iv,customer_update_time_tv);
				
			}
		});
		
		customer_update_time_ll.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				seclcetPopShow(2,customer_update_time_iv,customer_update_time_tv);
				
				customer_category_tv.setText("客户类型");
				customer_select_conditions_tv.setText("筛选条件");
				popDissmissAnim(customer_category_iv, customer_category_tv);
				popDissmissAnim(customer_select_conditions_iv, customer_select_conditions_tv);
				
			
			}
		});
	}
	/**
	 * Sends the search JSON as a type 1 "searchfield" request for the given page; requestCode is
	 * not used here.
	 */
	private void request(JSONObject searchJSON,int page,int requestCode) {

		curren_page=page;
		f=new SelectFlag("m=Customer&a=index", 1, searchJSON.toString());
		RequestAll(f);
		customer_select_pop.dismiss();
		
	}
	
	
	/**
	 * index 0 is the category tab, 1 the conditions tab and 2 the time tab. Each call inflates a
	 * fresh pop and resets the title to the all-customers label, because a tab filter replaces the
	 * scope filter.
	 */
	public void seclcetPopShow(final int index,final ImageView iv,final TextView tv) {
		customer_title_tv.setText("全部客户");
		popShowAnim(iv,tv);
		// Category and time share the single-list layout; only the entries differ.
		if (index==0||index==2) {
			
		select_pop = LayoutInflater.from(con).inflate(
				R.layout.custom_pop1, null);
		customer_select_pop = new PopupWindow(select_pop, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		customer_select_pop.setAnimationStyle(R.style.animation);  
		customer_select_pop.setOutsideTouchable(true);
		customer_select_pop.setFocusable(true);

		customer_select_pop.setBackgroundDrawable(new BitmapDrawable());
		customer_select_pop.showAsDropDown(customer_select_view, 0,0);
		 contact_select_pop_listview = (ListView) select_pop
				.findViewById(R.id.custom_pop_listview);
		// These labels must match the strings in selectMethodRequest exactly; for example, picking
		// "本周新建" sends week_create for page 1.
		select_list = new ArrayList<String>();
		switch (index) {
		case 0:
			select_list.add("我关注的");
			select_list.add("我共享的");
			select_list.add("共享给我的");
			break;
		case 2:
			select_list.add("今日新建");
			select_list.add("本周新建");
			select_list.add("本月新建");
			select_list.add("最近创建");
			select_list.add("最近更新");
			break;

		default:
			break;
		}
		
		
		cus_select_pop_adapter = new SelectPopAdapter(con, select_list);
		contact_select_pop_listview.setAdapter(cus_select_pop_adapter);
		contact_select_pop_listview
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						// The pop is closed before the request so the list is visible while it
						// loads; the picked label then replaces the tab text and the arrow stays
						// active.
						customer_select_pop.dismiss();
						
						popDissmissAnim(iv,tv);
						if (index==0) {
							customer_category_tv.setText(select_list.get(position));
							popListSelectAnim(customer_category_iv,customer_category_tv);
						}
						if (index==2) {
							customer_update_time_tv.setText(select_list.get(position));
							popListSelectAnim(customer_update_time_iv,customer_update_time_tv);
						}
						                  
						select=select_list.get(position);
						Log.d("本条目的位置：position", position+"");
						selectMethodRequest(select, 1, 1);
						
					}
				});
		
		}
		// The conditions tab uses a two-level pop: fields from f_list on the left, and their
		// values on the right.
		if (index==1) {
			select_middle_pop_view = LayoutInflater.from(con).inflate(
					R.layout.customer_select_middle_pop, null);
			customer_select_pop = new PopupWindow(select_middle_pop_view, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			customer_select_pop.setAnimationStyle(R.style.animation);  

			customer_select_pop.setOutsideTouchable(true);
			customer_select_pop.setFocusable(true);

			customer_select_pop.setBackgroundDrawable(new BitmapDrawable());
			customer_select_pop.showAsDropDown(customer_select_view, 0,0);
			
			// Only the conditions arrow is shown active; the other two are forced to idle.
			customer_category_iv.setImageResource(R.drawable.down_gray_back);
			customer_select_conditions_iv.setImageResource(R.drawable.down_back);
			customer_update_time_iv.setImageResource(R.drawable.down_gray_back);
		
			
			myListView=(ListView) select_middle_pop_view.findViewById(R.id.listView);
			subListView=(ListView) select_middle_pop_view.findViewById(R.id.subListView);
			
			field_adatpter = new FieldsListAdapter(CustomerActivity.this, f_list);
			myListView.setAdapter(field_adatpter);
			
			myListView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long arg3) {
					
					//左侧ListView中选中操作
					field_adatpter.setSelectedPosition(position);
					field_adatpter.notifyDataSetInvalidated();
					//subListView适配器
					field_sub_adapter = new FieldsListSubAdapter(CustomerActivity.this, f_list.get(position),searchlistener);
					subListView.setAdapter(field_sub_adapter);
					subListView.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long arg3) {
							customer_select_pop.dismiss();
							
							popDissmissAnim(iv,tv);
							popListSelectAnim(customer_select_conditions_iv, customer_select_conditions_tv);
							// The sub adapter turns the chosen value into the search JSON that
							// request() sends as "searchfield".
							JSONObject searchJSON=field_sub_adapter.getSubSelectedPosition(position);
							customer_select_conditions_tv.setText(field_sub_adapter.getItem(position).toString());
							request(searchJSON, 1, 1);
							
							
						}
					});
				}
			});
			// This selects the first left-hand entry so the right-hand list is filled as soon as
			// the pop opens. The left-hand listener reads f_list.get(position), so this waits for
			// an entry: f_list is filled from "fields_list" in RequestSuccess.
			if (!f_list.isEmpty()) myListView.performItemClick(null, 0, 0);  // 模拟item的第一个条目被选中，设置模拟选中的结果
		}
		
		// Runs on every dismissal, including outside touches, so the tab arrow always returns to
		// idle when the pop closes.
		customer_select_pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				popDissmissAnim(iv,tv);
			}
		});
	}
	
	/**
	 * A label that matches none of the eight strings leaves url empty, so only the base URL is
	 * posted. For example, "最近更新" with page 1 gives f = ("m=customer&a=index&by=update", 0, "").
	 * requestCode is not used.
	 */
	private void selectMethodRequest(String selectContent,int page,int requestCode) {

		String url="";
		if (selectContent.equals("我关注的")) url=my_focuson;
		if (selectContent.equals("我共享的")) url=my_share;
		if (selectContent.equals("共享给我的")) url=shareto_me;
		if (selectContent.equals("今日新建")) url=day_create;
		if (selectContent.equals("本周新建")) url=week_create;
		if (selectContent.equals("本月新建")) url=month_create;
		if (selectContent.equals("最近创建")) url=lastest_create;
		if (selectContent.equals("最近更新")) url=lastest_update;
		curren_page=page;
		f=new SelectFlag(url, 0, "");
		RequestAll(f);
	}

	/**
	 * A new layout is inflated on each call; a tap while the pop is showing dismisses it and
	 * clears the field, and otherwise a new pop opens under custom_greenview.
	 */
	private void contact_pop() {
		contact_pop = LayoutInflater.from(con).inflate(
				R.layout.custom_pop1, null);
		if (customer_title_pop != null && customer_title_pop.isShowing()) {
			customer_title_pop.dismiss();
			customer_title_pop = null;
		} else {
			customer_title_pop = null;
			customer_title_pop = new PopupWindow(contact_pop, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			customer_title_pop.setAnimationStyle(R.style.animation);  
			customer_title_pop.setOutsideTouchable(true);
			customer_title_pop.setFocusable(true);

			customer_title_pop.setBackgroundDrawable(new BitmapDrawable());
			customer_title_pop.showAsDropDown(custom_greenview, 0,0);
		}
		pop_list = new ArrayList<String>();
		pop_list.add("全部客户");
		pop_list.add("我的客户");
		pop_list.add("下属客户");
		contact_pop_listview = (ListView) contact_pop
				.findViewById(R.id.custom_pop_listview);
		cus_pop_adapter = new KnowledgePopAdapter(pop_list, con);
		contact_pop_listview.setAdapter(cus_pop_adapter);
		contact_pop_listview
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						// Positions map to the three scope queries: 0 is all customers, 1 is
						// "by=me" and 2 is "by=sub". Paging restarts at 1 for each.
						customer_title_pop.dismiss();
						customer_title_tv.setText(pop_list.get(position));

						String url="";
						if (position==0) url="m=Customer&a=index";
						if (position==1) url="m=Customer&by=me";
						if (position==2) url="m=Customer&by=sub";
						curren_page=1;
						f=new SelectFlag(url, 0, "");
						RequestAll(f);
					}

				});
	}

	/**
	 * Repeats the last filter from page 1, so initData clears the list before adding rows.
	 */
	private void refresh() {
		curren_page=1;
		RequestAll(f);
	}

	/**
	 * With curren_page 2 and all_page 3, page 3 is requested; once curren_page is 3, the spinner
	 * is stopped and a done toast is shown.
	 */
	private void loadMore() {
		if (curren_page<all_page) {
			curren_page++;
			RequestAll(f);
		}else{
			stopAction(PullToRefreshLayout.SUCCEED);
			Toast.makeText(con, "数据加载完毕", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Any exception, such as bad JSON or a missing "permission_list" or "fields_list" key, ends in
	 * the catch and reports FAIL. Rows are shown by initData before those keys are read.
	 */
	@Override
	public void RequestSuccess(Object response, int RequestCode) {
		try {
			Gson gson = new Gson();
			CustomGsonBean result = gson.fromJson(response.toString(),
					CustomGsonBean.class);
			// Stored before the status check, so loadMore uses the page count of the latest
			// answer.
			all_page=result.getPage();
			if (result != null && result.getStatus() == 1) {
				stopAction(PullToRefreshLayout.SUCCEED);
				initData(result);
				JSONObject obj = new JSONObject(response.toString());
				ViewPermission permiss = gson.fromJson(
						obj.getString("permission_list"), ViewPermission.class);
				initPermission(permiss);
				List<FieldsListS> fields_li = gson.fromJson(
						obj.getString("fields_list"),
						new TypeToken<List<FieldsListS>>() {
						}.getType());
				f_list.clear();
				f_list.addAll(fields_li);
			} else {
				stopAction(PullToRefreshLayout.FAIL);
				Toast.makeText(con, result.getInfo(), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			stopAction(PullToRefreshLayout.FAIL);
		}
	}

	/**
	 * The add button is shown only when the add permission equals 1 and is hidden for any other
	 * value.
	 */
	private void initPermission(ViewPermission permiss) {
		System.out.print(permiss.getAdd());
		if (permiss.getAdd() == 1) {
			customer_insert_iv.setVisibility(View.VISIBLE);
		} else {
			customer_insert_iv.setVisibility(View.GONE);
		}
	}

	/**
	 * An empty page shows the empty view and hides the list, whatever the page number. Otherwise
	 * page 1 clears the old rows first and later pages append to them.
	 */
	synchronized void initData(CustomGsonBean result) {
		List<CustomerList> list = result.getList();
		if (list.size() == 0) {
			custom_content_ll.setVisibility(View.VISIBLE);
			customer_listview.setVisibility(View.GONE);
			stopAction(PullToRefreshLayout.SUCCEED);
		} else {
			custom_content_ll.setVisibility(View.GONE);
			customer_listview.setVisibility(View.VISIBLE);
			if (curren_page==1) {
				customer_list.clear();
			}
			customer_list.addAll(list);
			customer_adpter.notifyDataSetChanged();
			stopAction(PullToRefreshLayout.SUCCEED);
		}

	}

	/**
	 * Both the refresh and load-more indicators are ended, since the caller does not track which
	 * one started the request; the loading dialog is closed if it is still open.
	 */
	private void stopAction(int state) {
		refreshLayout.loadmoreFinish(state);
		refreshLayout.refreshFinish(state);
		if (ad != null && ad.isShowing()) {
			ad.dismiss();
		}
	}

	@Override
	public void RequestFailure(int errorNo, String strMsg, int RequestCode) {
		Toast.makeText(con, "网络访问异常", Toast.LENGTH_LONG).show();
		// A page raised by loadMore goes back, so the next pull asks for it again.
		if (curren_page > 1) curren_page--;
		stopAction(PullToRefreshLayout.FAIL);
	}
	/**
	 * "p" carries curren_page as a string. Type 0 adds "name", type 1 adds "searchfield", and any
	 * other type adds neither. For example, page 2 with f = (my_share, 0, "") posts p="2" and
	 * name="" to the base URL plus "m=customer&a=index&by=myshare". The answer returns to this
	 * activity's RequestSuccess or RequestFailure.
	 */
	private void RequestAll(SelectFlag flag) {
		if (flag==null) {
			Log.d("flag为空", "flag为空~~~~");
		}else{
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("p", curren_page+"");
			switch (flag.getType()) {
			case 0:
				params.put("name", flag.getParam());
				break;
			case 1:
				params.put("searchfield", flag.getParam());
				break;
			default:
				break;
			}
			
			HttpUtils.FH_POST(Urls.getQian()+flag.getUrl(), params, OtherStatic.getSession_id(), 1, this);	
		}
	}
	/**
	 * Active state: the open animation keeps its end frame because fill-after is set, and the
	 * arrow and label take the theme colour.
	 */
	private void popShowAnim(ImageView v,TextView tv) {
		c_animation=AnimationUtils.loadAnimation(con, R.anim.approve_select_pop_show_anim);
		v.startAnimation(c_animation);
		c_animation.setFillAfter(true);
		v.setImageResource(R.drawable.down_back);
		
		OtherStatic.ChangeBottomIconColor(getApplicationContext(), mCache, null,v,tv);
	}
	
	/**
	 * Idle state: the close animation, the gray arrow and black label text.
	 */
	private void popDissmissAnim(ImageView v,TextView tv) {
		c_animation=AnimationUtils.loadAnimation(con, R.anim.approve_select_pop_dissmiss_anim);
		v.startAnimation(c_animation);
		c_animation.setFillAfter(true);
		v.setImageResource(R.drawable.down_gray_back);
		tv.setTextColor(tv.getResources().getColor(R.color.black));
	}
	/**
	 * Marks a tab whose filter was picked: it uses the close animation but keeps the active arrow
	 * and theme colour, so the chosen filter stays highlighted.
	 */
	private void popListSelectAnim(ImageView v,TextView tv) {
		c_animation=AnimationUtils.loadAnimation(con, R.anim.approve_select_pop_dissmiss_anim);
		v.startAnimation(c_animation);
		c_animation.setFillAfter(true);
		v.setImageResource(R.drawable.down_back);
		
		OtherStatic.ChangeBottomIconColor(getApplicationContext(), mCache, null,v,tv);
	}
}
