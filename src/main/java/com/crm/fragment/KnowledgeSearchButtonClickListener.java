/*
 * Starts a knowledge search when the search dialog's button is pressed. It fixes the query from
 * searchText, switches the fragment into search mode and wires the dialog's dismissal and the
 * result list's load-more. It then starts a page-1 load on a new thread. The refresh handler reads
 * searchMode and searchSubMode to put the answer into the dialog's list.
 */
package com.crm.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.crm.listview.XListView;

/**
 * Searches the articles for the keyword, within the chosen category when one is; the results
 * fill the dialog's list, which loads more through loadMoreSearch. Closing the dialog ends the
 * search.
 */
class KnowledgeSearchButtonClickListener implements View.OnClickListener {
    private final KnowledgeFragment fragment;

    KnowledgeSearchButtonClickListener(KnowledgeFragment fragment) {
        this.fragment = fragment;
        // The shared search dialog's button is labelled for the screens where it cancels.
        fragment.searchButton.setText("搜索");
    }

    @Override
    public void onClick(View v) {
        // The typed text is copied once, so later pages of this search keep the same keyword even
        // if the field changes.
        fragment.searchQuery = fragment.searchText;
        fragment.searchMode = 1;
        // Set again on every click; dismissing puts searchMode and searchSubMode back to 2, so
        // answers go to the main list again.
        fragment.searchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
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
        // subMode 1 means a category is chosen; departmentJson is copied to searchDepartmentJson
        // for this search's later pages.
        if (fragment.subMode == 1) {
            fragment.searchSubMode = 1;
            fragment.searchDepartmentJson = fragment.departmentJson;
            fragment.searchSubPageIndex = 1;
            // Mode 1 shows the loading dialog in the task's constructor, that is on this click's
            // thread, before the new thread starts.
            new Thread(new SubKnowledgeLoadTask(fragment, fragment.searchSubPageIndex, fragment.searchQuery, 1)).start();
        } else {
            fragment.searchSubMode = 2;
            fragment.searchPageIndex = 1;
            new Thread(new KnowledgeLoadTask(fragment, fragment.searchPageIndex, fragment.searchQuery, 1)).start();
        }
    }
}
