/*
 * Takes the same path as choosing 下属日志 (category 2) in the popup, which sets the filter from
 * tabTypes[1].
 */
package com.crm.fragment;

import android.view.View;

/** The right tab: my subordinates' logs. */
class LogRightButtonClickListener implements View.OnClickListener {
    private final LogFragment fragment;

    LogRightButtonClickListener(LogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LogCategoryItemClickListener.show(fragment, 2, "下属日志");
    }
}
