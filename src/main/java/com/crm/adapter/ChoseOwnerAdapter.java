/*
 * Shows one owner name per row from ListItemAdapter's list, inflating item_owner only when no
 * recycled row is given.
 */
package com.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crm.entity.ChoseOwnerBean;
import com.kkrote.crm.R;

import java.util.List;

/** The owner picker's rows: one user name each. */
public class ChoseOwnerAdapter extends ListItemAdapter<ChoseOwnerBean.OwnerBean.OwnerList> {
    public ChoseOwnerAdapter(Context context, List<ChoseOwnerBean.OwnerBean.OwnerList> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, because its only field is set again on each call.
        View v = convertView != null ? convertView : inflater.inflate(R.layout.item_owner, parent, false);
        ((TextView) v.findViewById(R.id.owner_item_name)).setText(list.get(position).getUser_name());
        return v;
    }
}
