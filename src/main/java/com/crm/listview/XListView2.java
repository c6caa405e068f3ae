package com.crm.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.ListView;

/**
 * ListView for use inside a PullToRefreshLayout: it tells the layout whether it may be pulled
 * down (at its top) or up (at its end), and ends the layout's refresh or load when told the pages.
 */
public class XListView2 extends ListView {

    private boolean canPullDown = true;
    private boolean canPullUp = true;

    public XListView2(Context context) {
        super(context);
    }

    public XListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }

    boolean canPullDown() {
        return canPullDown && !canScrollVertically(-1);
    }

    boolean canPullUp() {
        return canPullUp && !canScrollVertically(1);
    }

    /** Past the last page: ends a pending load without a new page. */
    public void notifiState(int currentPage, int totalPages) {
        notifiState(currentPage, totalPages, PullToRefreshLayout.SUCCEED);
    }

    /**
     * Ends the enclosing layout's refresh and load with the given state (0 success, 1 failure),
     * and allows pulling up for more only while pages remain.
     */
    public void notifiState(int currentPage, int totalPages, int state) {
        setCanPullUp(currentPage < totalPages);
        ViewParent parent = getParent();
        if (parent instanceof PullToRefreshLayout) {
            ((PullToRefreshLayout) parent).refreshFinish(state);
            ((PullToRefreshLayout) parent).loadmoreFinish(state);
        }
    }
}
