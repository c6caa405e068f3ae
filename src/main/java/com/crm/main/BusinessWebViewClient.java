/*
 * Hands the business page's loadingDialog to LoadingWebViewClient; nothing else differs.
 */
package com.crm.main;

/** The business page's links open in its own view under its loading dialog. */
final class BusinessWebViewClient extends LoadingWebViewClient {

    BusinessWebViewClient(BusinessDetailsActivity activity) {
        super(activity.loadingDialog);
    }
}
