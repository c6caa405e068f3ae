/*
 * A tap on the title arrow calls showPopupMenu, which is what a tap on the title itself does.
 */
package com.crm.fragment;

import android.view.View;

/** Opens or closes the 全部/我的/下属客户 menu. */
final class CustomArrowClickListener implements View.OnClickListener {

    private final CustomFragment fragment;

    CustomArrowClickListener(CustomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showPopupMenu();
    }
}
