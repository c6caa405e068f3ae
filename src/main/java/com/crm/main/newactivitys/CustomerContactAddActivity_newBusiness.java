/*
 * Overrides two hooks that CustomerContactAddActivity reads, so the shared add form runs on the
 * business module under its own header title.
 */
package com.crm.main.newactivitys;

/**
 * 新建商机: the add form of module business ("b" a CurrentBean of type 4), as the add-customer
 * screen shows and saves it.
 */
public class CustomerContactAddActivity_newBusiness extends CustomerContactAddActivity {

    @Override
    protected String getModule() {
        return "business";
    }

    @Override
    protected String getTitleText() {
        return "新建商机";
    }
}
