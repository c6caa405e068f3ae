package com.crm.entity;

/** One entry of a list answer's "fields_list" (the filter conditions); read by the filter adapters. */
public class FieldsListS {
}
