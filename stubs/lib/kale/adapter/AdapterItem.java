// Stand-in for the kale CommonAdapter library's AdapterItem: one row's layout, view lookup and filling.
package kale.adapter;

import android.view.View;

/**
 * The adapter inflates getLayoutResId, hands the view to onBindViews and calls onSetViews once;
 * each time the row shows an item it calls onUpdateViews with the item and its position.
 */
public interface AdapterItem<T> {

    int getLayoutResId();

    void onBindViews(View root);

    void onSetViews();

    void onUpdateViews(T model, int position);
}
