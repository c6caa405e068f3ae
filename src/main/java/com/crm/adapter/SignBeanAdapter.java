package com.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.crm.entity.SignBean;
import com.kkrote.crm.R;

import java.util.List;

/** Rows of the places to sign in at: name and address. */
public class SignBeanAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<SignBean> items;

    public SignBeanAdapter(Context context, List<SignBean> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /** Adds a further page of places. */
    public void addItems(List<SignBean> more) {
        items.addAll(more);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SignBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(R.layout.sign_item, parent, false);
        SignBean item = items.get(position);
        ((TextView) row.findViewById(R.id.sign_item_name)).setText(item.getName());
        ((TextView) row.findViewById(R.id.sign_item_address)).setText(item.getLocation());
        return row;
    }
}
