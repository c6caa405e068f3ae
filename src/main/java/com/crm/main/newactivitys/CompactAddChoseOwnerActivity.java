/*
 * Shows a pull-to-refresh list of owners loaded page by page from the server, and returns the row
 * the user taps to the calling activity. refresh and loadMore set olist_page and go through
 * Requests. The reply arrives in RequestSuccess or RequestFailure, which share olist, olist_page
 * and olist_total_page and end the spinner and dialog through stopAction. Tapping a row sets
 * RESULT_OK with owner and owner_id extras and then finishes.
 */
package com.crm.main.newactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crm.adapter.LianxirenAdapterView;
import com.crm.entity.CompactAddChoseOwnerBean;
import com.crm.interfaces.OnItemChooseListener;
import com.crm.util.HttpUtils;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.crm.util.Urls;
import com.crm.view.DividerLine;
import com.crm.view.EmptyRecyclerView;
import com.crm.view.SwipyRefreshLayout;
import com.crm.view.SwipyRefreshLayoutDirection;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kkrote.crm.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kale.adapter.AdapterItem;
import kale.adapter.recycler.CommonRcvAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompactAddChoseOwnerActivity extends Activity implements
		HttpUtils.RequestCallback {
	private Context context;
	Dialog dlg;
	/**
	 * Backing list handed to the adapter once. It is only changed in place with clear and addAll,
	 * so the adapter keeps seeing it after notifyDataSetChanged.
	 */
	private List<CompactAddChoseOwnerBean.CompactChoseOwner.ChoseOwnerList> olist = new ArrayList<>();
	@Bind(R.id.compact_add_choseowner_back_iv)
	ImageView choseowner_back_iv;
	@Bind(R.id.compact_add_choseowner_back_ll)
	LinearLayout choseowner_head_ll;
	// 一个名字
	@Bind(R.id.compact_add_choseowner_title_tv)
	TextView choseowner_title_tv;
	@Bind(R.id.compact_add_choseowner_title_ll)
	LinearLayout compactAddChoseownerTitleLl;
	// 第三个搜索键
	@Bind(R.id.compact_add_choseowner_search_iv)
	ImageView choseowner_save_iv;
	@Bind(R.id.compact_add_choseowner_save_ll)
	LinearLayout compactAddChoseownerSaveLl;
	@Bind(R.id.choseowner_add_head_ll)
	LinearLayout choseownerAddHeadLl;
	@Bind(R.id.nomessage_t1)
	TextView nomessageT1;
	@Bind(R.id.nomessage_t2)
	TextView nomessageT2;
	@Bind(R.id.nomessage_view)
	LinearLayout nomessageView;
	@Bind(R.id.recycle)
	EmptyRecyclerView recycle;
	@Bind(R.id.swr_layout)
	SwipyRefreshLayout swrLayout;
	private JSONObject owner_json;
	/**
	 * The 1-based page last requested. olist_total_page holds the page count from the last good
	 * reply and caps loadMore.
	 */
	private int olist_page = 1;
	private int olist_total_page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compact_add_chose_owner2);

		MyApplication.initWindow(this);

		// Binding must follow setContentView, which inflates the views, and come before
		// findViewById, which uses the bound fields.
		ButterKnife.bind(this);
		this.context = this;
		findViewById();
	}

	private void findViewById() {
		// The dialog is created before refresh runs at the end of this method, because Requests
		// shows it without checking.
		dlg = OtherStatic.createLoadingDialog(this, "正在加载...");
		OtherStatic.ChangeHeadColorContactCustomer(context, null,
				choseownerAddHeadLl, choseowner_back_iv, choseowner_title_tv,
				choseowner_save_iv);
		swrLayout
				.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh(SwipyRefreshLayoutDirection direction) {
						// A pull from the top reloads page 1; a pull from any other direction asks
						// for the next page.
						if (direction == SwipyRefreshLayoutDirection.TOP) {
							refresh();
						} else {
							loadMore();
						}
					}
				});
		recycle.setEmptyView(nomessageView);
		recycle.setLayoutManager(new LinearLayoutManager(this));
		DividerLine dividerLine = new DividerLine(LinearLayoutManager.VERTICAL);
		dividerLine.setSize(1);
		dividerLine.setColor(0xffdddddd);
		recycle.addItemDecoration(dividerLine);
		// getItemView ignores its argument, so every row uses one LianxirenAdapterView built with
		// listener.
		recycle.setAdapter(new CommonRcvAdapter<CompactAddChoseOwnerBean.CompactChoseOwner.ChoseOwnerList>(
				olist) {
			@NonNull
			@Override
			public AdapterItem getItemView(Object o) {
				return new LianxirenAdapterView(listener);
			}
		});
		refresh();
	}

	/**
	 * Shows the dialog and POSTs the page as parameter p with the session id; for curpage 3 the
	 * body carries p=3. The reply comes back to this activity tagged with requestcode.
	 */
	public void Requests(String url, int requestcode, int curpage) {
		dlg.show();
		Map<String, String> params = new HashMap<>();
		params.put("p", curpage + "");
		HttpUtils.FH_POST(Urls.getQian() + url, params,
				OtherStatic.getSession_id(), requestcode, this);
	}

	protected void refresh() {
		olist_page = 1;
		// Turns bottom pulls back on, since loadMore turns them off after the last page.
		swrLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
		Requests("m=user&a=listdialog", 1, olist_page);
	}

	// 加载更多
	protected void loadMore() {
		// With 3 pages and olist_page 3, no request is sent: a toast shows, bottom pulls stop and
		// the spinner ends. With olist_page 2, the page rises to 3 before the request.
		if (olist_page >= olist_total_page) {
			Toast.makeText(context, "数据加载完毕", Toast.LENGTH_LONG).show();
			swrLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
			stopAction();
		} else {
			olist_page += 1;
			Requests("m=user&a=listdialog", 1, olist_page);
		}
	}

	OnItemChooseListener listener = new OnItemChooseListener<CompactAddChoseOwnerBean.CompactChoseOwner.ChoseOwnerList>() {

		@Override
		public void onItemChoose(int position,
				CompactAddChoseOwnerBean.CompactChoseOwner.ChoseOwnerList modle) {
			if (modle != null) {
				// 点击了列表item
				String owner = modle.getUser_name();
				String owner_id = modle.getRole_id();
				// 创建intent
				Intent intent = new Intent();
				// 添加数据
				intent.putExtra("owner", "" + owner);
				// String concatenation turns a null name or id into the text null rather than a
				// null extra.
				intent.putExtra("owner_id", "" + owner_id);
				// 设置要传递的结果
				setResult(RESULT_OK, intent);
				// 返回
				finish();
			}
		}
	};

	@Override
	public void RequestSuccess(Object t, int RequestCode) {
		// Stopped first so the spinner and dialog end even when parsing throws.
		stopAction();
		try {
			owner_json = new JSONObject(t.toString());
			int status = owner_json.getInt("status");
			if (status == 1) {
				JSONObject ob = owner_json.getJSONObject("data");
				JSONArray arr = ob.getJSONArray("list");
				olist_total_page = ob.getInt("page");
				Gson gson = new Gson();
				List<CompactAddChoseOwnerBean.CompactChoseOwner.ChoseOwnerList> lt = gson
						.fromJson(
								arr.toString(),
								new TypeToken<List<CompactAddChoseOwnerBean.CompactChoseOwner.ChoseOwnerList>>() {
								}.getType());
				// Page 1 means a refresh, so old rows are replaced, while later pages append.
				// After pages 1 and 2 of 10 rows each, the list holds 20.
				if (olist_page == 1) {
					olist.clear();
				}
				olist.addAll(lt);
				recycle.getAdapter().notifyDataSetChanged();
			} else {
				// Any status other than 1 shows the server's "info" text and leaves the list
				// unchanged; a page raised by loadMore goes back.
				if (olist_page > 1) olist_page -= 1;
				Toast.makeText(context, "" + owner_json.getString("info"),
						Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			// A malformed reply is only printed; the list and olist_page stay as they are.
			e.printStackTrace();
		}

	}
	@Override
	public void RequestFailure(int errorNo, String strMsg, int RequestCode) {
		// A failed load of page 3 drops olist_page back to 2, so the next bottom pull asks for
		// page 3 again; page 1 is never lowered.
		if (olist_page > 1) olist_page -= 1;
		stopAction();
	}

	/**
	 * 结束刷新
	 */
	private void stopAction() {
		if (swrLayout != null && swrLayout.isRefreshing()) {
			swrLayout.setRefreshing(false);
		}
		if (dlg != null && dlg.isShowing()) {
			dlg.dismiss();
		}
	}

	/**
	 * Back leaves without setResult, so the caller gets RESULT_CANCELED and no owner extras.
	 */
	@OnClick(R.id.compact_add_choseowner_back_ll)
	public void onClick() {
		onBackPressed();
	}
}
