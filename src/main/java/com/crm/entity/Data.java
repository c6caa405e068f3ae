/*
 * Carries one form field from its definition through to submission. The definition fields are
 * read-only, while default_value, tempdata and other have setters for the chosen value. A pick
 * therefore lives in two places, the text shown and the id sent, and setting only one of them
 * leaves the two out of step.
 */
package com.crm.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One field of an add/edit form: its definition (field, name, form_type, group, required flags,
 * input tips) and the value chosen for it (default_value shown, tempdata the id sent, other extra
 * JSON).
 */
public class Data implements Serializable {

    private String field;
    private String name;
    private String form_type;
    private String groupName;
    /**
     * These flags are kept as text, so they are compared as strings rather than tested as
     * booleans.
     */
    private String is_null;
    private String is_validate;
    private String input_tips;
    private String default_value;
    private String tempdata;
    private String other;
    private List<String> options;

    public String getField() {
        return field;
    }

    public String getName() {
        return name;
    }

    public String getForm_type() {
        return form_type;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getIs_null() {
        return is_null;
    }

    public String getIs_validate() {
        return is_validate;
    }

    public String getInput_tips() {
        return input_tips;
    }

    public String getDefault_value() {
        return default_value;
    }

    public void setDefault_value(String default_value) {
        this.default_value = default_value;
    }

    public String getTempdata() {
        return tempdata;
    }

    public void setTempdata(String tempdata) {
        this.tempdata = tempdata;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    /** The choices of a box field. */
    public List<String> getOptions() {
        return options;
    }
}
