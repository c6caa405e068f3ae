package com.crm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.crm.main.newactivitys.AddLeadsActivity;
import com.crm.main.newactivitys.VisitCustom;
import com.crm.service.MyCrmService;
import com.crm.util.OtherStatic;
import com.crm.util.ScreenUtils;
import com.crm.versionupdateactivitys.TaskAddActivity;

/** The pop-up of the shell's add button: quick ways to 签到, a new lead and a new task. */
public class MoreWindow extends PopupWindow implements View.OnClickListener {

    private final Activity activity;
    private final MyCrmService service;
    private LinearLayout entries;

    public MoreWindow(Activity activity, MyCrmService service) {
        super(activity);
        this.activity = activity;
        this.service = service;
    }

    public void init() {
        entries = new LinearLayout(activity);
        entries.setOrientation(LinearLayout.VERTICAL);
        entries.setBackgroundColor(OtherStatic.getThemColor(activity));
        addEntry("签到", VisitCustom.class, null);
        addEntry("新建线索", AddLeadsActivity.class, null);
        addEntry("新建任务", TaskAddActivity.class, "task_add");
        setContentView(entries);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private void addEntry(String title, Class<?> screen, String taskFlag) {
        TextView entry = new TextView(activity);
        int pad = (int) ScreenUtils.dip2px(activity, 14);
        entry.setPadding(pad * 2, pad, pad * 2, pad);
        entry.setText(title);
        entry.setTextColor(0xFFFFFFFF);
        entry.setTextSize(16);
        Intent intent = new Intent(activity, screen);
        if (taskFlag != null) {
            intent.putExtra("task_flag", taskFlag);
        }
        entry.setTag(intent);
        entry.setOnClickListener(this);
        entries.addView(entry);
    }

    /** Shows the entries centred above anchor, offset px higher. */
    public void showMoreWindow(View anchor, int offset) {
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, anchor.getHeight() + offset);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        activity.startActivity((Intent) v.getTag());
    }
}
