/*
 * A holder for the easyrecyclerview adapter that inflates customer_pool_item and shows one
 * customer's name.
 */
package com.crm.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.crm.entity.CustomGsonBean.CustomerList;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kkrote.crm.R;

/** A row of the customer pool: the customer's name. */
public class Customer_Pool_ItemVH extends BaseViewHolder<CustomerList> {
    private final TextView name;

    public Customer_Pool_ItemVH(ViewGroup parent) {
        super(parent, R.layout.customer_pool_item);
        // The name view is looked up once here and reused by every setData call on this holder.
        name = $(R.id.pool_item_name);
    }

    @Override
    public void setData(CustomerList data) {
        name.setText(data.getName());
    }
}
