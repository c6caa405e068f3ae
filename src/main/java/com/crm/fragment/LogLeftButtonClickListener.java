/*
 * Takes the same path as choosing 我的日志 (category 1) in the popup, so the title and subMode change
 * in the same way.
 */
package com.crm.fragment;

import android.view.View;

/** The left tab: my own logs. */
class LogLeftButtonClickListener implements View.OnClickListener {
    private final LogFragment fragment;

    LogLeftButtonClickListener(LogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LogCategoryItemClickListener.show(fragment, 1, "我的日志");
    }
}
