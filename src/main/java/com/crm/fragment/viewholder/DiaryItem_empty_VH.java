/*
 * Holder whose layout carries its whole message, so binding has nothing to fill.
 */
package com.crm.fragment.viewholder;

import android.view.View;

/** The row that says the log has no comments yet. */
public class DiaryItem_empty_VH extends BaseVH {

    public DiaryItem_empty_VH(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindData(Object data, int position) {
    }
}
