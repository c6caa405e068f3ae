/*
 * Feed row for a log. It draws like any other record and also reports clicks to the listener its
 * adapter gives it.
 */
package com.crm.fragment.dummy;

import android.view.View;
import android.view.ViewGroup;

import com.crm.entity.CurrentBean;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/** A log of the feed; a click hands its position to the listener, which opens the log. */
public class LogViewItem_VH extends DongtaiViewItem_VH {
    private final RecyclerArrayAdapter.OnItemClickListener listener;

    public LogViewItem_VH(ViewGroup parent, RecyclerArrayAdapter.OnItemClickListener listener) {
        super(parent);
        this.listener = listener;
    }

    @Override
    public void setData(CurrentBean data) {
        super.setData(data);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it follows any moves since binding; each
                // bind replaces the previous click listener.
                listener.onItemClick(getAdapterPosition());
            }
        });
    }
}
