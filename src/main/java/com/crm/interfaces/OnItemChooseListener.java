/*
 * Generic, so each list passes its own item type along with the chosen position.
 */
package com.crm.interfaces;

/** Told which item of a list was chosen: its position and the item. */
public interface OnItemChooseListener<T> {
    void onItemChoose(int position, T modle);
}
