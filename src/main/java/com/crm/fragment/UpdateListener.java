/*
 * Maps the update library's check result to a short toast on the settings screen.
 */
package com.crm.fragment;

import android.widget.Toast;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

/** Tells the outcome of the update check that 检查更新 started. */
final class UpdateListener implements UmengUpdateListener {

    private final SettingFragment fragment;

    UpdateListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        String text;
        switch (updateStatus) {
            case UpdateStatus.Yes:
                text = "发现新版本";
                break;
            case UpdateStatus.No:
                text = "当前已是最新版本";
                break;
            case UpdateStatus.NoneWifi:
                text = "没有wifi连接，只在wifi下更新";
                break;
            // Every status other than Yes, No and NoneWifi is shown as a connection time-out.
            default:
                text = "连接超时";
                break;
        }
        // The toast uses the fragment's context, so that context must still be set when the answer
        // comes back.
        Toast.makeText(fragment.context, text, Toast.LENGTH_SHORT).show();
    }
}
