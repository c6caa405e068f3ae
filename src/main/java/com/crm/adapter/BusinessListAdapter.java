/*
 * Draws rows exactly as BusinessAdapter does, then replaces the tap so it opens
 * BusinessDetailsActivity with the business id under "id".
 */
package com.crm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.crm.entity.BusinessGsonBean;
import com.crm.main.BusinessDetailsActivity;

import java.util.List;

/** The older business list's rows: {@link BusinessAdapter}'s, a tap opening the business's page. */
public class BusinessListAdapter extends BusinessAdapter {

    public BusinessListAdapter(List<BusinessGsonBean.BusinessList> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent fills the row and sets its own listener; the setOnClickListener below
        // replaces that listener, since a View keeps only one.
        View row = super.getView(position, convertView, parent);
        // Read outside the listener so that the id of this position is the one captured.
        final String id = getItem(position).getBusiness_id();
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, BusinessDetailsActivity.class).putExtra("id", id));
            }
        });
        return row;
    }
}
