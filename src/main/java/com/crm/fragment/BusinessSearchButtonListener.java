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
        BusinessFragment f = fragment;
        String keyword = f.searchEdit.getText().toString().trim();
        if (keyword.length() == 0) {
            close(f);
            return;
        }
        f.searchKeyword = keyword;
        f.searchMode = 1;
        f.searchListView.setXListViewListener(new BusinessListLoadListener(f));
        f.searchBaseUrl = url(f, f.titleName);
        if (f.searchBaseUrl == null) {
            f.subSearchFlag = 2;
            f.searchPage = 1;
            new Thread(new BusinessLoadTask(f, 1, keyword, 2)).start();
        } else {
            f.subSearchFlag = 1;
            f.subSearchPage = 1;
            new Thread(new BusinessSearchTask(f, "1", f.searchBaseUrl, keyword)).start();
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
        f.searchDialog.dismiss();
        f.searchLayout.setVisibility(View.VISIBLE);
        f.searchMode = 2;
        f.subSearchFlag = 2;
    }
}
