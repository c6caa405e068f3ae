package com.crm.main.newactivitys;

import android.os.Bundle;

import com.crm.fragment.SettingFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.kkrote.crm.R;

/** 设置: the old settings screen (sign out, update check, clear cache, about), hosted above the sliding menu its menu button opens. */
public class SettingActivity extends SlidingFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.office_fragment_host);
        SlidingMenu slidingMenu = getSlidingMenu();
        slidingMenu.setBehindOffsetRes(R.dimen.office_host_menu_offset);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.office_fragment_host, new SettingFragment(this, slidingMenu)).commit();
    }
}
