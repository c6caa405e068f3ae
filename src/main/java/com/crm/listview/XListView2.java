/*
 * Keeps XListView's listener and stop calls but routes them to the PullToRefreshLayout that is the
 * list's parent. The constructor strips the base's own pull views, and setXListViewListener
 * forwards the layout's pulls to the listener. stopRefresh, stopLoadMore and notifiState end the
 * layout's states. The layout's canPullDown and canPullUp checks combine the flags set here with
 * whether the list can still scroll that way.
 */
package com.crm.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

/**
 * ListView for use inside a PullToRefreshLayout: it tells the layout whether it may be pulled
 * down (at its top) or up (at its end), and ends the layout's refresh or load when told the pages.
 * It is an XListView without the pull header and footer, for the layouts that the older screens
 * share (they find the same list as an XListView): their listener hears the layout's pulls.
 */
public class XListView2 extends XListView {

    private boolean canPullDown = true;
    private boolean canPullUp = true;

    public XListView2(Context context) {
        this(context, null);
    }

    public XListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after the base constructor, so the base header and footer exist to be removed.
        removePullViews();
    }

    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }

    boolean canPullDown() {
        // Pulling down counts only when the list can no longer scroll up, that is, when it shows
        // its top.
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
        // Page 2 of 5 leaves pull-up on; page 5 of 5 turns it off.
        setCanPullUp(currentPage < totalPages);
        ViewParent parent = getParent();
        // Both states are ended because the answer may belong to either pull. Outside a
        // PullToRefreshLayout, only the pull-up flag changes.
        if (parent instanceof PullToRefreshLayout) {
            ((PullToRefreshLayout) parent).refreshFinish(state);
            ((PullToRefreshLayout) parent).loadmoreFinish(state);
        }
    }

    @Override
    public void setXListViewListener(final IXListViewListener l) {
        super.setXListViewListener(l);
        // The layout is hooked only if it is already the parent when this is called; its pulls
        // then call the listener directly.
        if (getParent() instanceof PullToRefreshLayout) {
            ((PullToRefreshLayout) getParent()).setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(PullToRefreshLayout layout) {
                    l.onRefresh();
                }

                @Override
                public void onLoadMore(PullToRefreshLayout layout) {
                    l.onLoadMore();
                }
            });
        }
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        // Only the pull-up flag changes. The base's pullLoadEnable stays false, so its footer and
        // pull-up handling never run.
        setCanPullUp(enable);
    }

    @Override
    public void stopRefresh() {
        // The inherited stopAutoRefresh also ends up here, since it calls stopRefresh.
        if (getParent() instanceof PullToRefreshLayout) {
            ((PullToRefreshLayout) getParent()).refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    @Override
    public void stopLoadMore() {
        if (getParent() instanceof PullToRefreshLayout) {
            ((PullToRefreshLayout) getParent()).loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
    }
}
