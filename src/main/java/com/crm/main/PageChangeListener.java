/*
 * Keeps LogDetailsActivity's currentIndex in step with the pager, loads neighbours at the ends,
 * and runs the selected page's stored reply binder.
 */
package com.crm.main;

import android.support.v4.view.ViewPager;

/**
 * Paging through the logs: the page shown becomes the current one, its reply box and comments
 * are the ones a reply goes to, and at either end the neighbouring log's page is added.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final LogDetailsActivity activity;

    PageChangeListener(LogDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // currentIndex is set first, so that fill's current-page check sees the new page when a
        // neighbour answer arrives.
        activity.currentIndex = position;
        activity.loadNextPage();
        activity.loadPrevPage();
        // The tag is the binder LoadHandler.fill stored. A page whose log has not arrived yet has
        // no Runnable tag and is skipped here; fill binds it itself if it is still current when it
        // loads.
        Object bind = activity.pageViews.get(activity.currentIndex).getTag();
        if (bind instanceof Runnable) {
            ((Runnable) bind).run();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
