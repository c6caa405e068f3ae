// Stand-in for the kale CommonAdapter library's CommonRcvAdapter: a RecyclerView adapter over a list whose rows are AdapterItems.
package kale.adapter.recycler;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kale.adapter.AdapterItem;

/**
 * Shows the caller's list as it is (the caller changes it and notifies). Every row is made by
 * getItemView, which is given the row's view type.
 */
public abstract class CommonRcvAdapter<T> extends RecyclerView.Adapter<CommonRcvAdapter.RcvHolder> {

    private final List<T> data;

    protected CommonRcvAdapter(List<T> data) {
        this.data = data;
    }

    /**
     * In this stub, getItemViewType is not overridden, so every row has view type 0 and
     * getItemView always gets 0; kale passes what getItemType returns for the row's data.
     */
    @NonNull
    public abstract AdapterItem getItemView(Object type);

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public RcvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AdapterItem item = getItemView(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
        item.onBindViews(view);
        item.onSetViews();
        return new RcvHolder(view, item);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RcvHolder holder, int position) {
        holder.item.onUpdateViews(data.get(position), position);
    }

    public static class RcvHolder extends RecyclerView.ViewHolder {
        final AdapterItem item;

        RcvHolder(View itemView, AdapterItem item) {
            super(itemView);
            this.item = item;
        }
    }
}
