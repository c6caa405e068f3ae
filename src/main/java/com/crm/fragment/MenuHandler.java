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

    MenuHandler(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        MenuFragment f = fragment;
        if (f.leftMenuList == null || AppUtils.getMenuCount() == null) {
            return;
        }
        f.menuCount = AppUtils.getMenuCount();
        f.titles = new ArrayList<String>();
        f.icons = new ArrayList<Integer>();
        f.badgeCounts = new ArrayList<String>();
        f.initMenuItems();
        f.menuItems = new ArrayList<MenuBean>();
        for (int i = 0; i < f.titles.size(); i++) {
            if (!"0".equals(f.badgeCounts.get(i))) {
                f.menuItems.add(new MenuBean(f.titles.get(i), f.icons.get(i), true, f.badgeCounts.get(i)));
            } else {
                f.menuItems.add(new MenuBean(f.titles.get(i), f.icons.get(i)));
            }
        }
        MenuAdapter adapter = (MenuAdapter) f.leftMenuList.getAdapter();
        adapter.updateSelection(f.selectedIndex, f.menuItems, f.userName, f.userId, f.avatar);
        adapter.notifyDataSetChanged();
    }
}
