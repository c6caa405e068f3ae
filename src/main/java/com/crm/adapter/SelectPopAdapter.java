package com.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kkrote.crm.R;

import java.util.List;

/** The choices of a filter tab's drop-down, one text row each. */
public class SelectPopAdapter extends BaseAdapter {
    private final List<String> list;
    private final LayoutInflater inflater;

    public SelectPopAdapter(Context context, List<String> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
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
        View v = convertView != null ? convertView : inflater.inflate(R.layout.select_pop_item, parent, false);
        ((TextView) v.findViewById(R.id.select_pop_item_tv)).setText(list.get(position));
        return v;
    }
}
