// Stand-in for the DragTopLayout library: a vertical layout whose top panel collapses and expands by drag, with pull-to-refresh.
package com.dragtoplayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The first child is the top panel, the second the content. While touch mode is on, an upward
 * drag collapses the panel (it is hidden), a downward drag with the content at its top expands
 * it, and, when over-drag is allowed, a downward drag on the expanded panel asks the listener to
 * refresh until onRefreshComplete.
 */
public class DragTopLayout extends LinearLayout {

    public enum PanelState {
        EXPANDED, COLLAPSED
    }

    public interface PanelListener {
        void onPanelStateChanged(PanelState panelState);

        void onSliding(float ratio);

        void onRefresh();
    }

    private PanelListener listener;
    private PanelState state = PanelState.EXPANDED;
    private boolean overDrag = true;
    private boolean touchMode = true;
    private boolean refreshing;
    private float downX, downY;
    private final int touchSlop;

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public DragTopLayout listener(PanelListener listener) {
        this.listener = listener;
        return this;
    }

    public void setOverDrag(boolean overDrag) {
        this.overDrag = overDrag;
    }

    public void setTouchMode(boolean touchMode) {
        this.touchMode = touchMode;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    private void setState(PanelState newState) {
        if (state == newState || getChildCount() < 2) {
            return;
        }
        state = newState;
        // The panel here jumps between shown and GONE, and onSliding gets only 1 or 0, once per
        // change. The library slides the panel with the drag and reports the ratio as it moves.
        getChildAt(0).setVisibility(newState == PanelState.EXPANDED ? VISIBLE : GONE);
        if (listener != null) {
            listener.onSliding(newState == PanelState.EXPANDED ? 1f : 0f);
            listener.onPanelStateChanged(newState);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!touchMode || Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(ev.getX() - downX)) {
                    return false;
                }
                return dragAction(dy) != null;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            if (touchMode && Math.abs(dy) > touchSlop) {
                Runnable action = dragAction(dy);
                if (action != null) {
                    action.run();
                }
            }
        }
        return true;
    }

    /** What a vertical drag of dy does here, or null when it is the content's to handle. */
    private Runnable dragAction(float dy) {
        if (dy < 0 && state == PanelState.EXPANDED) {
            return new Runnable() {
                @Override
                public void run() {
                    setState(PanelState.COLLAPSED);
                }
            };
        }
        if (dy > 0 && state == PanelState.COLLAPSED && !canScrollUp(this, downX, downY)) {
            return new Runnable() {
                @Override
                public void run() {
                    setState(PanelState.EXPANDED);
                }
            };
        }
        if (dy > 0 && state == PanelState.EXPANDED && overDrag && !refreshing) {
            return new Runnable() {
                @Override
                public void run() {
                    refreshing = true;
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
            };
        }
        return null;
    }

    /** True when a shown view under (x, y), in group's coordinates, can still scroll up. */
    private static boolean canScrollUp(ViewGroup group, float x, float y) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
            float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
            if (cx < 0 || cy < 0 || cx >= child.getWidth() || cy >= child.getHeight()) {
                continue;
            }
            if (child.canScrollVertically(-1)) {
                return true;
            }
            if (child instanceof ViewGroup && canScrollUp((ViewGroup) child, cx, cy)) {
                return true;
            }
        }
        return false;
    }
}
