/*
 * Shows one row per task with subject, owner, due date, and status with priority. All rows share
 * one layout, so recycled rows are refilled field by field.
 */
package com.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crm.entity.TaskEntity;
import com.crm.util.TimeUtils;
import com.kkrote.crm.R;

import java.util.List;

/** Task rows: subject, owner, due date, status and priority. */
public class TaskAdapter extends ListItemAdapter<TaskEntity> {
    public TaskAdapter(Context context, List<TaskEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : inflater.inflate(R.layout.item_task, parent, false);
        TaskEntity task = list.get(position);
        ((TextView) v.findViewById(R.id.task_item_subject)).setText(task.getSubject());
        ((TextView) v.findViewById(R.id.task_item_owner)).setText("负责人：" + task.getOwner_role_name());
        ((TextView) v.findViewById(R.id.task_item_date)).setText(
                TimeUtils.getTimeMillis(task.getDue_date(), TimeUtils.DATE_FORMAT_DATE));
        ((TextView) v.findViewById(R.id.task_item_status)).setText(task.getStatus() + " " + task.getPriority());
        return v;
    }
}
