package com.crm.fragment;

import android.content.Intent;
import android.view.View;

import com.crm.entity.CurrentBean;
import com.crm.main.newactivitys.CustomerContactAddActivity;

/** Opens the add-customer screen (a CurrentBean of type 3 as "b"). */
final class CustomInsertClickListener implements View.OnClickListener {

    private final CustomFragment fragment;

    CustomInsertClickListener(CustomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CurrentBean bean = new CurrentBean();
        bean.setType(3);
        Intent intent = new Intent(fragment.context, CustomerContactAddActivity.class);
        intent.putExtra("b", bean);
        fragment.context.startActivity(intent);
    }
}
