/*
 * Holds one reminder and reads and writes the whole reminder list as one Gson JSON string in
 * preferences. Callers load with all, change items, then pass that same list to saveAll, since
 * saveAll replaces everything stored.
 */
package com.crm.remind;

import android.content.Context;

import com.crm.util.PreferencesUtils;
import com.crm.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * A timed reminder: its text, its time, and active "false" until it has gone off. The reminders
 * are kept on the device (the preference "reminders").
 */
public class Reminder {
    private String title;
    private long remindtime;
    /**
     * Kept as the strings "false" and "true" rather than a boolean; RemindReceiver sets "true"
     * when the alarm fires.
     */
    private String active = "false";

    public Reminder(String title, long remindtime) {
        this.title = title;
        this.remindtime = remindtime;
    }

    public String getTitle() {
        return title;
    }

    public long getRemindtime() {
        return remindtime;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    /** The day of the reminder, as 06-01. */
    public String getDate() {
        return TimeUtils.getTime(remindtime, new java.text.SimpleDateFormat("MM-dd", java.util.Locale.CHINA));
    }

    /** The hour and minute of the reminder, as 09:30. */
    public String getTime() {
        return TimeUtils.getTime(remindtime, TimeUtils.HOUR_MINUTE);
    }

    public static List<Reminder> all(Context context) {
        List<Reminder> list = new Gson().fromJson(PreferencesUtils.getString(context, "reminders"),
                new TypeToken<List<Reminder>>() {
                }.getType());
        // Gson yields null when nothing usable is stored, so an empty list is returned instead and
        // callers can iterate or add without a null check.
        return list == null ? new ArrayList<Reminder>() : list;
    }

    public static void saveAll(Context context, List<Reminder> list) {
        PreferencesUtils.putString(context, "reminders", new Gson().toJson(list));
    }
}
