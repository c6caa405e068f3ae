/*
 * The host implements this and receives the chosen entry's index and label.
 */
package com.crm.fragment;

/** MenuFragment's callback to its activity: the entry at position with this title was chosen. */
public interface MenuSelectListener {

    void onSelected(int position, String title);
}
