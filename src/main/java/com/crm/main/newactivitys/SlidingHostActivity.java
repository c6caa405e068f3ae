/*
 * Base for screens that put one fragment above a sliding menu: onCreate sets the common layout,
 * sets the menu's offset from a dimension resource, then asks the subclass for its fragment and
 * commits it into the container. Subclasses only supply createFragment.
 */
package com.crm.main.newactivitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.kkrote.crm.R;

/** The shortest host of an older screen's fragment, above the sliding menu its menu button opens. */
abstract class SlidingHostActivity extends SlidingFragmentActivity {

    /** The hosted fragment, given the host's sliding menu. */
    abstract Fragment createFragment(SlidingMenu slidingMenu);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.office_fragment_host);
        SlidingMenu slidingMenu = getSlidingMenu();
        // The behind offset is how much of the front screen stays visible when the menu is open,
        // taken from resources.
        slidingMenu.setBehindOffsetRes(R.dimen.office_host_menu_offset);
        // replace swaps out whatever fragment is already in the container, so a recreated activity
        // does not stack a second copy.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.office_fragment_host, createFragment(slidingMenu)).commit();
    }
}
