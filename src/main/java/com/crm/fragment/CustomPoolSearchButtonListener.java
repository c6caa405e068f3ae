/*
 * Starts a pool search with the dialog's trimmed text, or closes the dialog when no text is left.
 */
package com.crm.fragment;

import android.view.View;

/** 搜索: looks the text up in the pool; the results page in the dialog's list. 取消 closes the dialog. */
final class CustomPoolSearchButtonListener implements View.OnClickListener {

    private final CustomPoolFragment fragment;

    CustomPoolSearchButtonListener(CustomPoolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String keyword = fragment.searchEdit.getText().toString().trim();
        // With blank text the dialog closes, the search bar appears again, and searchMode 2 sends
        // later answers to the pool list.
        if (keyword.length() == 0) {
            fragment.searchDialog.dismiss();
            fragment.searchLayout.setVisibility(View.VISIBLE);
            fragment.searchMode = 2;
            return;
        }
        // searchMode is set before the task is built, because the task reads it in its
        // constructor; page 1 therefore gets SEARCH and replaces the dialog's list.
        fragment.searchKeyword = keyword;
        fragment.searchMode = 1;
        fragment.searchPageIndex = 1;
        fragment.searchListView.setXListViewListener(new CustomPoolListViewListener(fragment));
        new Thread(new CustomPoolLoadTask(fragment, 1, keyword, 2)).start();
    }
}
