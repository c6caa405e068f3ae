/*
 * Describes one filter condition as read-only text plus an option list. The form type decides how
 * the condition is offered, and the options supply the choices when the value is picked rather
 * than typed.
 */
package com.crm.entity;

import java.util.List;

/**
 * One entry of a list answer's "fields_list" (the filter conditions); read by the filter adapters:
 * the field, its label and form type, and its options (none for a field searched by text).
 */
public class FieldsListS {

    private String field;
    private String name;
    private String form_type;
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

    public List<String> getOptions() {
        return options;
    }
}
