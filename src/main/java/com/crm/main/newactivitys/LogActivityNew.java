package com.crm.main.newactivitys;

import android.os.Bundle;

import com.crm.fragment.LogFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.kkrote.crm.R;

/** 工作日志 of the 办公 tab: hosts LogFragment above the sliding menu its menu button opens. */
public class LogActivityNew extends SlidingFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.office_fragment_host);
        SlidingMenu slidingMenu = getSlidingMenu();
        slidingMenu.setBehindOffsetRes(R.dimen.office_host_menu_offset);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.office_fragment_host, new LogFragment(this, slidingMenu)).commit();
    }
}
