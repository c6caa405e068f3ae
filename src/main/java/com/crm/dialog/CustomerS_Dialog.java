/*
 * Searches customers by name and lists the names. Tapping one builds a type-3 CurrentBean from the
 * customer and opens the customer detail with it and the is_resource flag. The pool search reuses
 * all of this, changing only the call, the field and the flag.
 */
package com.crm.dialog;

import android.content.Intent;

import com.crm.entity.CurrentBean;
import com.crm.entity.CustomGsonBean;
import com.crm.main.newactivitys.DetailInfoActivity;
import com.google.gson.Gson;

import java.util.List;

/** Search of the customer list (CustomerActivity): a found customer opens its detail. */
public class CustomerS_Dialog extends SearchDialog {

    @Override
    protected String getUrl() {
        return "m=Customer&a=index";
    }

    /** 1 for the customer list; the pool's search answers 0. */
    protected int isResource() {
        return 1;
    }

    @Override
    protected List<?> parse(String response) throws Exception {
        CustomGsonBean bean = new Gson().fromJson(response, CustomGsonBean.class);
        if (bean.getStatus() != 1) {
            throw new IllegalStateException(bean.getInfo());
        }
        // Returns the answer's customer rows; a status other than 1 becomes an exception with the
        // info text.
        return bean.getList();
    }

    @Override
    protected String getLabel(Object row) {
        return ((CustomGsonBean.CustomerList) row).getName();
    }

    @Override
    protected void onPick(Object row) {
        CustomGsonBean.CustomerList customer = (CustomGsonBean.CustomerList) row;
        // Both id and customer_id carry the customer id, and aname carries its name.
        CurrentBean bean = new CurrentBean();
        bean.setType(3);
        bean.setId(customer.getCustomer_id());
        bean.setCustomer_id(customer.getCustomer_id());
        bean.setAname(customer.getName());
        Intent intent = new Intent(getActivity(), DetailInfoActivity.class);
        intent.putExtra("b", bean);
        intent.putExtra("is_resource", isResource());
        startActivity(intent);
    }
}
