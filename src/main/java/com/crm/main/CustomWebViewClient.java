/*
 * Hands the customer page's loadingDialog to LoadingWebViewClient; nothing else differs.
 */
package com.crm.main;

/** The customer page's links open in its own view under its loading dialog. */
final class CustomWebViewClient extends LoadingWebViewClient {

    CustomWebViewClient(CustomDetailsActivity activity) {
        super(activity.loadingDialog);
    }
}
