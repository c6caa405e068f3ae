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
        final KnowledgeFragment f = fragment;
        f.searchQuery = f.titleText;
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
            f.searchDepartmentJson = f.departmentJson;
            f.searchSubPageIndex = 1;
            new Thread(new SubKnowledgeLoadTask(f, f.searchSubPageIndex, f.searchQuery, 1)).start();
        } else {
            f.searchSubMode = 2;
            f.searchPageIndex = 1;
            new Thread(new KnowledgeLoadTask(f, f.searchPageIndex, f.searchQuery, 1)).start();
        }
    }
}
