/*
 * Holds the context, an inflater made from it, and the item list for subclasses. It answers count,
 * item and id from that list; subclasses only draw the rows.
 */
package com.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/** An adapter with one row per item of a list; subclasses draw the rows. */
public abstract class ListItemAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final LayoutInflater inflater;
    /**
     * Kept by reference, so changes made to it elsewhere show after notifyDataSetChanged.
     */
    protected final List<T> list;

    protected ListItemAdapter(Context context, List<T> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // Throws on a null list; CommentAdapter and DiaryAdapter override this to give zero
        // instead.
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay fixed when items are inserted.
        return position;
    }
}
