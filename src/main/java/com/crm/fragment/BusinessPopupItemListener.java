/*
 * Click handler for the menu items. It reads the tapped row's text, which must match a filtered
 * view's title exactly for url() to find that view.
 */
package com.crm.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.kkrote.crm.R;

/**
 * A menu entry becomes the title and its view loads from page 1; the four filtered views page
 * against their own total (loadMode 1).
 */
final class BusinessPopupItemListener implements AdapterView.OnItemClickListener {

    private final BusinessFragment fragment;

    BusinessPopupItemListener(BusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String title = ((TextView) view.findViewById(R.id.custom_pop_item_text)).getText().toString();
        fragment.titleView.setText(title);
        // For example, 我负责的 has an address, so loadMode becomes 1; 全部商机 gives null, so loadMode
        // becomes 2.
        fragment.loadMode = BusinessSearchButtonListener.url(fragment, title) == null ? 2 : 1;
        if (fragment.typePopup != null) {
            fragment.typePopup.dismiss();
        }
        // Reloads only after the title and loadMode have been set.
        fragment.refreshData();
    }
}
