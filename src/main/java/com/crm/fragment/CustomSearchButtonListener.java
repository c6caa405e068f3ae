/*
 * Starts a customer search with the dialog's trimmed text and picks the request by the current
 * title, or closes the dialog when there is no text.
 */
package com.crm.fragment;

import android.view.View;

/**
 * 搜索: looks the text up in the list the title shows (all customers, or mine / my subordinates'
 * through their owner); the results page in the dialog's list. 取消 (no text) closes the dialog.
 */
final class CustomSearchButtonListener implements View.OnClickListener {

    private final CustomFragment fragment;

    CustomSearchButtonListener(CustomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String keyword = fragment.searchEdit.getText().toString().trim();
        // With blank text the dialog closes, the search bar appears again, and listMode 2 sends
        // answers to the main list.
        if (keyword.length() == 0) {
            fragment.searchDialog.dismiss();
            fragment.searchLayout.setVisibility(View.VISIBLE);
            fragment.listMode = 2;
            return;
        }
        fragment.searchKeyword = keyword;
        fragment.listMode = 1;
        // scopeMode is 2 only when the title equals 全部客户; any other title searches through
        // SubCustomLoadTask using ownerId.
        fragment.scopeMode = "全部客户".equals(fragment.titleText) ? 2 : 1;
        fragment.searchListView.setXListViewListener(new CustomListViewListener(fragment));
        fragment.searchListView.setOnItemClickListener(new CustomItemClickListener(fragment));
        // Each scope keeps its own page index, reset to 1 here. Because listMode is already 1,
        // CustomSearchTask gets SEARCH for page 1.
        if (fragment.scopeMode == 1) {
            fragment.searchPageIndex = 1;
            new Thread(new SubCustomLoadTask(fragment, 1, fragment.ownerId, keyword, 2)).start();
        } else {
            fragment.allSearchPageIndex = 1;
            new Thread(new CustomSearchTask(fragment, 1, keyword)).start();
        }
    }
}
