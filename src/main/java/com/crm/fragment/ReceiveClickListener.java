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
        MessageFragment f = fragment;
        f.leftTextView.setTextColor(Color.rgb(8, 153, 224));
        f.rightTextView.setTextColor(Color.rgb(0, 0, 0));
        f.leftFlag.setVisibility(View.VISIBLE);
        f.rightFlag.setVisibility(View.INVISIBLE);
        f.leftListView.setVisibility(View.VISIBLE);
        if (f.rightView != null) {
            f.rightView.setVisibility(View.GONE);
        }
    }
}
