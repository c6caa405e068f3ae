/*
 * Lists department names from ListItemAdapter's list, one custom_pop1_item row each.
 */
package com.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crm.entity.ContactDepartBean;
import com.kkrote.crm.R;

import java.util.List;

/** The department names of the staff directory, one text row each. */
public class DepartmentListAdapter extends ListItemAdapter<ContactDepartBean> {
    public DepartmentListAdapter(Context context, List<ContactDepartBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing row is inflated; a recycled one has its single text replaced below.
        View v = convertView != null ? convertView : inflater.inflate(R.layout.custom_pop1_item, parent, false);
        ((TextView) v.findViewById(R.id.custom_pop_item_text)).setText(list.get(position).getName());
        return v;
    }
}
