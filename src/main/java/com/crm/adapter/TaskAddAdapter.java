/*
 * Builds the task form's rows. The "subject" and "description" fields get an editor row that
 * writes every change back into its entity. Every other field gets a read-only name and value row,
 * whose value the screen sets through its own pickers. Two view types keep the layouts apart when
 * rows are recycled. Each editor keeps its current watcher in its tag, so a reused editor can be
 * unbound from its old entity before it is refilled.
 */
package com.crm.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.crm.entity.TaskAddEnity;
import com.kkrote.crm.R;

import java.util.List;

/**
 * The task form: subject and description are typed into the row; the other rows show the value
 * that the screen's pickers set (the screen handles their taps).
 */
public class TaskAddAdapter extends ListItemAdapter<TaskAddEnity> {
    public TaskAddAdapter(Context context, List<TaskAddEnity> list) {
        super(context, list);
    }

    private static boolean typed(TaskAddEnity e) {
        // Only these two field names are typed in; every other field is read-only here.
        return e.getTaskField().equals("subject") || e.getTaskField().equals("description");
    }

    @Override
    public int getViewTypeCount() {
        // One type per layout, so a recycled row passed back always has the matching layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return typed(list.get(position)) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TaskAddEnity entity = list.get(position);
        if (!typed(entity)) {
            View v = convertView != null ? convertView : inflater.inflate(R.layout.item_task_add, parent, false);
            ((TextView) v.findViewById(R.id.task_add_item_name)).setText(entity.getTaskFieldName());
            ((TextView) v.findViewById(R.id.task_add_item_value)).setText(entity.getTaskFieldValue());
            return v;
        }
        View v = convertView != null ? convertView : inflater.inflate(R.layout.item_task_add_edit, parent, false);
        ((TextView) v.findViewById(R.id.task_add_item_name)).setText(entity.getTaskFieldName());
        EditText edit = (EditText) v.findViewById(R.id.task_add_item_edit);
        // A recycled editor still carries the watcher of the entity it showed before. That watcher
        // must be removed before setText; otherwise the new entity's text would be written into
        // the old entity.
        Object old = edit.getTag();
        if (old instanceof TextWatcher) {
            edit.removeTextChangedListener((TextWatcher) old);
        }
        // The text is set before the new watcher is attached, so filling the row does not echo
        // back into the entity.
        edit.setText(entity.getTaskFieldValue());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                entity.setTaskFieldValue(s.toString());
            }
        };
        edit.addTextChangedListener(watcher);
        // Keeps this watcher so the next rebind of the editor can remove it.
        edit.setTag(watcher);
        return v;
    }
}
