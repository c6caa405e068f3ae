/*
 * Base of the log detail holders. Each subclass casts data to the type it expects, and each gives
 * position its own meaning.
 */
package com.crm.fragment.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A row of the log detail's list, filled from the object its adapter hands it. */
public abstract class BaseVH extends RecyclerView.ViewHolder {

    public BaseVH(View itemView) {
        super(itemView);
    }

    public abstract void onBindData(Object data, int position);
}
