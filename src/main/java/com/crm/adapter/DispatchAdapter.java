/*
 * Binds expense rows from a list of DispatchModle to DispatchItemView holders. Each holder gets
 * the screen's DispatchListener, so edits in a row reach the screen. cheageItem writes a picked
 * date into the model and redraws all rows.
 */
package com.crm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.crm.interfaces.DispatchListener;
import com.crm.mvp.modle.DispatchModle;
import com.crm.mvp.view.DispatchItemView;
import com.kkrote.crm.R;

import java.util.Date;
import java.util.List;

/** The rows of the expense form, one DispatchItemView each, reporting to the screen's listener. */
public class DispatchAdapter extends RecyclerView.Adapter<DispatchItemView> {
    private final List<DispatchModle> list;
    private final Context context;
    private final DispatchListener listener;

    public DispatchAdapter(List<DispatchModle> list, Context context, DispatchListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Sets the date of the row at position (kept in seconds) and shows it. Like the screen's own
     * changes it rebinds all rows: the served recyclerview-animators 1.1.0 predates this
     * RecyclerView's item-animation API, so no per-item change may reach it.
     */
    public void cheageItem(Date date, int position) {
        // Integer division turns milliseconds into seconds and drops the remainder, e.g. 1699 ms
        // becomes 1.
        list.get(position).setExpense_time(date.getTime() / 1000);
        notifyDataSetChanged();
    }

    @Override
    public DispatchItemView onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets a freshly inflated dispatch_item row.
        return new DispatchItemView(LayoutInflater.from(context).inflate(R.layout.dispatch_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DispatchItemView holder, int position) {
        // Set on every bind because a holder is reused for other positions; onUpdateViews also
        // gets the position.
        holder.setListener(listener);
        holder.onUpdateViews(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
