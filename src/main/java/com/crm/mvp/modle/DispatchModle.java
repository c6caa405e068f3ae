/*
 * Plain bean with getter and setter pairs and no logic; Gson maps the private fields by name, so
 * renaming a field changes its JSON key.
 */
package com.crm.mvp.modle;

/**
 * One expense row; Gson writes its fields as the cate_list entries: cate, expense_time (seconds),
 * money and id (set when the row comes from a stored claim).
 */
public class DispatchModle {
    private String cate;
    private long expense_time;
    private double money;
    /**
     * Stays null for a new row; Gson leaves null fields out by default, so such a row is written
     * without an id.
     */
    private String id;

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public long getExpense_time() {
        return expense_time;
    }

    public void setExpense_time(long expense_time) {
        this.expense_time = expense_time;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
