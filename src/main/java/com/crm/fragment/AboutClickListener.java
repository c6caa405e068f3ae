/*
 * Builds the about dialog from the fragment's context on every click, reading the version name
 * from the package manager each time.
 */
package com.crm.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import com.kkrote.crm.R;

/** 关于: the app's name and version. */
final class AboutClickListener implements View.OnClickListener {

    private final SettingFragment fragment;

    AboutClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Context context = fragment.context;
        // Starts empty, so a failed lookup still shows the app name alone; versionName itself can
        // be null, hence the null check below.
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        new AlertDialog.Builder(context).setTitle("关于")
                .setMessage(context.getString(R.string.app_name) + " " + (version == null ? "" : version))
                .setPositiveButton("确定", null).show();
    }
}
