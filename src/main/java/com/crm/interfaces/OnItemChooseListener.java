package com.crm.interfaces;

/** Hears that the item at position was chosen in a list. */
public interface OnItemChooseListener<T> {
    void onItemChoose(int position, T modle);
}
