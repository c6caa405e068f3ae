/*
 * The contacts variant of the add form, changing only the module, title and prefill. When the
 * caller's bean is a customer (type 3), prefill finds the customer_id field and fills it in.
 */
package com.crm.main.newactivitys;

import com.crm.entity.Data;

import java.util.List;

/**
 * 新建联系人 ("flag" add): the contacts form; opened from a customer ("b" type 3) its customer is
 * filled in. Saved, it answers RESULT_OK to the contact list.
 */
public class CustomerContactAddActivity2 extends CustomerContactAddActivity {

    @Override
    protected String getModule() {
        return "contacts";
    }

    @Override
    protected String getTitleText() {
        return "新建联系人";
    }

    @Override
    protected void prefill(List<Data> fields) {
        if (bean == null || bean.getType() != 3) {
            return;
        }
        for (Data d : fields) {
            if ("customer_id".equals(d.getField())) {
                // The customer's name becomes the shown value, and its id is kept in tempdata.
                d.setDefault_value(bean.getAname());
                d.setTempdata(bean.getId());
            }
        }
    }
}
