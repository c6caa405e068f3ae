/*
 * Binds a page of business rows to the shared page answer, so status, info, page and list come
 * from PageAnswer while BusinessList gives each row's fields read-only.
 */
package com.crm.entity;

import java.io.Serializable;

/** Answer of the business lists: status, info, page (total pages) and list. */
public class BusinessGsonBean extends PageAnswer<BusinessGsonBean.BusinessList> {

    /** One business row; its keys are read by the list adapters. */
    public static class BusinessList implements Serializable {

        /**
         * Every value of a row is text, price and time included, so they must be parsed before any
         * arithmetic or date handling.
         */
        private String business_id;
        private String name;
        private String customer_name;
        private String status;
        private String estimate_price;
        private String owner_name;
        private String update_time;

        public String getBusiness_id() {
            return business_id;
        }

        public String getName() {
            return name;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getStatus() {
            return status;
        }

        public String getEstimate_price() {
            return estimate_price;
        }

        public String getOwner_name() {
            return owner_name;
        }

        public String getUpdate_time() {
            return update_time;
        }
    }
}
