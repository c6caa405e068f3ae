/*
 * Logs the user out when tapped. In order, it clears the stored session id, unregisters push for
 * this context, stops MenuService and then asks the application to exit.
 */
package com.crm.fragment;

import android.content.Intent;
import android.view.View;

import com.crm.util.MenuService;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;

/** 退出登录: drops the session and the push registration, stops the menu service, closes the app. */
final class SignOutClickListener implements View.OnClickListener {

    private final SettingFragment fragment;

    SignOutClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        OtherStatic.setSession_id(null);
        MyApplication.UnregistXGPush(fragment.context);
        fragment.context.stopService(new Intent(fragment.context, MenuService.class));
        MyApplication.getInstance().exit();
    }
}
