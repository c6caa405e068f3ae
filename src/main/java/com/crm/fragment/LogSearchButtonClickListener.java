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
        final LogFragment f = fragment;
        f.query = String.valueOf(f.searchKeyword);
        f.searchMode = 1;
        f.searchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                f.searchMode = 2;
                f.searchSubMode = 2;
                f.searchLayout.setVisibility(View.VISIBLE);
            }
        });
        f.searchListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                f.loadMoreSearch();
            }
        });
        if (f.subMode == 1) {
            f.searchSubMode = 1;
            f.searchUserFilter = f.userFilter;
            f.searchSubPageIndex = 1;
            new Thread(new SubLogLoadTask(f, f.searchSubPageIndex, f.query, f.searchUserFilter, 1)).start();
        } else {
            f.searchSubMode = 2;
            new Thread(new LogLoadTask(f, 1, f.query, 1)).start();
        }
    }
}
