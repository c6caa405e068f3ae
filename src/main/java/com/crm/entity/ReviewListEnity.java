/*
 * Holds one approval form row whose name, field, type and form are fixed at construction; only
 * data changes as the row is filled. form has no getter.
 */
package com.crm.entity;

/**
 * One row of an approval form: its label, the field it is sent under, the input type ("edittext"
 * is typed in; any other is picked, e.g. "date") and the form it belongs to; data is the value.
 */
public class ReviewListEnity {
    private String name;
    private String field;
    private String type;
    private String form;
    private String data;

    public ReviewListEnity(String name, String field, String type, String form) {
        this.name = name;
        this.field = field;
        this.type = type;
        this.form = form;
    }

    public String getName() {
        return name;
    }

    public String getField() {
        return field;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Gives the row as field=data; for example, field "start" with data "2" reads start=2, and
     * with no data set it reads start=null.
     */
    @Override
    public String toString() {
        return field + "=" + data;
    }
}
