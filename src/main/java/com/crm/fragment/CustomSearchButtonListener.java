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
        CustomFragment f = fragment;
        String keyword = f.searchEdit.getText().toString().trim();
        if (keyword.length() == 0) {
            f.searchDialog.dismiss();
            f.searchLayout.setVisibility(View.VISIBLE);
            f.listMode = 2;
            return;
        }
        f.searchKeyword = keyword;
        f.listMode = 1;
        f.scopeMode = "全部客户".equals(f.titleText) ? 2 : 1;
        f.searchListView.setXListViewListener(new CustomListViewListener(f));
        f.searchListView.setOnItemClickListener(new CustomItemClickListener(f));
        if (f.scopeMode == 1) {
            f.searchPageIndex = 1;
            new Thread(new SubCustomLoadTask(f, 1, f.ownerId, keyword, 2)).start();
        } else {
            f.myPageIndex = 1;
            new Thread(new CustomSearchTask(f, 1, keyword)).start();
        }
    }
}
