/*
 * Nests the single row type that serves both the customer picker and the contact picker, so which
 * of the two id and name pairs is filled depends on which list produced the row.
 */
package com.crm.entity;

/** Rows of the customer/contact pickers (data.list[]). */
public class CustomerContactAddChoseCustomerBean {

    /**
     * Holds no fields of its own and only scopes the row class.
     */
    public static class CustomerListForContactBean {
        /** A customer (with its first contact) or a contact (with its customer). */
        public static class Alist {
            private String name;
            private String customer_id;
            private String contacts_id;
            private String contacts_name;

            public String getName() {
                return name;
            }

            public String getCustomer_id() {
                return customer_id;
            }

            public String getContacts_id() {
                return contacts_id;
            }

            public String getContacts_name() {
                return contacts_name;
            }
        }
    }
}
