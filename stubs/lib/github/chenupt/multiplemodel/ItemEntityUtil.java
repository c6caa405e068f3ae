// Stand-in for the MultipleModel library's ItemEntityUtil: makes item entities and reads the one a fragment was given.
package github.chenupt.multiplemodel;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import github.chenupt.multiplemodel.viewpager.PagerManager;

public class ItemEntityUtil {

    /** An entity holding content; a number as content is also its id. */
    public static <T> ItemEntity<T> create(T content) {
        ItemEntity<T> entity = new ItemEntity<T>();
        entity.setContent(content);
        if (content instanceof Number) {
            entity.setId(((Number) content).longValue());
        }
        return entity;
    }

    /** The entity stored in the fragment's arguments under PagerManager.DATA, or null. */
    @SuppressWarnings("unchecked")
    public static <T> ItemEntity<T> getModelData(Fragment fragment) {
        Bundle args = fragment.getArguments();
        return args == null ? null : (ItemEntity<T>) args.getSerializable(PagerManager.DATA);
    }
}
