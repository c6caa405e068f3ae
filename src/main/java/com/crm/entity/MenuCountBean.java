/*
 * Holds the left menu's badge counts as text, each starting at "0", so a count the answer leaves
 * out still reads "0" rather than null.
 */
package com.crm.entity;

/** The left menu's badge counts (the "data" of the menu-count answer); "0" means no badge. */
public class MenuCountBean {

    private String customer = "0";
    private String customer_resource = "0";
    private String business = "0";
    private String message = "0";
    private String announcement = "0";

    public String getCustomer() {
        return customer;
    }

    public String getCustomer_resource() {
        return customer_resource;
    }

    public String getBusiness() {
        return business;
    }

    public String getMessage() {
        return message;
    }

    public String getAnnouncement() {
        return announcement;
    }
}
