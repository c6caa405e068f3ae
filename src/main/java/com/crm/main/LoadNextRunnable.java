/*
 * Binds a log id to the last page in pageViews and tags the answer NEXT, so LoadHandler fills that
 * page without loading further neighbours.
 */
package com.crm.main;

/** Loads the log of the page just added at the right end. */
class LoadNextRunnable extends LoadCurrentRunnable {

    LoadNextRunnable(LogDetailsActivity activity, String logId) {
        super(activity, logId, activity.pageViews.get(activity.pageViews.size() - 1), NEXT);
    }
}
