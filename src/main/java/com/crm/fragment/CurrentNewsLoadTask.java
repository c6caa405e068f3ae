/*
 * Gives HomeFeedTask the fragment's context and uiHandler, so the page's answer is posted to that
 * handler.
 */
package com.crm.fragment;

/** Asks for one page of the news feed for the fragment; mode 1 first load, 2 refresh or more. */
final class CurrentNewsLoadTask extends HomeFeedTask {

    CurrentNewsLoadTask(CurrentNewsFragment fragment, int page, int mode) {
        super(fragment.context, fragment.uiHandler, page, mode);
    }
}
