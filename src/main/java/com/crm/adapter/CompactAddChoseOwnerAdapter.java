package com.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.crm.entity.CompactAddChoseOwnerBean;
import com.kkrote.crm.R;

import java.util.List;

/** The lead owner picker's rows: one user name each. */
public class CompactAddChoseOwnerAdapter extends BaseAdapter {
    private final List<CompactAddChoseOwnerBean.CompactChoseOwner.ChoseOwnerList> list;
    private final LayoutInflater inflater;

    public CompactAddChoseOwnerAdapter(Context context, List<CompactAddChoseOwnerBean.CompactChoseOwner.ChoseOwnerList> list) {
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
        View v = convertView != null ? convertView : inflater.inflate(R.layout.item_owner, parent, false);
        ((TextView) v.findViewById(R.id.owner_item_name)).setText(list.get(position).getUser_name());
        return v;
    }
}
