/*
 * Turns a category choice, made in the popup or with either tab button, into a title change and a
 * fresh page-1 load on a new thread.
 */
package com.crm.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * The category popup: 全部 shows all logs again, 我的日志 and 下属日志 filter them by the tab
 * keys "me" and "sub".
 */
class LogCategoryItemClickListener implements AdapterView.OnItemClickListener {
    private final LogFragment fragment;

    LogCategoryItemClickListener(LogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.categoryPopup.dismiss();
        // The row position doubles as the category number passed to show().
        show(fragment, position, fragment.categoryNames.get(position));
    }

    /** Loads page 1 of category 0 (all), 1 (mine) or 2 (subordinates') under the title. */
    static void show(LogFragment f, int category, String title) {
        f.titleView.setText(title);
        if (category == 0) {
            // subMode 2 makes the refresh handler fill the unfiltered list.
            f.subMode = 2;
            f.pageIndex = 1;
            new Thread(new LogLoadTask(f, f.pageIndex, "", 1)).start();
        } else {
            f.subMode = 1;
            // tabTypes is indexed from 0, so category 1 reads tabTypes[0] and category 2 reads
            // tabTypes[1]; the filter is kept in userFilter for later pages.
            f.userFilter = f.tabTypes[category - 1];
            f.subPageIndex = 1;
            new Thread(new SubLogLoadTask(f, f.subPageIndex, "", f.userFilter, 1)).start();
        }
    }
}
