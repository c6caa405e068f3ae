/*
 * Lets the user pick one related contact, customer, business or product for a task and hands the
 * choice back to the calling activity. The intent extra "taskadd" sets aboutKind, which picks the
 * endpoint and title in initView and, later, which JSON ID field and type tag each row gets in
 * initliListData. Pages are fetched by POST through HttpUtils with this activity as callback:
 * RequestSuccess reads the page count and rows, and RequestFailure rolls back the page counter.
 * currentpage and totalpage are shared by the pull-to-refresh handlers and both callbacks. Tapping
 * a row returns it as the serializable extra "about" with RESULT_OK and closes the activity.
 */
package com.crm.versionupdateactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crm.entity.TaskChoseAboutEntiy;
import com.crm.fragment.dummy.TaskAddViewItem;
import com.crm.listview.PullToRefreshLayout;
import com.crm.listview.XListView2;
import com.crm.util.ACache;
import com.crm.util.HttpUtils;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.crm.util.Urls;
import com.google.gson.Gson;
import com.kkrote.crm.R;

import github.chenupt.multiplemodel.ItemEntity;
import github.chenupt.multiplemodel.ItemEntityUtil;
import github.chenupt.multiplemodel.ModelListAdapter;
import github.chenupt.multiplemodel.ViewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: TaskChoseAboutActivity.java 
 * @Description: 快速加好任务选择相关的页面
 */
