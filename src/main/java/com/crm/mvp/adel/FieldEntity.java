package com.crm.mvp.adel;

import com.crm.entity.Data;

/**
 * One field of a record on the record screen: a form field as the add screens have it (field,
 * name, form_type, default_value the value shown, tempdata the id of a picked record, a box's
 * options).
 */
public class FieldEntity extends Data {
}
