/*
 * Opens CustomDetailsActivity for a tapped customer row and passes the row's customer id as the
 * "id" extra. The search button also sets this listener on the search list.
 */
package com.crm.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.crm.entity.CustomGsonBean.CustomerList;
import com.crm.main.CustomDetailsActivity;

/** A customer row opens the customer's page. */
final class CustomItemClickListener implements AdapterView.OnItemClickListener {

    private final CustomFragment fragment;

    CustomItemClickListener(CustomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // An item that is not a CustomerList, including null, opens nothing.
        if (item instanceof CustomerList) {
            Intent intent = new Intent(fragment.context, CustomDetailsActivity.class);
            intent.putExtra("id", ((CustomerList) item).getCustomer_id());
            fragment.context.startActivity(intent);
        }
    }
}
