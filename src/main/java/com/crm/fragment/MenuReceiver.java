/*
 * Forwards each broadcast to the fragment's handler as empty message 0, so the menu rebuild runs
 * on that handler's thread rather than inside onReceive.
 */
package com.crm.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Told by MenuService ("android.intent.action.menu") that new counts are in: the menu redraws. */
public class MenuReceiver extends BroadcastReceiver {

    private final MenuFragment fragment;

    MenuReceiver(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.handler.sendEmptyMessage(0);
    }
}
