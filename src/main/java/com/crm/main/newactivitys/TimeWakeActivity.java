/*
 * Lists stored reminders sorted by time and adds new ones. show reads every stored Reminder, sorts
 * by remindtime and rebuilds the adapter, choosing a view model per reminder. pickTime checks the
 * text, then chains a date dialog into a time dialog; only when both are confirmed does add store
 * the reminder, schedule it with RemindReceiver and refresh the list. Because onResume calls show,
 * the list is rebuilt each time the screen comes to the front.
 */
package com.crm.main.newactivitys;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.crm.fragment.dummy.RemindView;
import com.crm.fragment.dummy.RemindedView;
import com.crm.remind.RemindReceiver;
import com.crm.remind.Reminder;
import com.crm.util.ACache;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.kkrote.crm.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import github.chenupt.multiplemodel.ItemEntity;
import github.chenupt.multiplemodel.ItemEntityUtil;
import github.chenupt.multiplemodel.ModelListAdapter;
import github.chenupt.multiplemodel.ViewManager;

/**
 * 定时提醒: the reminders by time, pending ones as RemindView and those gone off as RemindedView;
 * a text and a picked date and time add one and set its alarm.
 */
public class TimeWakeActivity extends Activity {
    /**
     * The adapter is filled by show only; onCreate just registers the view models.
     */
    private ModelListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.initWindow(this);
        setContentView(R.layout.time_wake);
        OtherStatic.ChangeHeadColor1(this, ACache.get(this), (LinearLayout) findViewById(R.id.wake_head_ll),
                (ImageView) findViewById(R.id.wake_back_iv), (TextView) findViewById(R.id.wake_title));
        findViewById(R.id.wake_back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both view classes must be registered here before any item names them in show.
        adapter = new ModelListAdapter(this, ViewManager.begin().addModel(RemindView.class).addModel(RemindedView.class));
        ((ListView) findViewById(R.id.wake_list)).setAdapter(adapter);
        findViewById(R.id.wake_add_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime();
            }
        });
    }

    @Override
    protected void onResume() {
        // Rebuilding on every resume keeps the list in step with the stored reminders whenever the
        // screen returns to the front.
        super.onResume();
        show();
    }

    private void show() {
        List<Reminder> all = Reminder.all(this);
        Collections.sort(all, new Comparator<Reminder>() {
            @Override
            public int compare(Reminder a, Reminder b) {
                // Ascending by time, so the earliest reminder is at the top.
                return Long.compare(a.getRemindtime(), b.getRemindtime());
            }
        });
        List<ItemEntity> items = new ArrayList<ItemEntity>();
        for (Reminder r : all) {
            // Only an active value of exactly "false" uses RemindView; any other value, null
            // included, shows as RemindedView.
            ItemEntityUtil.create(r).setModelView("false".equals(r.getActive()) ? RemindView.class : RemindedView.class)
                    .attach(items);
        }
        // Clearing first makes each call a full replacement rather than an append.
        adapter.clearList();
        adapter.addList(items);
        // The empty hint shows only when there are no reminders at all.
        findViewById(R.id.wake_empty).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void pickTime() {
        final String title = ((EditText) findViewById(R.id.wake_title_edit)).getText().toString().trim();
        // The text is trimmed first, so input of only spaces counts as empty and no dialog opens.
        if (title.isEmpty()) {
            Toast.makeText(this, "请输入提醒内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Starting from now makes both pickers open on the current date and time.
        final Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The month comes zero-based from the picker, as Calendar.set expects; hour and
                // minute are still the current ones until the time dialog answers.
                c.set(year, month, day);
                // The final true argument of this dialog selects the 24-hour clock.
                new TimePickerDialog(TimeWakeActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        c.set(Calendar.HOUR_OF_DAY, hour);
                        c.set(Calendar.MINUTE, minute);
                        // Seconds are zeroed so the reminder falls on the picked minute.
                        c.set(Calendar.SECOND, 0);
                        // Reached only after both dialogs are confirmed; cancelling either adds
                        // nothing.
                        add(new Reminder(title, c.getTimeInMillis()));
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void add(Reminder reminder) {
        // The whole stored list is read, extended and written back, and only then is the alarm
        // scheduled for the new reminder.
        List<Reminder> all = Reminder.all(this);
        all.add(reminder);
        Reminder.saveAll(this, all);
        RemindReceiver.schedule(this, reminder);
        ((EditText) findViewById(R.id.wake_title_edit)).setText("");
        show();
    }
}
