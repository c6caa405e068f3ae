package com.crm.fragment;

import android.content.Intent;
import android.view.View;

import com.crm.entity.CurrentBean;
import com.crm.main.newactivitys.CustomerContactAddActivity_newBusiness;

/** Opens the add-business screen (a CurrentBean of type 4 as "b"). */
final class BusinessInsertButtonListener implements View.OnClickListener {

    private final BusinessFragment fragment;

    BusinessInsertButtonListener(BusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CurrentBean bean = new CurrentBean();
        bean.setType(4);
        Intent intent = new Intent(fragment.context, CustomerContactAddActivity_newBusiness.class);
        intent.putExtra("b", bean);
        fragment.context.startActivity(intent);
    }
}
