/*
 * Asks the fragment's cache manager to clear the cache and then confirms with a toast; the toast
 * is shown regardless of the clear's outcome.
 */
package com.crm.fragment;

import android.view.View;
import android.widget.Toast;

/** 清除缓存: deletes the cached files. */
final class ClearCacheClickListener implements View.OnClickListener {

    private final SettingFragment fragment;

    ClearCacheClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.cacheManager.clearCache();
        Toast.makeText(fragment.context, "缓存已清除", Toast.LENGTH_SHORT).show();
    }
}
