// Stand-in for the MultipleModel library's ModelPagerAdapter: a fragment pager adapter over a PagerManager's pages and titles.
package github.chenupt.multiplemodel.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Serves a ViewPager from a PagerManager, which supplies the page count, each page's title and a
 * new fragment per position.
 */
public class ModelPagerAdapter extends FragmentPagerAdapter {

    private final PagerManager pagerManager;

    public ModelPagerAdapter(FragmentManager fm, PagerManager pagerManager) {
        super(fm);
        this.pagerManager = pagerManager;
    }

    @Override
    public Fragment getItem(int position) {
        return pagerManager.createFragment(position);
    }

    @Override
    public int getCount() {
        return pagerManager.getCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pagerManager.getTitle(position);
    }
}
