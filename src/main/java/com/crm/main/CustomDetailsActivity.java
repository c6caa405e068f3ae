/*
 * Shows one customer record by loading its server view page into a WebView with JavaScript on.
 * onCreate registers the activity with ActivityCollector, then loadDetailPage builds the dialogs,
 * finds the views, reads the id and the is_resource flag from the Intent, copies the saved login
 * cookie into the WebView cookie store and loads the page. Only after that are the title-bar
 * buttons bound, because their views are looked up inside loadDetailPage. The back key walks
 * WebView history first, and onResume and onPause report the session to MobclickAgent.
 */
package com.crm.main;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.crm.util.ActivityCollector;
import com.crm.util.AppUtils;
import com.crm.util.Urls;
import com.kkrote.crm.R;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.cookie.Cookie;
import org.json.JSONObject;

/**
 * @Description：客户详情
 * 
 */
public class CustomDetailsActivity extends Activity {

	LinearLayout topLayout;

	private LinearLayout leftLayout; // 返回按钮
	LinearLayout rightLayout; // 右侧按钮

	LinearLayout footerLayout;
	JSONObject extraJson;
	LinearLayout bottomLayout;
	Dialog executingDialog;
	private WebView webView; // 客户详情页面
	Dialog loadingDialog; // 加载
	JSONObject detailJson;
	PopupWindow popupWindow;
	LayoutInflater inflater;
	LinearLayout contentLayout;
	private String id;
	private String url;
	String customerId;
	/**
	 * Taken from the "is_resource" extra, 0 when the extra is absent.
	 */
	int resourceFlag;

	Handler handler = new CustomHandler(CustomDetailsActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Strict Mode根据主线程设计的严格模式的方法
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.permitAll().build());

		// penaltyLog reports a SQLite or Closeable object leaked anywhere in the app.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
				.penaltyLog().build());

		ActivityCollector.getInstance().addActivity(this);
		setContentView(R.layout.activity_custom_xx);
		// Must run before bindClickListeners, since it assigns leftLayout and rightLayout;
		// swapping the two calls would bind listeners to null.
		loadDetailPage();
		bindClickListeners();
	}

	/**
	 * 加载页面的内容
	 */
	private void loadDetailPage() {
		// Both dialogs are created before the page loads so later handlers can show them.
		loadingDialog = AppUtils.createLoadingDialog(
				CustomDetailsActivity.this, "数据加载中，请稍等！");
		executingDialog = AppUtils.createWaitingDialog(
				CustomDetailsActivity.this, "执行中，请稍等！");
		inflater = LayoutInflater.from(CustomDetailsActivity.this);
		leftLayout = (LinearLayout) findViewById(R.id.custom_view_left);
		rightLayout = (LinearLayout) findViewById(R.id.custom_view_right);
		webView = (WebView) findViewById(R.id.custom_xx_web);
		id = getIntent().getStringExtra("id");
		// getIntExtra returns the default 0 when the launching Intent has no such extra.
		resourceFlag = getIntent().getIntExtra("is_resource", 0);
		// A non-empty "id" extra wins; otherwise "customer_id" is used, and if both are missing
		// the URL ends in "id=null".
		if (id != null && !id.equals("")) {
			customerId = id;
		} else {
			customerId = getIntent().getStringExtra("customer_id");
		}
		url = Urls.getQian() + "m=Customer&a=view&id=" + customerId;
		webView.getSettings().setJavaScriptEnabled(true);// 加载js
		webView.setWebViewClient(new CustomWebViewClient(CustomDetailsActivity.this));
		// createInstance must come before CookieSyncManager.getInstance below, which fails without
		// it.
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		Cookie cookie = AppUtils.getCookie();
		// Logs only whether a cookie exists, never its value.
		Log.e("cookie", "" + (cookie != null));
		if (cookie != null) {
			String cookieString = cookie.getName() + "=" + cookie.getValue()
					+ ";domain=" + cookie.getDomain();
			// Set for this url before loadUrl so the first request already carries the login
			// cookie.
			cookieManager.setCookie(url, cookieString);
			CookieSyncManager.getInstance().sync();
		}
		webView.loadUrl(url);
	}

	/**
	 * 按钮点击事件绑定(详情/更多)
	 */
	private void bindClickListeners() {
		leftLayout.setOnClickListener(new CustomLeftClickListener(
				CustomDetailsActivity.this));// 返回按钮
		rightLayout.setOnClickListener(new CustomRightClickListener(
				CustomDetailsActivity.this));// 右侧按钮
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// handled stays true when the WebView goes back, so the key is consumed; every other key uses
		// the default result.
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) { // 表示按返回键
			webView.goBack(); // 后退
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause so the analytics session covers only the time the screen is in
		// front.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