public class TaskChoseAboutActivity extends Activity implements HttpUtils.RequestCallback,AdapterView.OnItemClickListener{
	private ImageView back_iv;
	private LinearLayout back_ll,head_ll;
	private TextView title_tv;
	private List<TaskChoseAboutEntiy> list=new ArrayList<TaskChoseAboutEntiy>();
	private PullToRefreshLayout refreshLayout;
	private XListView2 listView2;
	private LinearLayout nomessage_view;
	private Context context;
	private ACache mCache;
	private Dialog loading;
	/**
	 * Read once from the "taskadd" extra and compared again for every parsed row, so it must not
	 * change after initView.
	 */
	private String aboutKind;
	private ModelListAdapter adapter;
	private List<ItemEntity> itemEntities;
	/**
	 * Set once in initView from aboutKind; refresh and load-more reuse it and change only the page
	 * number.
	 */
	private String url="";
	/**
	 * currentpage is the last page asked for; totalpage comes from data.page in each successful
	 * reply. Because both start at 1, a pull-up before the first reply only shows the end-of-data
	 * toast.
	 */
	private int  currentpage=1,totalpage=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_chose_about);
		MyApplication.initWindow(this);
		context=this;
		mCache=ACache.get(context);
		// initView binds the views that initlistener then attaches handlers to, so it must run
		// first; it also sends the first page request.
		initView();
		initlistener();
	}
	private void initView(){
		back_iv=(ImageView) findViewById(R.id.taskchoseabout__back_iv);
		back_ll=(LinearLayout) findViewById(R.id.choseowner_back_ll);
		title_tv = (TextView) findViewById(R.id.taskchoseabout__title_tv);
		head_ll = (LinearLayout) findViewById(R.id.taskchoseabout_head_ll);
		nomessage_view=(LinearLayout) findViewById(R.id.nomessage_view);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
		listView2 = (XListView2) findViewById(R.id.refreshlistview);
		OtherStatic.ChangeHeadColor1(context, mCache, head_ll, back_iv, title_tv);
		adapter=new ModelListAdapter(this,getViewManager());
		listView2.setOnItemClickListener(this);
		loading=OtherStatic.createLoadingDialog(context, "正在加载数据...");
		// The dialog stays up until either callback dismisses it.
		loading.show();
		aboutKind=getIntent().getStringExtra("taskadd");
		Log.d("接收到的值str",aboutKind);
		// aboutKind picks both the endpoint and the title. Any value other than the three named ones
		// falls through to the product list.
		if(aboutKind.equals("aboutcontact")){
			url="m=contacts&a=contacts_list&by=task";
			title_tv.setText("相关联系人");
		}else if(aboutKind.equals("aboutcustomer")){
			url="m=customer&a=customer_list";
			title_tv.setText("相关客户");
		}else if(aboutKind.equals("aboutbusiness")){
			url="m=business&a=business_list";
			title_tv.setText("相关商机");
		}else{
			url="m=product&a=product_list";
			title_tv.setText("相关产品");
		}
		requestServerData(url,currentpage);
	}

	/**
	 * 获取ViewManager对象，以供ModelListAdapter初始化
	 * 将ViewItem添加到ViewManager里面
	 */
	public ViewManager getViewManager() {
	  // TaskAddViewItem is the only registered model, matching the model view each row is given in
	  // initliListData.
	  return ViewManager
	   .begin().addModel(TaskAddViewItem.class);
	}
	
	/**
	 * Sends the page number as the "p" form field with the session ID and request code 1; the
	 * reply arrives at RequestSuccess or RequestFailure, and neither of them reads the code.
	 */
	private void requestServerData(String url2,int pagenum){
		Map<String, String> params = new HashMap<String, String>();
		params.put("p",pagenum+"");
		HttpUtils.FH_POST(Urls.getQian() + url2, params, OtherStatic.getSession_id(), 1, this);
	}
	
	private void  initlistener(){
		//1.返回
		back_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//2.下拉刷新，上拉加载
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
	}
	/**
	 * 下拉刷新
	 */
	private void refreshData() {
		// A refresh restarts from page 1.
		currentpage=1;
		requestServerData(url,currentpage);
	}
	/**
	 * 上拉加载
	 */
	private void loadMoreData() {
		// Example: with totalpage 3, two pull-ups ask for pages 2 and 3; a third only shows the
		// toast and stops the spinner.
		if (currentpage < totalpage) {
			currentpage++;
			requestServerData(url,currentpage);
		}else{
			Toast.makeText(context, "数据加载完毕", Toast.LENGTH_SHORT).show();
			stopAction(PullToRefreshLayout.SUCCEED);
		}
	}
	/**
	 * The same result code goes to both finish calls: 0 on success, 1 from RequestFailure.
	 */
	private void stopAction(int result) {
		refreshLayout.refreshFinish(result);
		refreshLayout.loadmoreFinish(result);
	}
	

	@Override
	public void RequestSuccess(Object t, int RequestCode) {
		try {
			// The dialog and spinners are stopped before parsing, so they stop even when the body
			// is not valid JSON or status is not 1; in those cases the list stays as it was.
			loading.dismiss();
			stopAction(PullToRefreshLayout.SUCCEED);
			JSONObject obj=new JSONObject(t.toString());
			int status=obj.getInt("status");
			Gson gson = new Gson();
			if(status==1){
				JSONObject dobj=obj.getJSONObject("data");
				totalpage=dobj.getInt("page");
				JSONArray li=dobj.getJSONArray("list");
				initliListData(li);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Page 1 replaces what is shown; a later page is appended. The ID field and type tag follow the same
	 * aboutKind branches as initView, so keep the two in step. For example, "aboutcontact" reads
	 * contacts_id and name and tags the item "contacts".
	 */
	private void initliListData(JSONArray li) {
		itemEntities=new ArrayList<ItemEntity>();
		for(int i=0;i<li.length();i++){
			// The try wraps each row, so a row missing its ID or name field is skipped and the
			// rest of the page is still shown.
			try {
				
				JSONObject object=li.getJSONObject(i);
				TaskChoseAboutEntiy entiy;
				if(aboutKind.equals("aboutcontact")){
					entiy=new TaskChoseAboutEntiy(object.getString("contacts_id"), object.getString("name"), "contacts");
				}else if(aboutKind.equals("aboutcustomer")){
					entiy=new TaskChoseAboutEntiy(object.getString("customer_id"), object.getString("name"), "customer");
				}else if(aboutKind.equals("aboutbusiness")){
					entiy=new TaskChoseAboutEntiy(object.getString("business_id"), object.getString("name"), "business");
				}else{
					entiy=new TaskChoseAboutEntiy(object.getString("product_id"), object.getString("name"), "product");
				}
				ItemEntityUtil.create(entiy)
				.setModelView(TaskAddViewItem.class)
				.attach(itemEntities);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(currentpage==1){
			adapter.clearList();
		}
		adapter.addList(itemEntities);
		// The same adapter object is set again after every batch.
		listView2.setAdapter(adapter);
	}

	@Override
	public void RequestFailure(int errorNo, String strMsg, int RequestCode) {
		loading.dismiss();
		stopAction(PullToRefreshLayout.FAIL);
		// A failed load-more's page is asked for again by the next pull-up.
		if(currentpage>1){
			currentpage--;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// The position indexes the adapter directly.
		ItemEntity item = (ItemEntity) adapter.getItem(position);
		// The cast holds because every item is built from a TaskChoseAboutEntiy in initliListData.
		TaskChoseAboutEntiy chosen=(TaskChoseAboutEntiy) item.getContent();
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		bundle.putSerializable("about", chosen);
		intent.putExtras(bundle);
		this.setResult(RESULT_OK, intent);
		this.finish();
	}
}
