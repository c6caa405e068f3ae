/*
 * Wraps a freshly built DongtaiViewItem as a RecyclerView holder and fills it through show on
 * every bind.
 */
package com.crm.fragment.dummy;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.crm.entity.CurrentBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/** RecyclerView holder of a DongtaiViewItem row. */
public class DongtaiViewItem_VH extends BaseViewHolder<CurrentBean> {

    public DongtaiViewItem_VH(ViewGroup parent) {
        super(new DongtaiViewItem(parent.getContext()));
        // The row is built without a parent, so it gets full-width, wrap-height parameters here
        // before RecyclerView lays it out.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setData(CurrentBean data) {
        ((DongtaiViewItem) itemView).show(data);
    }
}
