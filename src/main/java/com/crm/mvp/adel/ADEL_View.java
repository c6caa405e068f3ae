/*
 * The presenter calls upDataAdapter with the freshly parsed fields after each detail or form load.
 */
package com.crm.mvp.adel;

import java.util.List;

/** The record screen as its presenter sees it: shows the rows the presenter loaded. */
public interface ADEL_View<T> {
    void upDataAdapter(List<T> lists);
}
