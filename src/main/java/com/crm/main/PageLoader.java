/*
 * A thin HomeFeedTask whose answers always go to MainActivity's mainHandler.
 */
package com.crm.main;

import com.crm.fragment.HomeFeedTask;

/** Asks for one page of the main screen's feed; mode 1 first load, 2 refresh or more. */
final class PageLoader extends HomeFeedTask {

    PageLoader(MainActivity activity, int page, int mode) {
        super(activity, activity.mainHandler, page, mode);
    }
}
