/*
 * Opens the sliding menu for either of two fragments. The menu reference is read once at
 * construction, so the fragment's slidingMenu must already be set by then.
 */
package com.crm.fragment;

import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/** The menu button of 公告 and 设置: shows the left menu. */
final class LeftClickListener implements View.OnClickListener {

    private final SlidingMenu slidingMenu;

    LeftClickListener(AnnouncementFragment fragment) {
        slidingMenu = fragment.slidingMenu;
    }

    LeftClickListener(SettingFragment fragment) {
        slidingMenu = fragment.slidingMenu;
    }

    @Override
    public void onClick(View v) {
        slidingMenu.showMenu();
    }
}
