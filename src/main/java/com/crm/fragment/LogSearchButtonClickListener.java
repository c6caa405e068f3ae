/*
 * Starts a log search from the dialog. The keyword is fixed and searchMode is set to 1, so both
 * log handlers fill the dialog's list. Dismissal and load-more are wired, and page 1 is requested
 * on a new thread, filtered by the current 我的/下属 choice when subMode is 1.
 */
package com.crm.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.crm.listview.XListView;

/**
 * Searches the logs for the keyword, within the 我的/下属 filter when one is on; the results fill
 * the dialog's list, which loads more through loadMoreSearch. Closing the dialog ends the search.
 */
class LogSearchButtonClickListener implements View.OnClickListener {
    private final LogFragment fragment;

    LogSearchButtonClickListener(LogFragment fragment) {
        this.fragment = fragment;
        // The shared search dialog's button is labelled for the screens where it cancels.
        fragment.searchButton.setText("搜索");
    }

    @Override
    public void onClick(View v) {
        // Fixed here so later search pages reuse the same keyword even if the field changes.
        fragment.query = String.valueOf(fragment.searchKeyword);
        fragment.searchMode = 1;
        fragment.searchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissal sends answers back to the main list.
                fragment.searchMode = 2;
                fragment.searchSubMode = 2;
                fragment.searchLayout.setVisibility(View.VISIBLE);
            }
        });
        fragment.searchListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                fragment.loadMoreSearch();
            }
        });
        if (fragment.subMode == 1) {
            fragment.searchSubMode = 1;
            // The filter is copied, so later search pages keep it even if the tabs change.
            fragment.searchUserFilter = fragment.userFilter;
            fragment.searchSubPageIndex = 1;
            new Thread(new SubLogLoadTask(fragment, fragment.searchSubPageIndex, fragment.query, fragment.searchUserFilter, 1)).start();
        } else {
            fragment.searchSubMode = 2;
            // Mode 1 shows the loading dialog before the thread starts.
            new Thread(new LogLoadTask(fragment, 1, fragment.query, 1)).start();
        }
    }
}
