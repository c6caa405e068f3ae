/*
 * Keeps link navigation inside the WebView and ties the given dialog to each page load: it is
 * shown when a page starts and dismissed when it finishes.
 */
package com.crm.main;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Opens the page's links in the same view, so Back walks them; the loading dialog shows meanwhile. */
class LoadingWebViewClient extends WebViewClient {

    private final Dialog loadingDialog;

    LoadingWebViewClient(Dialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true tells the WebView that the load is handled here, so the URL is not handed
        // to another app.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        loadingDialog.show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        loadingDialog.dismiss();
    }
}
