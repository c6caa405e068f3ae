/*
 * Starts a search from the dialog and keeps the fragment's search state in step with it.
 * searchMode 1 routes answers to the search list, while subSearchFlag and the page counters record
 * which request path later pages follow: all businesses, or a filtered address. close() undoes
 * both flags.
 */
package com.crm.fragment;

import android.view.View;

/**
 * 搜索: looks the text up in the view the title shows (all businesses, or a filtered view through
 * its address); the results page in the dialog's list. 取消 (no text) closes the dialog.
 */
final class BusinessSearchButtonListener implements View.OnClickListener {

    private final BusinessFragment fragment;

    BusinessSearchButtonListener(BusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String keyword = fragment.searchEdit.getText().toString().trim();
        // trim makes text of only spaces count as empty, so it takes the 取消 path.
        if (keyword.length() == 0) {
            close(fragment);
            return;
        }
        fragment.searchKeyword = keyword;
        // Set before any task is built, since what() reads searchMode then; without it, page 1
        // would fill the main list.
        fragment.searchMode = 1;
        fragment.searchListView.setXListViewListener(new BusinessListLoadListener(fragment));
        fragment.searchBaseUrl = url(fragment, fragment.titleName);
        if (fragment.searchBaseUrl == null) {
            fragment.subSearchFlag = 2;
            fragment.searchPage = 1;
            new Thread(new BusinessLoadTask(fragment, 1, keyword, 2)).start();
        } else {
            fragment.subSearchFlag = 1;
            fragment.subSearchPage = 1;
            new Thread(new BusinessSearchTask(fragment, "1", fragment.searchBaseUrl, keyword)).start();
        }
    }

    /** The address of a filtered view by its title; null for 全部商机. */
    static String url(BusinessFragment f, String title) {
        if ("我负责的".equals(title)) {
            return f.meUrl;
        } else if ("我创建的".equals(title)) {
            return f.createUrl;
        } else if ("下属负责的".equals(title)) {
            return f.subUrl;
        } else if ("下属创建的".equals(title)) {
            return f.subCreateUrl;
        }
        return null;
    }

    /** Closes the dialog and returns to the list. */
    static void close(BusinessFragment f) {
        // Both flags go back to 2, so later answers and loads target the main list again.
        f.searchDialog.dismiss();
        f.searchLayout.setVisibility(View.VISIBLE);
        f.searchMode = 2;
        f.subSearchFlag = 2;
    }
}
