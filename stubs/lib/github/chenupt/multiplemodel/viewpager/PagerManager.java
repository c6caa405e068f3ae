// Stand-in for the MultipleModel library's PagerManager: the pages of a ModelPagerAdapter, one fragment entity and one title each.
package github.chenupt.multiplemodel.viewpager;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import github.chenupt.multiplemodel.ItemEntity;

/**
 * Each page is an ItemEntity whose model view is a Fragment class; the fragment is made with its
 * no-argument constructor and gets the entity in its arguments under DATA.
 */
public class PagerManager {

    public static final String DATA = "data";

    private final List<ItemEntity> items = new ArrayList<ItemEntity>();
    private String[] titles = new String[0];

    public static PagerManager begin() {
        return new PagerManager();
    }

    public PagerManager addFragments(List<ItemEntity> list) {
        items.addAll(list);
        return this;
    }

    public PagerManager setTitles(String[] titles) {
        this.titles = titles;
        return this;
    }

    int getCount() {
        return items.size();
    }

    CharSequence getTitle(int position) {
        return position < titles.length ? titles[position] : null;
    }

    Fragment createFragment(int position) {
        ItemEntity entity = items.get(position);
        Fragment fragment;
        try {
            fragment = (Fragment) entity.getModelView().getConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot build page " + entity.getModelView(), e);
        }
        Bundle args = new Bundle();
        args.putSerializable(DATA, entity);
        fragment.setArguments(args);
        return fragment;
    }
}
