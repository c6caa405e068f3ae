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
        CustomPoolFragment f = fragment;
        String keyword = f.searchEdit.getText().toString().trim();
        if (keyword.length() == 0) {
            f.searchDialog.dismiss();
            f.searchLayout.setVisibility(View.VISIBLE);
            f.searchMode = 2;
            return;
        }
        f.searchKeyword = keyword;
        f.searchMode = 1;
        f.searchPageIndex = 1;
        f.searchListView.setXListViewListener(new CustomPoolListViewListener(f));
        new Thread(new CustomPoolLoadTask(f, 1, keyword, 2)).start();
    }
}
