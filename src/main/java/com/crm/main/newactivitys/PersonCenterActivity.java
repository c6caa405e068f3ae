package com.crm.main.newactivitys;

import android.os.Bundle;

import com.crm.fragment.PersonalFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.kkrote.crm.R;

/** 个人中心: the old personal screen (the profile fields), hosted above the sliding menu its menu button opens. */
public class PersonCenterActivity extends SlidingFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.office_fragment_host);
        SlidingMenu slidingMenu = getSlidingMenu();
        slidingMenu.setBehindOffsetRes(R.dimen.office_host_menu_offset);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.office_fragment_host, new PersonalFragment(this, slidingMenu)).commit();
    }
}
