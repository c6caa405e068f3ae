/*
 * Switches the message screen to its sent tab: the right tab turns blue and shows its flag, and
 * the left list is hidden. The sent view is inflated into messageBody only on the first tap. It is
 * wired so pull-down calls refreshAll and pull-up calls loadMore, and it is loaded once; later
 * taps only show it again.
 */
package com.crm.fragment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.crm.listview.XListView;
import com.kkrote.crm.R;

/** The 发 tab: shows the sent list, loading it the first time. */
class SendClickListener implements View.OnClickListener {

    private final MessageFragment fragment;

    SendClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.rightTextView.setTextColor(Color.rgb(8, 153, 224));
        fragment.leftTextView.setTextColor(Color.rgb(0, 0, 0));
        fragment.rightFlag.setVisibility(View.VISIBLE);
        fragment.leftFlag.setVisibility(View.INVISIBLE);
        fragment.leftListView.setVisibility(View.GONE);
        // rightView stays null until this first tap, so the view is built, added to messageBody
        // and loaded exactly once.
        if (fragment.rightView == null) {
            fragment.rightView = LayoutInflater.from(fragment.context).inflate(R.layout.message_right, fragment.messageBody, false);
            fragment.rightListView = (XListView) fragment.rightView.findViewById(R.id.message_right_listview);
            fragment.rightListView.setDivider(null);
            fragment.rightListView.setXListViewListener(new XListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                    fragment.refreshAll();
                }

                @Override
                public void onLoadMore() {
                    fragment.loadMore();
                }
            });
            fragment.messageBody.addView(fragment.rightView);
            fragment.refreshAll();
        }
        fragment.rightView.setVisibility(View.VISIBLE);
    }
}
