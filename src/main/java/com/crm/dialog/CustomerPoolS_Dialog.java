/*
 * Searches the customer pool instead of the customer list. The text goes in the "search" field,
 * and opened customers get is_resource 0.
 */
package com.crm.dialog;

/** Search of the customer pool (CustomerPoolNew1), sent as "search" as the pool list sends it. */
public class CustomerPoolS_Dialog extends CustomerS_Dialog {

    @Override
    protected String getUrl() {
        return "m=Customer&a=index&content=resource";
    }

    @Override
    protected String getKey() {
        return "search";
    }

    @Override
    protected int isResource() {
        return 0;
    }
}
