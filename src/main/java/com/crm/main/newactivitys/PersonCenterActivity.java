/*
 * Plugs PersonalFragment into the shared sliding host, which calls createFragment in onCreate and
 * places the result in its container.
 */
package com.crm.main.newactivitys;

import android.support.v4.app.Fragment;

import com.crm.fragment.PersonalFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/** 个人中心: hosts the old personal screen (the profile fields). */
public class PersonCenterActivity extends SlidingHostActivity {

    @Override
    Fragment createFragment(SlidingMenu slidingMenu) {
        return new PersonalFragment(this, slidingMenu);
    }
}
