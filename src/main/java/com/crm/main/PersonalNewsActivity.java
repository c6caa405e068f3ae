/*
 * Shows the paged news of one role, whose id comes from the "role_id" intent extra, under a title
 * taken from the "name" extra. initViews starts the first NewsPageLoader only when a name is
 * present. refresh and loadNextPage fetch later pages through the same loader with roleId.
 * parseNewsList turns each response into CurrentBean_old items and records the response's status
 * and page count in fields that loadNextPage relies on.
 */
package com.crm.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crm.adapter.PersonalNewsAdapter;
import com.crm.entity.CurrentBean_old;
import com.crm.listview.XListView;
import com.crm.util.ActivityCollector;
import com.crm.util.AppUtils;
import com.crm.util.CrmHelper;
import com.kkrote.crm.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalNewsActivity extends Activity {
	XListView newsListView;
	private TextView titleView;
	private LinearLayout backButton;
	JSONObject userInfo;
	CrmHelper dataManager;
	Context context;
	/**
	 * The "status" value from the last response parsed by parseNewsList.
	 */
	private int status;
	/**
	 * Total page count from the last parsed response, which stays 0 until one is parsed.
	 */
	private int totalPages;
	List<CurrentBean_old> newsList;
	String roleId;
	PersonalNewsAdapter newsAdapter;
	JSONObject pageInfo;
	/**
	 * Set to 1 before a following page is fetched, and to 2 on refresh or after the last page.
	 */
	int loadMode = 2;
	Handler loadHandler;
	int currentPage = 1;
	Handler newsHandler = new NewsHandler(this);
	/**
	 * Reads "status" and "page" first, so both fields update even if the list then fails to parse.
	 * Status 1 parses the list; -1 shows the status dialog on context, which initViews must
	 * already have set; any other status returns an empty list. A JSONException stops parsing at
	 * that point and returns what was collected: a missing "page", for example, leaves totalPages
	 * at its old value and yields an empty list.
	 */
	final List<CurrentBean_old> parseNewsList(JSONObject json) {

		JSONArray jsons;
		CurrentBean_old current;
		List<CurrentBean_old> list = new ArrayList<CurrentBean_old>();
		try {
			status = json.getInt("status");
			totalPages = json.getInt("page");
			if (1 == status) {
				jsons = json.getJSONArray("list");
				for (int i = 0; i < jsons.length(); i++) {

					JSONObject c = jsons.optJSONObject(i);
					current = new CurrentBean_old();

					String id = c.getString("id");
					String content = c.getString("content");
					String username = c.getString("user_name");
					String createtime = c.getString("create_time");
					String img = c.getString("img");
					String rename = c.getString("role_name");
					String type = c.getString("type");
					String role_id = c.getString("role_id");
					current.setId(id);
					current.setContent(content);
					current.setUser_name(username);
					current.setCreate_time(createtime);
					current.setImg(img);
					current.setRole_name(rename);
					current.setType(type);
					current.setRole_id(role_id);

					// As in MainActivity, an empty type reads neither extra block; any other type
					// must carry "url" and "aname".
					if (type != null && type.equals("sign")) {
						String address = c.getString("address");
						String sign_customer_name = c
								.getString("sign_customer_name");
						String log = c.getString("log");
						String x = c.getString("x");
						String y = c.getString("y");
						String sign_customer_id = c.getString("sign_customer_id");
						String title = c.getString("title");

						current.setAddress(address);
						current.setSign_customer_name(sign_customer_name);
						current.setSign_customer_id(sign_customer_id);
						current.setLog(log);
						current.setX(x);
						current.setY(y);
						current.setTitle(title);
					} else if (!type.equals("")) {
						String url = c.getString("url");
						String aname = c.getString("aname");
						current.setUrl(url);
						current.setAname(aname);
					}

					list.add(current);
				}
			} else if (-1 == status) {
				AppUtils.createStatusDialog(context).show();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 绑定返回按钮
	 */
	private void bindBackButton() {
		backButton.setOnClickListener(new BackClickListener(
				PersonalNewsActivity.this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_news);
		 // This runs after setContentView, unlike in MainActivity. penaltyLog reports a leaked
		 // SQLite object or closable.
		 StrictMode.ThreadPolicy policy = new   StrictMode.ThreadPolicy.Builder().permitAll().build();     
	      
	      StrictMode.setThreadPolicy(policy);  	
	    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()  
	              .detectLeakedSqlLiteObjects()       
	              .detectLeakedClosableObjects()  
	              .penaltyLog()  
	              .build());  
		// Registered with the shared ActivityCollector, as MainActivity is.
		ActivityCollector.getInstance().addActivity(this);
		// Created empty before initViews starts any loader thread.
		newsList = new ArrayList<CurrentBean_old>();
		initViews();
		bindBackButton();
	

		
	}
		
	/**
	 * Restarts from page 1 for the same roleId. Unlike loadNextPage, it leaves pull-loading as it
	 * is.
	 */
	final void refresh() {

		currentPage = 1;
		loadMode = 2;
		
		new Thread(new NewsPageLoader(PersonalNewsActivity.this, currentPage,
				2,roleId)).start();
	}

	/**
	 * Uses the same end check as MainActivity: with totalPages 2, a call from page 2 moves to 3,
	 * which ends paging and shows the toast through context.
	 */
	final void loadNextPage() {
		
		currentPage++;
		Log.e("页数", "现在是" + currentPage + "*****总共是" + totalPages);
		if (currentPage > totalPages) {
			loadMode = 2;
			newsListView.setPullLoadEnable(false);			
			Toast.makeText(context, "数据加载完毕！", Toast.LENGTH_SHORT).show();
		} else {		
			loadMode = 1;
			new Thread(new NewsPageLoader(PersonalNewsActivity.this, currentPage,
					2,roleId)).start();
		}
	}
	/**
	 * context and dataManager are set first, because parseNewsList and loadNextPage use context.
	 */
	private void initViews() {
		
		context = this;
		dataManager=CrmHelper.getInstance(context);
		titleView = (TextView) findViewById(R.id.person_news_title_tt);
		backButton = (LinearLayout) findViewById(R.id.personal_news_backbtn);
		newsListView = (XListView) findViewById(R.id.personal_news_ListView);
		Intent intent = getIntent();
		// roleId stays null if the extra is absent and is passed as it is to every loader.
		roleId=intent.getStringExtra("role_id");
		String name = intent.getStringExtra("name");
		Log.e("tit", name+"2222222222");
		Log.e("333", titleView+"");
		loadHandler=new Handler();
		// Without a non-empty name, the title keeps its layout text and no first page is
		// requested.
		if (name != null && !name.equals("")) {
			titleView.setText(name);
			
			new Thread(new NewsPageLoader(PersonalNewsActivity.this, 1, 1,roleId)).start();
		}

	}

	/**
	 * Returning true lets the inflated menu be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.personal_news, menu);
		return true;
	}

}
