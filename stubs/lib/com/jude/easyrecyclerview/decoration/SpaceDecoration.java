// Stand-in for the EasyRecyclerView library's SpaceDecoration: even gaps between the cells of a list or grid.
package com.jude.easyrecyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * space lies between columns and between rows. setPaddingEdgeSide(true) also puts it at the left
 * and right edges, setPaddingStart(true) above the first row, and setPaddingHeaderFooter(true)
 * gives the load-more footer the same gap; all are on at first.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private boolean paddingEdgeSide = true;
    private boolean paddingStart = true;
    private boolean paddingHeaderFooter = true;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    public void setPaddingEdgeSide(boolean paddingEdgeSide) {
        this.paddingEdgeSide = paddingEdgeSide;
    }

    public void setPaddingStart(boolean paddingStart) {
        this.paddingStart = paddingStart;
    }

    public void setPaddingHeaderFooter(boolean paddingHeaderFooter) {
        this.paddingHeaderFooter = paddingHeaderFooter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        boolean footer = adapter instanceof RecyclerArrayAdapter
                && position >= ((RecyclerArrayAdapter) adapter).getCount();
        if (footer) {
            outRect.set(0, paddingHeaderFooter ? space : 0, 0, 0);
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spans = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int column = position % spans;
        int row = position / spans;
        int left;
        int right;
        if (paddingEdgeSide) {
            left = space - column * space / spans;
            right = (column + 1) * space / spans;
        } else {
            left = column * space / spans;
            right = space - (column + 1) * space / spans;
        }
        int top = row > 0 || paddingStart ? space : 0;
        outRect.set(left, top, right, 0);
    }
}
