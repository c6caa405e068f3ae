/*
 * Holds one feed record whose int type decides how the record is read. Only type, id, customer_id,
 * aname and sign_customer_name have setters, so a screen can build a record by hand before passing
 * it on; the other fields are set only by whatever fills them.
 */
package com.crm.entity;

import java.io.Serializable;

/**
 * One record of the new dynamic feed (Gson-read from "list", type 0-12), also handed to the CRM
 * screens as the "b" extra (type 3 customer, 4 business; id the record's id).
 */
public class CurrentBean implements Serializable {

    /**
     * Kept as an int, unlike the older record's text type, so it is compared by number.
     */
    private int type;
    private String id;
    private String customer_id;
    private String aname;
    private String user_name;
    private String role_name;
    private String create_time;
    private String img;
    private String address;
    private String title;
    private String sign_customer_name;
    private String sign_id;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getAname() {
        return aname;
    }

    public void setAname(String aname) {
        this.aname = aname;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getImg() {
        return img;
    }

    public String getAddress() {
        return address;
    }

    public String getTitle() {
        return title;
    }

    public String getSign_customer_name() {
        return sign_customer_name;
    }

    public void setSign_customer_name(String sign_customer_name) {
        this.sign_customer_name = sign_customer_name;
    }

    public String getSign_id() {
        return sign_id;
    }

    /**
     * Declared after the getters but read like the other fields; it stays null when nothing sets
     * it.
     */
    private String content;

    /** What was done, as the feed words it. */
    public String getContent() {
        return content;
    }
}
