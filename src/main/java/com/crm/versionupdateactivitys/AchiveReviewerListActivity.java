/*
 * Shows a single-choice list of reviewers fetched from the server and returns the chosen one to
 * the caller. onCreate binds the views, builds the list and an adapter over the shared
 * reviewer_list, and then posts the request. RequestSuccess refills reviewer_list and builds a new
 * adapter, which makes the list redraw. The sure button reads the adapter's chosen item and
 * returns it through setResult under the key "b". The back button finishes with no result, and
 * failures show a toast.
 */
package com.crm.versionupdateactivitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crm.adapter.ChoseReviewerAdapter;
import com.crm.entity.ReviewerFieldsEnity;
import com.crm.util.ACache;
import com.crm.util.HttpUtils;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.crm.util.Urls;
import com.crm.view.DividerLine;
import com.crm.view.EmptyRecyclerView;
import com.crm.view.FullLinearLayoutManager;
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
 * @Description:存档中的审批人Activity
 * 
 */
public class AchiveReviewerListActivity extends Activity implements
		HttpUtils.RequestCallback {
	private LinearLayout chose_reviewer_back_ll, chose_reviewer_head_ll,
			chose_reviewer_sure_ll;
	private ImageView chose_reviewer_back_iv;
	private TextView chose_reviewer_title_tv, chose_reviewer_title_sure_tv;
	private EmptyRecyclerView mListView;
	/**
	 * This list belongs to the activity and is passed by reference to every adapter built in
	 * initData. It is therefore cleared and refilled in place, never replaced.
	 */
	private List<ReviewerFieldsEnity> reviewer_list = new ArrayList<ReviewerFieldsEnity>();
	private ChoseReviewerAdapter adapter;
	private Context context;
	private ACache mCache;
	private String flag;

	@Bind(R.id.empty_layout)
	LinearLayout emptyview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_achive_review_list);
		MyApplication.initWindow(this);
		// This must run before initView, because initView passes the bound emptyview to
		// setEmptyView.
		ButterKnife.bind(this);
		context = this;
		mCache = ACache.get(context);
		initView();
		initEventListener();
		initData();
		// The params map is empty. Request code 1 is passed, but neither callback checks it.
		Map<String, String> params = new HashMap<String, String>();
		HttpUtils.FH_POST(
				(Urls.getQian() + "m=message&a=select&type=examine"), params,
				OtherStatic.getSession_id(), 1, AchiveReviewerListActivity.this);
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		chose_reviewer_back_ll = (LinearLayout) findViewById(R.id.chose_reviewer_back_ll);
		chose_reviewer_head_ll = (LinearLayout) findViewById(R.id.chose_reviewer_head_ll);
		chose_reviewer_sure_ll = (LinearLayout) findViewById(R.id.chose_reviewer_sure_ll);
		chose_reviewer_back_iv = (ImageView) findViewById(R.id.chose_reviewer_back_iv);
		chose_reviewer_title_tv = (TextView) findViewById(R.id.chose_reviewer_title_tv);
		chose_reviewer_title_sure_tv = (TextView) findViewById(R.id.chose_reviewer_sure_tv);
		mListView = (EmptyRecyclerView) findViewById(R.id.chose_reviewer_listview);
		FullLinearLayoutManager manager = new FullLinearLayoutManager(this);
		manager.setOrientation(FullLinearLayoutManager.VERTICAL);
		manager.setSmoothScrollbarEnabled(true);
		mListView.setLayoutManager(manager);
		DividerLine dividerLine = new DividerLine(FullLinearLayoutManager.VERTICAL);
		dividerLine.setSize(1);
		dividerLine.setColor(0xffdddddd);
		mListView.addItemDecoration(dividerLine);
		// The recycler view shows emptyview while the adapter has no rows. This covers the time
		// before the reply arrives and a reply whose "data" array is empty.
		mListView.setEmptyView(emptyview);
		OtherStatic.ChangeHeadColor1(context, mCache, chose_reviewer_head_ll,
				chose_reviewer_back_iv, chose_reviewer_title_tv,
				chose_reviewer_title_sure_tv);
		// The "tagg" extra is read and logged here.
		flag = getIntent().getStringExtra("tagg");
		Log.d("tagg", flag);
	}

	private void initEventListener() {
		chose_reviewer_back_ll.setOnClickListener(new View.OnClickListener() { // 返回按钮

					@Override
					public void onClick(View view) {
						finish();
					}
				});
		chose_reviewer_sure_ll.setOnClickListener(new View.OnClickListener() { // 确定按钮
					@Override
					public void onClick(View view) {
						// A null choice keeps the screen open with a prompt toast. Otherwise the
						// entity is passed back as a Serializable extra.
						ReviewerFieldsEnity chosen = adapter.getChoosedItem();
						if (chosen == null) {
							Toast.makeText(context, "请选择！", Toast.LENGTH_LONG)
									.show();
						} else {
							Intent data = new Intent();
							Bundle b = new Bundle();
							b.putSerializable("b", chosen);
							// The caller receives RESULT_OK with a Bundle whose "b" entry is the
							// chosen ReviewerFieldsEnity.
							setResult(RESULT_OK, data.putExtras(b));
							finish();
						}
					}
				});
	}

	private void initData() {
		// The adapter is built in SINGLE_TYPE mode. This runs once in onCreate and again after
		// each successful reply, each time creating a new adapter over the same list.
		adapter = new ChoseReviewerAdapter(context, reviewer_list,
				ChoseReviewerAdapter.CModle.SINGLE_TYPE);
		mListView.setAdapter(adapter);

	}

	@Override
	public void RequestSuccess(Object t, int RequestCode) {
		try {
			// Clearing first makes each reply replace the earlier rows instead of appending to
			// them.
			reviewer_list.clear();
			Gson gson = new Gson();
			JSONObject response = new JSONObject(t.toString());
			// The body must be a JSON object whose "data" entry is an array. Gson maps each
			// element to a ReviewerFieldsEnity through the TypeToken list type.
			JSONArray reviewer_jarr = response.getJSONArray("data");
			List<ReviewerFieldsEnity> enity_list = gson.fromJson(
					reviewer_jarr.toString(),
					new TypeToken<List<ReviewerFieldsEnity>>() {
					}.getType());
			reviewer_list.addAll(enity_list);
			initData();
		} catch (JSONException e) {
			Toast.makeText(context, "请求数据异常", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	@Override
	public void RequestFailure(int errorNo, String strMsg, int RequestCode) {
		Toast.makeText(context, "网络访问失败", Toast.LENGTH_LONG).show();
	}

}
