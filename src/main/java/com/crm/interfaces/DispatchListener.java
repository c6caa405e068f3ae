/*
 * Callbacks a row of the expense form makes, each naming the row's position in the list.
 */
package com.crm.interfaces;

import com.crm.mvp.modle.DispatchModle;

/** What a row of the expense form reports to its screen. */
public interface DispatchListener {
    void onDelete(int position);

    void onDataChange(int position, DispatchModle modle);

    void onChooseDate(int position);
}
