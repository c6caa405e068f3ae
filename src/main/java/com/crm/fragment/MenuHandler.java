/*
 * On any message, rebuilds the menu rows from the counts in AppUtils. It pushes them into the
 * existing MenuAdapter along with the selected index and the user details, so the list redraws in
 * place.
 */
package com.crm.fragment;

import android.os.Handler;
import android.os.Message;

import com.crm.adapter.MenuAdapter;
import com.crm.entity.MenuBean;
import com.crm.util.AppUtils;

import java.util.ArrayList;

/** Rebuilds the menu's entries with the counts in AppUtils, keeping the chosen entry. */
final class MenuHandler extends Handler {

    private final MenuFragment fragment;

    /**
     * The implicit Handler() constructor binds to the looper of the thread that builds this
     * handler.
     */
    MenuHandler(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Nothing happens until the menu list exists and counts have arrived.
        if (fragment.leftMenuList == null || AppUtils.getMenuCount() == null) {
            return;
        }
        fragment.menuCount = AppUtils.getMenuCount();
        fragment.titles = new ArrayList<String>();
        fragment.icons = new ArrayList<Integer>();
        fragment.badgeCounts = new ArrayList<String>();
        // initMenuItems must fill the just-emptied titles, icons and badgeCounts with matching
        // lengths, because the loop walks all three by the same index.
        fragment.initMenuItems();
        fragment.menuItems = new ArrayList<MenuBean>();
        for (int i = 0; i < fragment.titles.size(); i++) {
            // Any count other than "0" shows a badge; for example, "3" gives a badged row and "0"
            // a plain one.
            if (!"0".equals(fragment.badgeCounts.get(i))) {
                fragment.menuItems.add(new MenuBean(fragment.titles.get(i), fragment.icons.get(i), true, fragment.badgeCounts.get(i)));
            } else {
                fragment.menuItems.add(new MenuBean(fragment.titles.get(i), fragment.icons.get(i)));
            }
        }
        MenuAdapter adapter = (MenuAdapter) fragment.leftMenuList.getAdapter();
        adapter.updateSelection(fragment.selectedIndex, fragment.menuItems, fragment.userName, fragment.userId, fragment.avatar);
        adapter.notifyDataSetChanged();
    }
}
