/*
 * Serves the pageViews Views directly as pager pages. The same View objects are added and removed,
 * so a page keeps its filled content and tag when it scrolls off and back.
 */
package com.crm.main;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/** The log pages of LogDetailsActivity (its pageViews), one page a log. */
class PagePagerAdapter extends PagerAdapter {
    private final LogDetailsActivity activity;

    PagePagerAdapter(LogDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is its own key, because instantiateItem returns the View itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = activity.pageViews.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
