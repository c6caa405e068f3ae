// Stand-in for the EasyRecyclerView library's RecyclerArrayAdapter: a list-backed RecyclerView adapter with item clicks and a load-more footer.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Rows are the data list; subclasses make their holders in OnCreateViewHolder. Once setMore has
 * been called, a footer row follows the data (while there is data): the "more" view, which asks
 * the listener for the next page when it binds; after stopMore the "no more" view; after
 * pauseMore the error view, a click on which resumes loading. addAll of new data re-arms it.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int TYPE_FOOTER = -1001;
    private static final int STATE_NONE = 0;
    private static final int STATE_MORE = 1;
    private static final int STATE_NO_MORE = 2;
    private static final int STATE_PAUSED = 3;

    private final Context context;
    private final List<T> objects;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnItemClickListener itemClickListener;
    private OnLoadMoreListener loadMoreListener;
    private View moreView;
    private View noMoreView;
    private View errorView;
    private int moreState = STATE_NONE;
    private boolean loading;

    public RecyclerArrayAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public RecyclerArrayAdapter(Context context, List<T> objects) {
        this.context = context;
        this.objects = objects;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** The view type of the data row at position; 0 unless a subclass tells rows apart. */
    public int getViewType(int position) {
        return 0;
    }

    public void addAll(Collection<? extends T> collection) {
        int count = collection == null ? 0 : collection.size();
        if (count > 0) {
            objects.addAll(collection);
        }
        loading = false;
        if (moreState != STATE_NONE) {
            moreState = count > 0 ? STATE_MORE : STATE_NO_MORE;
        }
        notifyDataSetChanged();
    }

    public void clear() {
        objects.clear();
        loading = false;
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        return new ArrayList<T>(objects);
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    /** The number of data rows, the footer left out. */
    public int getCount() {
        return objects.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setMore(int layoutRes, OnLoadMoreListener listener) {
        moreView = inflate(layoutRes);
        loadMoreListener = listener;
        moreState = STATE_MORE;
        loading = false;
        notifyDataSetChanged();
    }

    public void setNoMore(int layoutRes) {
        noMoreView = inflate(layoutRes);
        notifyDataSetChanged();
    }

    /** Sets the footer shown when loading pauses; a load in progress pauses at once. */
    public void setError(int layoutRes) {
        errorView = inflate(layoutRes);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resumeMore();
            }
        });
        if (loading) {
            pauseMore();
        } else {
            notifyDataSetChanged();
        }
    }

    public void stopMore() {
        moreState = STATE_NO_MORE;
        loading = false;
        notifyDataSetChanged();
    }

    public void pauseMore() {
        moreState = STATE_PAUSED;
        loading = false;
        notifyDataSetChanged();
    }

    public void resumeMore() {
        moreState = STATE_MORE;
        loading = false;
        notifyDataSetChanged();
    }

    private View inflate(int layoutRes) {
        return LayoutInflater.from(context).inflate(layoutRes, new FrameLayout(context), false);
    }

    private View footerView() {
        if (objects.isEmpty()) {
            return null;
        }
        switch (moreState) {
            case STATE_MORE:
                return moreView;
            case STATE_NO_MORE:
                return noMoreView;
            case STATE_PAUSED:
                return errorView;
            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        return objects.size() + (footerView() != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position >= objects.size() ? TYPE_FOOTER : getViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(frame);
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            holder.setData(getItem(position));
            return;
        }
        FrameLayout frame = (FrameLayout) holder.itemView;
        View footer = footerView();
        frame.removeAllViews();
        if (footer != null) {
            if (footer.getParent() != null) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            frame.addView(footer);
        }
        if (moreState == STATE_MORE && !loading && loadMoreListener != null) {
            loading = true;
            // Posted: the listener may change the adapter, which is not allowed during layout.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreListener.onLoadMore();
                }
            });
        }
    }
}
