/*
 * Places the list, the header above it and the footer below it by one offset in onLayout, so
 * changing the offset and requesting layout moves all three. Touches are intercepted only once a
 * drag starts at an edge the list has reached; the drag then moves the offset. Releasing past the
 * edge height starts a refresh or a load, and the edge stays in view until the matching finish
 * call resets it.
 */
package com.crm.listview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Layout around one list: pulling the list down at its top shows a refresh header and calls
 * onRefresh, pulling it up at its end shows a load footer and calls onLoadMore. The caller ends
 * them with refreshFinish / loadmoreFinish (SUCCEED or FAIL).
 */
public class PullToRefreshLayout extends FrameLayout {

    /**
     * Results passed to refreshFinish and loadmoreFinish; any value other than SUCCEED counts as
     * failure.
     */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    /**
     * INIT is idle, and REFRESHING or LOADING means the layout is waiting for the caller's finish
     * call; a new drag starts only from INIT.
     */
    private static final int INIT = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private OnRefreshListener listener;
    private final TextView headView;
    private final TextView loadView;
    /**
     * Height of each edge view and also the pull distance needed to trigger: 60dp, for example 120
     * px at density 2.
     */
    private final int edgeHeight;
    private final int touchSlop;
    private int state = INIT;
    /** Content offset: positive while pulled down, negative while pulled up. */
    private float offset;
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean pullingDown;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        edgeHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headView = edgeView(context, "下拉刷新");
        loadView = edgeView(context, "上拉加载更多");
        addView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, edgeHeight));
        addView(loadView, new LayoutParams(LayoutParams.MATCH_PARENT, edgeHeight));
    }

    private TextView edgeView(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.DKGRAY);
        tv.setText(text);
        return tv;
    }

    /** The list: the child that is not one of the two edge views. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headView && child != loadView) {
                return child;
            }
        }
        return null;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored unless a refresh is running, so a late or duplicate call doesn't move the list.
     */
    public void refreshFinish(int refreshResult) {
        if (state == REFRESHING) {
            headView.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
            reset();
        }
    }

    /**
     * Ignored unless a load is running; the result text stays on the footer until the next pull
     * rewrites it.
     */
    public void loadmoreFinish(int loadResult) {
        if (state == LOADING) {
            loadView.setText(loadResult == SUCCEED ? "加载成功" : "加载失败");
            reset();
        }
    }

    private void reset() {
        state = INIT;
        setOffset(0);
    }

    private void setOffset(float value) {
        offset = value;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View content = content();
        if (content == null) {
            return;
        }
        // With offset 50 and height 800, the list spans 50 to 850, the header sits just above 50,
        // and the footer starts at 850.
        int o = (int) offset;
        int h = bottom - top;
        int w = right - left;
        content.layout(0, o, w, h + o);
        headView.layout(0, o - edgeHeight, w, o);
        loadView.layout(0, h + o, w, h + o + edgeHeight);
    }

    private boolean canPullDown() {
        View content = content();
        // XListView2 decides this itself; any other view counts as at its top when it can't scroll
        // up any further.
        if (content instanceof XListView2) {
            return ((XListView2) content).canPullDown();
        }
        return content != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View content = content();
        if (content instanceof XListView2) {
            return ((XListView2) content).canPullUp();
        }
        return content != null && !content.canScrollVertically(1);
    }

    /** Starts a drag once the finger has moved past the slop towards an edge the list is at. */
    private void checkDragStart(float y) {
        float dy = y - downY;
        // State must be INIT, so no new pull begins while a refresh or load is pending.
        if (!dragging && state == INIT
                && ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp()))) {
            dragging = true;
            pullingDown = dy > 0;
            // lastY starts here, so the travel inside the slop doesn't move the content.
            lastY = y;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = lastY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            checkDragStart(ev.getY());
        }
        // Returning true takes the gesture away from the list once dragging starts; until then the
        // list scrolls normally.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                // Claims the gesture so later moves arrive here even when no child took the down
                // event.
                return true;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev.getY());
                if (!dragging) {
                    return true;
                }
                // Half of the finger's travel moves the content.
                float next = offset + (ev.getY() - lastY) / 2;
                // The offset is clamped to the side the pull began on, so pulling back past the
                // rest position stops at 0 instead of showing the other edge. For example, a 300
                // px pull gives an offset of 150.
                setOffset(pullingDown ? Math.max(0, next) : Math.min(0, next));
                lastY = ev.getY();
                if (offset > 0) {
                    // The labels tell the user whether releasing now would trigger.
                    headView.setText(offset >= edgeHeight ? "释放立即刷新" : "下拉刷新");
                } else {
                    loadView.setText(-offset >= edgeHeight ? "释放立即加载" : "上拉加载更多");
                }
                return true;
            // A cancelled gesture is treated like a release, so it can trigger too.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return true;
                }
                dragging = false;
                // With offset 150 and edgeHeight 120, a refresh starts and the content settles at
                // 120, which keeps the header visible until refreshFinish.
                if (offset >= edgeHeight) {
                    state = REFRESHING;
                    headView.setText("正在刷新...");
                    setOffset(edgeHeight);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else if (-offset >= edgeHeight) {
                    state = LOADING;
                    loadView.setText("正在加载...");
                    setOffset(-edgeHeight);
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                } else {
                    // Short of the edge height, the content springs back and nothing is triggered.
                    setOffset(0);
                }
                return true;
            default:
                return true;
        }
    }
}
