/*
 * Maps the newer feed's answer, which holds one page of records plus the header's user and counts.
 * Only user and count have setters, so those two can be replaced after the answer is read.
 */
package com.crm.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Answer of the new dynamic feed: status, page (total pages), list, user and count. */
public class CurrentGsonBean {

    private int status;
    /**
     * The total page count, not the index of the returned page; a requested page is compared
     * against it to tell whether more remain.
     */
    private int page;
    /**
     * Gson's SerializedName binds the answer key "list" to this field, so the field can be renamed
     * freely, but changing the annotation's text stops the rows from being read.
     */
    @SerializedName("list")
    private List<CurrentBean> userbeanList;
    /**
     * The field shares its name with its lowercase type, which Java allows because types and
     * variables live in separate namespaces.
     */
    private user user;
    private Count count;

    public int getStatus() {
        return status;
    }

    public int getPage() {
        return page;
    }

    public List<CurrentBean> getUserbeanList() {
        return userbeanList;
    }

    public user getUser() {
        return user;
    }

    public void setUser(user user) {
        this.user = user;
    }

    public Count getCount() {
        return count;
    }

    public void setCount(Count count) {
        this.count = count;
    }

    /** The signed-in user shown in the feed's header. */
    public static class user {
        private String user_name;
        private String department_name;
        private String role_name;

        public String getUser_name() {
            return user_name;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public String getRole_name() {
            return role_name;
        }
    }

    /** The user's record counts shown in the feed's header. */
    public static class Count {
        /**
         * Counts arrive as text, so they need parsing before arithmetic, and a count missing from
         * the answer stays null.
         */
        private String customer;
        private String business;
        private String log;

        public String getCustomer() {
            return customer;
        }

        public void setCustomer(String customer) {
            this.customer = customer;
        }

        public String getBusiness() {
            return business;
        }

        public void setBusiness(String business) {
            this.business = business;
        }

        public String getLog() {
            return log;
        }

        public void setLog(String log) {
            this.log = log;
        }
    }
}
