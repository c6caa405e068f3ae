package com.crm.entity;

import java.io.Serializable;
import java.util.List;

/** Answer of the business lists: status, info, page (total pages) and list. */
public class BusinessGsonBean {

    private int status;
    private String info;
    private int page;
    private List<BusinessList> list;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public int getPage() {
        return page;
    }

    public List<BusinessList> getList() {
        return list;
    }

    /** One business row; its keys are read by the list adapters. */
    public static class BusinessList implements Serializable {
    }
}
