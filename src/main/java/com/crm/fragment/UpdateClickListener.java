/*
 * Starts an update check at once through the update library, using the settings fragment's
 * context, whenever the setting is tapped.
 */
package com.crm.fragment;

import android.view.View;

import com.umeng.update.UmengUpdateAgent;

/** 检查更新: asks the update service now; UpdateListener tells the outcome. */
final class UpdateClickListener implements View.OnClickListener {

    private final SettingFragment fragment;

    UpdateClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UmengUpdateAgent.forceUpdate(fragment.context);
    }
}
