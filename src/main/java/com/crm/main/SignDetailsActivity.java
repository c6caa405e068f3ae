/*
 * Shows a sign-in record as a server-rendered web page. It builds the view URL from Urls.getQian
 * and the "sign_id" extra, sets PHPSESSID for Urls.getHost to the current session id, and then
 * loads the page.
 */
package com.crm.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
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

/** 签到详情: the server's page of the sign-in "sign_id" (m=sign&a=view), with the session cookie. */
public class SignDetailsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.initWindow(this);
        setContentView(R.layout.activity_sign_details);
        OtherStatic.ChangeHeadColor1(this, ACache.get(this), (LinearLayout) findViewById(R.id.sign_details_head_ll),
                (ImageView) findViewById(R.id.sign_details_back_iv), (TextView) findViewById(R.id.sign_details_title));
        findViewById(R.id.sign_details_back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String url = Urls.getQian() + "m=sign&a=view&id=" + getIntent().getStringExtra("sign_id");
        // The cookie is set before loadUrl, so the first request already carries the session id.
        CookieManager.getInstance().setCookie(Urls.getHost(), "PHPSESSID=" + OtherStatic.getSession_id());
        WebView web = (WebView) findViewById(R.id.sign_details_web);
        // A plain WebViewClient keeps link loads inside this WebView instead of passing them to
        // another app.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(url);
    }
}
