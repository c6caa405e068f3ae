package com.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.crm.entity.FieldsListS;
import com.kkrote.crm.R;

import java.util.List;

/** The left column of the filter pop: the fields one can filter on, the chosen one highlighted. */
public class FieldsListAdapter extends BaseAdapter {
    private final List<FieldsListS> list;
    private final LayoutInflater inflater;
    private int selectedPosition = -1;

    public FieldsListAdapter(Context context, List<FieldsListS> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : inflater.inflate(R.layout.fields_list_item, parent, false);
        ((TextView) v.findViewById(R.id.fields_item_tv)).setText(list.get(position).getName());
        v.setBackgroundResource(position == selectedPosition ? R.color.white : R.color.fields_list_bg);
        return v;
    }
}
