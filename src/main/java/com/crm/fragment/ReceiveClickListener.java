/*
 * Switches to the received tab by colouring its label blue and the other black, moving the visible
 * marker and showing the received list. The sent view may not exist yet, so it is hidden only when
 * present.
 */
package com.crm.fragment;

import android.graphics.Color;
import android.view.View;

/** The 收 tab: shows the received list. */
class ReceiveClickListener implements View.OnClickListener {

    private final MessageFragment fragment;

    ReceiveClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.leftTextView.setTextColor(Color.rgb(8, 153, 224));
        fragment.rightTextView.setTextColor(Color.rgb(0, 0, 0));
        fragment.leftFlag.setVisibility(View.VISIBLE);
        fragment.rightFlag.setVisibility(View.INVISIBLE);
        fragment.leftListView.setVisibility(View.VISIBLE);
        if (fragment.rightView != null) {
            fragment.rightView.setVisibility(View.GONE);
        }
    }
}
