/*
 * Shows one business record by loading its server view page into a WebView with JavaScript on.
 * onCreate registers the activity with ActivityCollector, builds the loading and deleting dialogs
 * and binds the title-bar buttons. loadDetailPage then picks the record id from the Intent, copies
 * the saved login cookie into the WebView cookie store and loads the page. The back key walks
 * WebView history before leaving, and onResume and onPause report the session to MobclickAgent.
 */
package com.crm.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.crm.util.ActivityCollector;
import com.crm.util.AppUtils;
import com.crm.util.RequestHelper;
import com.crm.util.Urls;
import com.kkrote.crm.R;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.cookie.Cookie;
import org.json.JSONObject;

/**
 * @Description：信息详情页面
 * 
 */
public class BusinessDetailsActivity extends Activity {

	Context context;

	private LinearLayout leftLayout; // 返回按钮
	LinearLayout rightLayout; // 右侧按钮
	LinearLayout contentLayout;
	LinearLayout actionLayout;
	private WebView webView;
	Dialog loadingDialog; // 加载
	Dialog deletingDialog; // 正在删除
	JSONObject detailJson;
	PopupWindow popupWindow;
	LayoutInflater inflater;
	private RequestHelper stackHelper = null;
	String businessId;
	private String detailUrl;
	private String idParam;
	Handler handler = new BusinessHandler(this);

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
		setContentView(R.layout.activity_business_details);

		// Both dialogs are built before the page loads so later handlers can show them.
		loadingDialog = AppUtils.createLoadingDialog(this, "数据加载中，请稍等！");
		deletingDialog = AppUtils.createWaitingDialog(this, "正在删除中，请稍等！");
		leftLayout = (LinearLayout) findViewById(R.id.bus_title_left_layout);
		rightLayout = (LinearLayout) findViewById(R.id.bus_title_right_layout);
		bindClickListeners();
		loadDetailPage();
	}

	/**
	 * 加载页面内容
	 */
	private void loadDetailPage() {
		inflater = LayoutInflater.from(this);
		// Shown before the WebView starts loading; this class never dismisses it.
		loadingDialog.show();
		webView = (WebView) findViewById(R.id.business_detail_web);
		idParam = getIntent().getStringExtra("id");
		// A non-empty "id" extra wins; otherwise "business_id" is used, and if that is also
		// missing the URL ends in "id=null".
		if (idParam != null && !idParam.equals("")) {
			businessId = idParam;
		} else {
			businessId = getIntent().getStringExtra("business_id");
		}
		detailUrl = Urls.getQian() + "m=Business&a=view&id="
				+ businessId;
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new BusinessWebViewClient(this));
		// createInstance must come before CookieSyncManager.getInstance below, which fails without
		// it.
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		Cookie cookie = AppUtils.getCookie();
		if (cookie != null) {
			// Builds a single cookie header string such as "name=value;domain=host".
			String cookieString = cookie.getName() + "=" + cookie.getValue()
					+ ";domain=" + cookie.getDomain();
			// Set for detailUrl before loadUrl so the first request already carries the login
			// cookie.
			cookieManager.setCookie(detailUrl, cookieString);
			CookieSyncManager.getInstance().sync();
		}
		webView.loadUrl(detailUrl);
	}

	private void bindClickListeners() {
		leftLayout.setOnClickListener(new BusinessLeftClickListener(this));// 返回按钮
		rightLayout.setOnClickListener(new BusinessRightClickListener(this));// 右侧按钮
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key is consumed only when there is page history; otherwise the default handling
		// closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) { // 表示按返回键
			webView.goBack(); // 后退
			return true;
		}
		return super.onKeyDown(keyCode, event); // 其它keycode照常处理
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the onResume call so the analytics session ends when the screen leaves the
		// front.
		MobclickAgent.onPause(this);
	}

}
