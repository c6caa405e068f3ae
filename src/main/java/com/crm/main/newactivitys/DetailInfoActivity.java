/*
 * Shows one customer as a server-rendered page inside a WebView. onCreate themes the header, shows
 * or hides the contacts entry according to is_resource, then sets the session cookie and loads the
 * page. The back key walks the web history before leaving the screen.
 */
package com.crm.main.newactivitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crm.entity.CurrentBean;
import com.crm.util.ACache;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.crm.util.Urls;
import com.kkrote.crm.R;

/**
 * 客户详情: "b" a CurrentBean (type 3, id the customer), "is_resource" 1 for a customer of the
 * list, 0 for one of the pool. Shows the server's page of the customer (m=Customer&a=view, with
 * the session cookie, as CustomDetailsActivity does); a listed customer also offers its contacts
 * (CustomerContactsActivity with "b" and "from_detail").
 */
public class DetailInfoActivity extends Activity {

    /**
     * Kept as a field so onKeyDown can ask it for history.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_info);
        MyApplication.initWindow(this);
        final CurrentBean bean = (CurrentBean) getIntent().getSerializableExtra("b");
        TextView title = (TextView) findViewById(R.id.detail_title_tv);
        title.setText(bean.getAname());
        OtherStatic.ChangeHeadColor1(this, ACache.get(this), (LinearLayout) findViewById(R.id.detail_head_ll),
                (ImageView) findViewById(R.id.detail_back_iv), title);
        findViewById(R.id.detail_back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView contacts = (TextView) findViewById(R.id.detail_contacts_tv);
        // A missing extra defaults to 0, which hides the contacts entry.
        contacts.setVisibility(getIntent().getIntExtra("is_resource", 0) == 1 ? View.VISIBLE : View.GONE);
        contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DetailInfoActivity.this, CustomerContactsActivity.class);
                // The same CurrentBean is passed on, so the contacts screen works on the same
                // customer id.
                intent.putExtra("b", bean);
                intent.putExtra("from_detail", "detail");
                startActivity(intent);
            }
        });
        webView = (WebView) findViewById(R.id.detail_web);
        // With a WebViewClient set, links on the page open inside this WebView instead of being
        // handed to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        String url = Urls.getQian() + "m=Customer&a=view&id=" + bean.getId();
        // The cookie must be set before loadUrl so the first request already carries the session;
        // without it the server gets no PHPSESSID for this user.
        CookieManager.getInstance().setCookie(url, "PHPSESSID=" + OtherStatic.getSession_id());
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through pages opened inside the WebView; only when there is no history
        // does the default behaviour close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
