package com.crm.entity;

import java.io.Serializable;
import java.util.List;

/** Answer of the customer lists: status, info, page (total pages) and list. */
public class CustomGsonBean {

    private int status;
    private String info;
    private int page;
    private List<CustomerList> list;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public int getPage() {
        return page;
    }

    public List<CustomerList> getList() {
        return list;
    }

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
