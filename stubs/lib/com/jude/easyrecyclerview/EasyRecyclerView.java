// Stand-in for the EasyRecyclerView library's EasyRecyclerView: a RecyclerView in a SwipeRefreshLayout, with progress, empty and error views.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Shows one of four things: the progress view until the adapter first changes, then the list, or
 * the empty view when the adapter holds no data, or the error view after showError. Any change of
 * the adapter's data ends a pull-to-refresh, which works over each of them.
 */
public class EasyRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final View progressView;
    private final View emptyView;
    private final View errorView;

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setEnabled(false);
        recyclerView = new RecyclerView(context);
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressView = new ProgressBar(context);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // In this stub the empty and error views are fixed texts. The library takes them from
        // layouts given in XML attributes or through its setters.
        emptyView = message(context, "暂无数据");
        errorView = message(context, "加载失败");
        showRecycler();
    }

    private TextView message(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(listener);
    }

    /** Sets the adapter and shows the progress view until its data first changes. */
    public void setAdapterWithProgress(final RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                dataChanged(adapter);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                dataChanged(adapter);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                dataChanged(adapter);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                dataChanged(adapter);
            }
        });
        show(progressView);
    }

    private void dataChanged(RecyclerView.Adapter adapter) {
        refreshLayout.setRefreshing(false);
        int count = adapter instanceof RecyclerArrayAdapter
                ? ((RecyclerArrayAdapter) adapter).getCount() : adapter.getItemCount();
        if (count > 0) {
            showRecycler();
        } else if (errorView.getVisibility() != VISIBLE) {
            show(emptyView);
        }
    }

    public void showError() {
        refreshLayout.setRefreshing(false);
        show(errorView);
    }

    private void showRecycler() {
        show(recyclerView);
    }

    /** The refresh layout stays, so that a pull still refreshes over the other views. */
    private void show(View shown) {
        recyclerView.setVisibility(shown == recyclerView ? VISIBLE : INVISIBLE);
        progressView.setVisibility(shown == progressView ? VISIBLE : GONE);
        emptyView.setVisibility(shown == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(shown == errorView ? VISIBLE : GONE);
    }
}
