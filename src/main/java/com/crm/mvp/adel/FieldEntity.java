package com.crm.mvp.adel;

import com.crm.entity.Data;

import java.util.List;

/**
 * One field of a record on the record screen: a form field (Data: field, name, form_type,
 * default_value the value shown, tempdata the id of a picked record) and, for a box, its options.
 */
public class FieldEntity extends Data {

    private List<String> options;

    public List<String> getOptions() {
        return options;
    }
}
