/*
 * Passes page, keyword, user filter and mode straight to LogLoadTask and adds nothing of its own.
 */
package com.crm.fragment;

/** Loads one page of the logs of one user filter: "me" (mine) or "sub" (my subordinates'). */
class SubLogLoadTask extends LogLoadTask {

    SubLogLoadTask(LogFragment fragment, int page, String keyword, String userFilter, int mode) {
        super(fragment, page, keyword, userFilter, mode);
    }
}
