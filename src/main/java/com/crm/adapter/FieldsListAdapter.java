/*
 * Lists the filterable fields by name, painting the row at selectedPosition white and every other
 * row in fields_list_bg.
 */
package com.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crm.entity.FieldsListS;
import com.kkrote.crm.R;

import java.util.List;

/** The left column of the filter pop: the fields one can filter on, the chosen one highlighted. */
public class FieldsListAdapter extends ListItemAdapter<FieldsListS> {
    /**
     * -1 matches no position, so nothing is highlighted until a field is picked.
     */
    private int selectedPosition = -1;

    public FieldsListAdapter(Context context, List<FieldsListS> list) {
        super(context, list);
    }

    /**
     * Only stores the position; the highlight moves once the list is redrawn, so callers notify
     * after calling it.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : inflater.inflate(R.layout.fields_list_item, parent, false);
        ((TextView) v.findViewById(R.id.fields_item_tv)).setText(list.get(position).getName());
        // Set on every call, so a recycled row loses the white of a previously chosen field.
        v.setBackgroundResource(position == selectedPosition ? R.color.white : R.color.fields_list_bg);
        return v;
    }
}
