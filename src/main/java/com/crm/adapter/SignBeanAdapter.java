/*
 * Lists sign-in places, each row showing a name and its location text, and can append later pages.
 */
package com.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crm.entity.SignBean;
import com.kkrote.crm.R;

import java.util.List;

/** Rows of the places to sign in at: name and address. */
public class SignBeanAdapter extends ListItemAdapter<SignBean> {
    public SignBeanAdapter(Context context, List<SignBean> list) {
        super(context, list);
    }

    /** Adds a further page of places. */
    public void addItems(List<SignBean> more) {
        // Only appends to the shared list. It does not notify the adapter, so the caller must
        // refresh the list view for new rows to appear.
        list.addAll(more);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // All rows share one layout, so any recycled row can be refilled directly.
        View row = convertView != null ? convertView : inflater.inflate(R.layout.sign_item, parent, false);
        SignBean item = list.get(position);
        ((TextView) row.findViewById(R.id.sign_item_name)).setText(item.getName());
        ((TextView) row.findViewById(R.id.sign_item_address)).setText(item.getLocation());
        return row;
    }
}
