/*
 * Adds a reminder through TimeWakeActivity's date and time dialogs, fires its alarm through
 * Robolectric's alarm manager shadow, and checks the list row before and after the alarm. The
 * row's view class, RemindView or RemindedView, is what tells a pending reminder from one already
 * shown.
 */
package com.crm.main.newactivitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.crm.AppTestBase;
import com.crm.fragment.dummy.RemindView;
import com.crm.fragment.dummy.RemindedView;
import com.kkrote.crm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

public class TimeWakeActivityTest extends AppTestBase {

    @Test
    public void addedReminderListsAsPendingThenAsRemindedAfterItsAlarm() throws Exception {
        ActivityController<TimeWakeActivity> c = Robolectric.buildActivity(TimeWakeActivity.class).setup();
        TimeWakeActivity act = c.get();
        ListView list = act.findViewById(R.id.wake_list);
        // With no reminders the empty-state view is shown.
        assertEquals(View.VISIBLE, act.findViewById(R.id.wake_empty).getVisibility());

        ((EditText) act.findViewById(R.id.wake_title_edit)).setText("周会");
        // The add button opens the date dialog first, then the time dialog.
        act.findViewById(R.id.wake_add_bt).performClick();
        // A date in the next year keeps the alarm in the future, whenever the test runs.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months count from zero, so 5 is June; this gives the "06-01" asserted below.
        date.updateDate(year, 5, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date dialog's confirm open the time dialog before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View row = list.getAdapter().getView(0, null, list);
        assertEquals(RemindView.class, row.getClass());
        assertEquals("周会", ((TextView) row.findViewById(R.id.wake_content)).getText().toString());
        assertEquals("06-01 09:30", ((TextView) row.findViewById(R.id.date_str)).getText() + " "
                + ((TextView) row.findViewById(R.id.hour_minu)).getText());

        AlarmManager alarms = (AlarmManager) act.getSystemService(Context.ALARM_SERVICE);
        // Sends the pending intent of the scheduled alarm, as if it had gone off.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fired alarm posts exactly one notification.
        assertEquals(1, shadowOf(nm).size());

        // Pausing and resuming reloads the list, and the reminder now shows as already reminded.
        c.pause().resume();
        assertEquals(RemindedView.class, list.getAdapter().getView(0, null, list).getClass());
    }
}
