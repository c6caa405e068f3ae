/*
 * Draws business rows from ListItemAdapter's list and routes every field through text, so nulls
 * show blank. Each row gets a click listener bound to the item it currently shows.
 * BusinessListAdapter reuses this drawing and swaps in its own listener.
 */
package com.crm.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crm.entity.BusinessGsonBean;
import com.crm.entity.CurrentBean;
import com.crm.main.newactivitys.ADEL_Detail_Act;
import com.crm.util.TimeUtils;
import com.kkrote.crm.R;

import java.util.List;

/**
 * The business rows of the 商机 lists: name, customer, status, amount, owner and last update. A
 * tap opens the business in the record screen (ADEL_Detail_Act, "look", module 4).
 */
public class BusinessAdapter extends ListItemAdapter<BusinessGsonBean.BusinessList> {
    public BusinessAdapter(List<BusinessGsonBean.BusinessList> list, Context context) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.business_item, parent, false);
        }
        // Final so that the click listener below opens the business this row shows now.
        final BusinessGsonBean.BusinessList item = list.get(position);
        text(convertView, R.id.business_item_name, item.getName());
        text(convertView, R.id.business_item_customer, item.getCustomer_name());
        text(convertView, R.id.business_item_status, item.getStatus());
        // An empty or missing estimate shows nothing instead of a bare currency sign.
        text(convertView, R.id.business_item_price, item.getEstimate_price() == null || item.getEstimate_price().isEmpty()
                ? "" : "¥" + item.getEstimate_price());
        text(convertView, R.id.business_item_owner, item.getOwner_name());
        text(convertView, R.id.business_item_time, TimeUtils.getTimeMillis(item.getUpdate_time(), TimeUtils.DATE_FORMAT_DATE));
        // Set on every bind, replacing the previous listener, because a recycled row must open its
        // new item and not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CurrentBean bean = new CurrentBean();
                // Type 4 and the business id identify the record; the bean travels serialized in
                // the bundle under "b".
                bean.setType(4);
                bean.setId(item.getBusiness_id());
                Bundle b = new Bundle();
                b.putSerializable("b", bean);
                Intent it = new Intent(context, ADEL_Detail_Act.class);
                it.putExtras(b);
                it.putExtra("type", "look");
                context.startActivity(it);
            }
        });
        return convertView;
    }

    /**
     * Shows value in the TextView with that id, with null showing as an empty string.
     */
    private static void text(View row, int id, String value) {
        ((TextView) row.findViewById(id)).setText(value == null ? "" : value);
    }
}
