/*
 * Tests MyIndexFragment, built and driven as an activity: the profile header is filled from the
 * server, the first entry of each of three menu groups opens its screen, and the personal-info and
 * my-feed rows open theirs. The my-feed row passes the seeded user's role id.
 */
package com.crm.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.crm.AppTestBase;
import com.crm.main.PersonalNewsActivity;
import com.crm.main.newactivitys.InvitateFriendActivity;
import com.crm.main.newactivitys.PersonCenterActivity;
import com.crm.main.newactivitys.SettingActivity;
import com.crm.main.newactivitys.TimeWakeActivity;
import com.kkrote.crm.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyIndexFragmentTest extends AppTestBase {

    @Test
    public void profileShowsAndRowsOpenTheirScreens() throws Exception {
        MyIndexFragment act = Robolectric.buildActivity(MyIndexFragment.class).setup().get();
        TextView name = act.findViewById(R.id.textView2);
        // The profile arrives asynchronously, so the test waits until the name is non-empty.
        waitFor(() -> name.getText().length() > 0);
        assertEquals("张伟", name.getText().toString());
        // Department and job are joined with a hyphen.
        assertEquals("总经办-总经理", ((TextView) act.findViewById(R.id.textView3)).getText().toString());

        ExpandableListView menu = act.findViewById(R.id.expand_listView);
        Class<?>[] screens = {TimeWakeActivity.class, InvitateFriendActivity.class, SettingActivity.class};
        for (int group = 0; group < screens.length; group++) {
            // Clicks child 0 of each group; groups 0, 1 and 2 map in order to the screens array.
            long packed = ExpandableListView.getPackedPositionForChild(group, 0);
            menu.performItemClick(null, menu.getFlatListPosition(packed), 0);
            assertEquals(screens[group].getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        }
        act.findViewById(R.id.personalinfo_ll).performClick();
        assertEquals(PersonCenterActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        act.findViewById(R.id.mydynamic_ll).performClick();
        Intent mine = shadowOf(act).getNextStartedActivity();
        assertEquals(PersonalNewsActivity.class.getName(), mine.getComponent().getClassName());
        // The role id is passed as a string, "1" for the seeded user.
        assertEquals("1", mine.getStringExtra("role_id"));
    }
}
