/*
 * Adds nothing to CustomAdapter: the constructor forwards its arguments, so rows look and behave
 * the same.
 */
package com.crm.adapter;

import android.content.Context;

import com.crm.entity.CustomGsonBean.CustomerList;

import java.util.List;

/** The older customer lists' rows: the customer rows of {@link CustomAdapter}. */
public class CustomerListAdapter extends CustomAdapter {

    public CustomerListAdapter(Context context, List<CustomerList> list) {
        super(context, list);
    }
}
