/*
 * Supplies SlidingHostActivity with a KnowledgeFragment, passing the activity, its sliding menu
 * and the screen width in pixels at creation time.
 */
package com.crm.main.newactivitys;

import android.support.v4.app.Fragment;

import com.crm.fragment.KnowledgeFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/** 知识库 of the 办公 tab: hosts KnowledgeFragment. */
public class KnowledgeActivitiyNew extends SlidingHostActivity {

    @Override
    Fragment createFragment(SlidingMenu slidingMenu) {
        return new KnowledgeFragment(this, slidingMenu, getResources().getDisplayMetrics().widthPixels);
    }
}
