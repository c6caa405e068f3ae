/*
 * Holds one older-feed record as plain text, with a getter and setter for every field, so a record
 * can be read or built by hand. Unlike CurrentBean, its type is a string compared by text, and it
 * keeps the role id, the sign customer id and the coordinates that the newer record lacks.
 */
package com.crm.entity;

/**
 * One record of the older feed (m=Index&a=home "list"), type as the server sends it ("sign" for
 * a sign-in, which carries address, coordinates and customer; other types carry url and aname).
 */
public class CurrentBean_old {

    private String id;
    private String content;
    private String user_name;
    private String create_time;
    private String img;
    private String role_name;
    /**
     * Text rather than a number, and nothing here checks which values it takes.
     */
    private String type;
    /**
     * The author's role id, which the newer record does not carry; that record has only role_name.
     */
    private String role_id;
    private String address;
    private String sign_customer_name;
    /**
     * The id of the customer signed in at, paired with sign_customer_name; the newer record has
     * only sign_id.
     */
    private String sign_customer_id;
    private String log;
    /**
     * Sign-in coordinates kept as strings, so they must be parsed to numbers before any map or
     * distance use; a record of another kind may leave them null.
     */
    private String x;
    private String y;
    private String title;
    private String url;
    private String aname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSign_customer_name() {
        return sign_customer_name;
    }

    public void setSign_customer_name(String sign_customer_name) {
        this.sign_customer_name = sign_customer_name;
    }

    public String getSign_customer_id() {
        return sign_customer_id;
    }

    public void setSign_customer_id(String sign_customer_id) {
        this.sign_customer_id = sign_customer_id;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAname() {
        return aname;
    }

    public void setAname(String aname) {
        this.aname = aname;
    }
}
