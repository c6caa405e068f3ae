/*
 * Binds a log id to the first page in pageViews and tags the answer PREV, so no further neighbours
 * load.
 */
package com.crm.main;

/** Loads the log of the page just added at the left end. */
class LoadPrevRunnable extends LoadCurrentRunnable {

    LoadPrevRunnable(LogDetailsActivity activity, String logId) {
        super(activity, logId, activity.pageViews.get(0), PREV);
    }
}
