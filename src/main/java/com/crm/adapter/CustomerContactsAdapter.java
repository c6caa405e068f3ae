/*
 * Draws contact rows from ListItemAdapter's list: name and post on one line, then the customer and
 * the telephone. The FragmentManager passed to the constructor is kept in a field.
 */
package com.crm.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crm.entity.CustomerContactsBean.CcontactsBean.CcontactsItem;
import com.kkrote.crm.R;

import java.util.List;

/** Rows of the contact list: name, post, customer and telephone. */
public class CustomerContactsAdapter extends ListItemAdapter<CcontactsItem> {
    private final FragmentManager fragmentManager;

    public CustomerContactsAdapter(Context context, List<CcontactsItem> list, FragmentManager fragmentManager) {
        super(context, list);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated only when no recycled row is given; every field is rewritten below.
        View v = convertView != null ? convertView : inflater.inflate(R.layout.customer_contacts_item, parent, false);
        CcontactsItem c = list.get(position);
        ((TextView) v.findViewById(R.id.contacts_item_name)).setText(c.getName() + "  " + c.getPost());
        ((TextView) v.findViewById(R.id.contacts_item_customer)).setText(c.getCustomer_name());
        ((TextView) v.findViewById(R.id.contacts_item_phone)).setText(c.getTelephone());
        return v;
    }
}
