/*
 * Draws customer rows, with name and owner, from ListItemAdapter's list; CustomerListAdapter
 * inherits this drawing unchanged.
 */
package com.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crm.entity.CustomGsonBean.CustomerList;
import com.kkrote.crm.R;

import java.util.List;

/** Rows of the customer list: the customer's name and its owner. */
public class CustomAdapter extends ListItemAdapter<CustomerList> {
    public CustomAdapter(Context context, List<CustomerList> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // custom_item is inflated only for a new row. A recycled row is refilled by the two
        // setText calls below, which overwrite everything it shows.
        View v = convertView != null ? convertView : inflater.inflate(R.layout.custom_item, parent, false);
        CustomerList c = list.get(position);
        ((TextView) v.findViewById(R.id.custom_item_name)).setText(c.getName());
        ((TextView) v.findViewById(R.id.custom_item_owner)).setText(c.getOwner_name());
        return v;
    }
}
