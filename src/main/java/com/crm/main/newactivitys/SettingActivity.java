/*
 * Plugs SettingFragment into the shared sliding host, which gives it the activity and the sliding
 * menu it can open.
 */
package com.crm.main.newactivitys;

import android.support.v4.app.Fragment;

import com.crm.fragment.SettingFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/** 设置: hosts the old settings screen (sign out, update check, clear cache, about). */
public class SettingActivity extends SlidingHostActivity {

    @Override
    Fragment createFragment(SlidingMenu slidingMenu) {
        return new SettingFragment(this, slidingMenu);
    }
}
