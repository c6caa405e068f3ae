/*
 * Adds a bottom pull to SwipeRefreshLayout by watching touches in dispatchTouchEvent. The top pull
 * stays the parent's own gesture and is forwarded to this class's listener as TOP. direction
 * limits both pulls: canChildScrollUp blocks the top pull for BOTTOM, and the bottom check is
 * skipped for TOP.
 */
package com.crm.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * SwipeRefreshLayout that refreshes from the top (the support layout's own gesture) or from the
 * bottom (dragging up when its list cannot scroll further down), as setDirection allows.
 */
public class SwipyRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    private OnRefreshListener listener;
    private SwipyRefreshLayoutDirection direction = SwipyRefreshLayoutDirection.BOTH;
    /**
     * 64 dp in pixels, e.g. 128 px at density 2: how far a finger must travel upward to trigger
     * the bottom refresh.
     */
    private final int bottomDistance;
    private float downY;
    /**
     * Limits the bottom refresh to once per gesture; it is reset on each touch down.
     */
    private boolean bottomTriggered;

    public SwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        bottomDistance = (int) (64 * getResources().getDisplayMetrics().density);
        // The parent's own listener is set here so that a top pull reports through
        // OnRefreshListener; the public setter below takes the other listener type and does not
        // replace this one.
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh(SwipyRefreshLayoutDirection.TOP);
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setDirection(SwipyRefreshLayoutDirection direction) {
        this.direction = direction;
    }

    /** The list from the layout file (the support layout adds its spinner as child 0). */
    private View target() {
        // Returns null while there are no children, which skips the bottom check.
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    @Override
    public boolean canChildScrollUp() {
        // A top pull is only possible when the top edge is allowed.
        return direction == SwipyRefreshLayoutDirection.BOTTOM || super.canChildScrollUp();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                bottomTriggered = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View target = target();
                // All of these must hold: not fired yet, bottom allowed, not already refreshing,
                // enabled, the list at its end, and the upward drag past bottomDistance from where
                // the touch began.
                if (!bottomTriggered && direction != SwipyRefreshLayoutDirection.TOP && !isRefreshing()
                        && isEnabled() && target != null && !target.canScrollVertically(1)
                        && downY - ev.getY() > bottomDistance) {
                    bottomTriggered = true;
                    // The spinner shows for a bottom refresh too, and isRefreshing then blocks
                    // further pulls until a caller ends it with setRefreshing(false).
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
                    }
                }
                break;
            default:
                break;
        }
        // Every event still reaches the parent, so its own top-pull handling runs as usual.
        return super.dispatchTouchEvent(ev);
    }
}
