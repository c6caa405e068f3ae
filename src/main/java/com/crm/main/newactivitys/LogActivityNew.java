/*
 * Plugs LogFragment into the shared sliding host, handing it the activity and the menu the host
 * created.
 */
package com.crm.main.newactivitys;

import android.support.v4.app.Fragment;

import com.crm.fragment.LogFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/** 工作日志 of the 办公 tab: hosts LogFragment. */
public class LogActivityNew extends SlidingHostActivity {

    @Override
    Fragment createFragment(SlidingMenu slidingMenu) {
        return new LogFragment(this, slidingMenu);
    }
}
