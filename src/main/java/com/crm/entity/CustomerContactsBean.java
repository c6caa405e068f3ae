/*
 * Nests the row type of the contacts list, where each row joins a contact to the customer it
 * belongs to. All values are read-only text, and the row is Serializable, so a chosen contact can
 * be stored or passed as one object.
 */
package com.crm.entity;

import java.io.Serializable;

/** Rows of m=contacts&a=index (data.list[]). */
public class CustomerContactsBean {

    public static class CcontactsBean {
        /** One contact: its customer, post, telephone and email. */
        public static class CcontactsItem implements Serializable {
            /**
             * A row carries two ids: contacts_id identifies the contact itself and customer_id its
             * customer, so opening the contact or opening its customer takes a different id.
             */
            private String contacts_id;
            private String name;
            private String customer_id;
            private String customer_name;
            private String post;
            private String telephone;
            private String email;

            public String getContacts_id() {
                return contacts_id;
            }

            public String getName() {
                return name;
            }

            public String getCustomer_id() {
                return customer_id;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public String getPost() {
                return post;
            }

            public String getTelephone() {
                return telephone;
            }

            public String getEmail() {
                return email;
            }
        }
    }
}
