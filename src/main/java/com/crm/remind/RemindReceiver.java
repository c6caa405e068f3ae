/*
 * Schedules and handles reminder alarms. schedule sets a wake-up broadcast that carries the
 * reminder's time. onReceive loads every stored reminder and notifies for each one at that time,
 * marking it active "true". It then writes the whole list back.
 */
package com.crm.remind;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.kkrote.crm.R;

import java.util.List;

/** Goes off at a reminder's time: shows its text as a notification and marks it reminded. */
public class RemindReceiver extends BroadcastReceiver {

    /** Sets the alarm of a reminder. */
    public static void schedule(Context context, Reminder reminder) {
        Intent intent = new Intent(context, RemindReceiver.class).putExtra("remindtime", reminder.getRemindtime());
        // The request code is the time in whole seconds, so each distinct second gets its own
        // PendingIntent; scheduling the same second again updates the existing one through
        // FLAG_UPDATE_CURRENT.
        PendingIntent pending = PendingIntent.getBroadcast(context, (int) (reminder.getRemindtime() / 1000), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP,
                reminder.getRemindtime(), pending);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The time is the only link back to the stored reminder; a missing extra reads as 0 and
        // matches nothing, though the list is still saved below.
        long time = intent.getLongExtra("remindtime", 0);
        List<Reminder> all = Reminder.all(context);
        for (Reminder r : all) {
            if (r.getRemindtime() != time) {
                continue;
            }
            r.setActive("true");
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= 26) {
                // Notification channels exist only from API 26 on; calling this again with an
                // existing id does not add a second channel.
                nm.createNotificationChannel(new NotificationChannel("remind", "定时提醒", NotificationManager.IMPORTANCE_DEFAULT));
            }
            nm.notify((int) (time / 1000), new NotificationCompat.Builder(context, "remind")
                    .setSmallIcon(R.drawable.ic_remind).setContentTitle("定时提醒").setContentText(r.getTitle())
                    .setAutoCancel(true).build());
        }
        // Saving after the loop writes the changed flags of the freshly loaded list, replacing the
        // stored preference as a whole.
        Reminder.saveAll(context, all);
    }
}
