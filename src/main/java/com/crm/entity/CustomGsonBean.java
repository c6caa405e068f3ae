/*
 * Binds a page of customer rows to the shared page answer. Each row gives only id, name and owner
 * as read-only text and is Serializable, so one row can be stored or passed whole.
 */
package com.crm.entity;

import java.io.Serializable;

/** Answer of the customer lists: status, info, page (total pages) and list. */
public class CustomGsonBean extends PageAnswer<CustomGsonBean.CustomerList> {

    /** One customer row. */
    public static class CustomerList implements Serializable {
        private String customer_id;
        private String name;
        private String owner_name;

        public String getCustomer_id() {
            return customer_id;
        }

        public String getName() {
            return name;
        }

        public String getOwner_name() {
            return owner_name;
        }
    }
}
