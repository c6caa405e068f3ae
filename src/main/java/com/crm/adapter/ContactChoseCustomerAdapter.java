/*
 * Draws picker rows from ListItemAdapter's list, each with the item's name and its contact name.
 */
package com.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crm.entity.CustomerContactAddChoseCustomerBean.CustomerListForContactBean.Alist;
import com.kkrote.crm.R;

import java.util.List;

/** Rows of the customer/contact picker: the name, and the contact that comes with a customer. */
public class ContactChoseCustomerAdapter extends ListItemAdapter<Alist> {
    public ContactChoseCustomerAdapter(Context context, List<Alist> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The contact_chose_customer_item layout is inflated only for a new row; later calls
        // refill the recycled view.
        View v = convertView != null ? convertView : inflater.inflate(R.layout.contact_chose_customer_item, parent, false);
        // Both fields are written on every call, so a recycled row never keeps the previous item's
        // contact.
        Alist a = list.get(position);
        ((TextView) v.findViewById(R.id.chose_item_name)).setText(a.getName());
        ((TextView) v.findViewById(R.id.chose_item_contacts)).setText(a.getContacts_name());
        return v;
    }
}
