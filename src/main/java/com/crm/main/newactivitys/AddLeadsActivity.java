/*
 * Opens the add-lead web form inside a WebView and sends the app's session id as a cookie, so the
 * page loads under the signed-in session. A loading dialog shows from the first load until a page
 * finishes. The left header button closes the screen with RESULT_OK, and the back key walks the
 * page history before leaving the screen.
 */
package com.crm.main.newactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crm.util.ACache;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.crm.util.Urls;
import com.kkrote.crm.R;
import com.umeng.analytics.MobclickAgent;

public class AddLeadsActivity extends Activity {
	private LinearLayout head_ll, businessnew_new_left, businessnew_new_right;
	private Dialog loadDialog;
	private TextView title_tv;
	private String url_add;
	private ImageView back_iv;
	private ACache mCache;
	private WebView web;
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_leads);
        MyApplication.initWindow(AddLeadsActivity.this);
        /** 加入Activity到管理类统一管理  **/
		MyApplication.getInstance().addActivity(this);
		// Created before init, because init shows it and the WebViewClient dismisses it.
		loadDialog = OtherStatic.createLoadingDialog(AddLeadsActivity.this, "数据加载中，请稍等！");
		init();
		Listener();
	}

    /**
     * Umeng analytics needs matching onResume and onPause calls to time each visit.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

	private void init() {
		context = this;
		mCache = ACache.get(context);
		head_ll = (LinearLayout) findViewById(R.id.business_new_relay);
		back_iv = (ImageView) findViewById(R.id.business_new_backbtn);
		title_tv = (TextView) findViewById(R.id.business_new_titletv);
		OtherStatic.ChangeHeadColor1(context, mCache, head_ll, back_iv, title_tv);
		businessnew_new_left = (LinearLayout) findViewById(R.id.business_new_left);
		businessnew_new_right = (LinearLayout) findViewById(R.id.business_new_right);
		web = (WebView) findViewById(R.id.business_new_web);
		url_add = Urls.getQian() + "m=leads&a=add";
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				loadDialog.dismiss();
			}
		});

		// The cookie is stored and synced before loadUrl so the first request already carries the
		// session; createInstance must run before CookieSyncManager.getInstance is used.
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		String cookStr = "PHPSESSID=" + OtherStatic.getSession_id() + ";domain";
		cookieManager.setCookie(url_add, cookStr);
		CookieSyncManager.getInstance().sync();
		web.loadUrl(url_add);
		loadDialog.show();
	}

	private void Listener() {
		businessnew_new_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// RESULT_OK is returned on every close through this button, whether or not the
				// form was submitted.
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key steps through web history first; only when there is no page left to return
		// to does the default handling close the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
			web.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
