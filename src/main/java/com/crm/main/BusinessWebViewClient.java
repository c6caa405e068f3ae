package com.crm.main;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Opens the page's links in the same view, so Back walks them; the loading dialog shows meanwhile. */
final class BusinessWebViewClient extends WebViewClient {

    private final BusinessDetailsActivity activity;

    BusinessWebViewClient(BusinessDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.loadingDialog.show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.loadingDialog.dismiss();
    }
}
