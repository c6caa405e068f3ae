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
        final MessageFragment f = fragment;
        f.rightTextView.setTextColor(Color.rgb(8, 153, 224));
        f.leftTextView.setTextColor(Color.rgb(0, 0, 0));
        f.rightFlag.setVisibility(View.VISIBLE);
        f.leftFlag.setVisibility(View.INVISIBLE);
        f.leftListView.setVisibility(View.GONE);
        if (f.rightView == null) {
            f.rightView = LayoutInflater.from(f.context).inflate(R.layout.message_right, f.messageBody, false);
            f.rightListView = (XListView) f.rightView.findViewById(R.id.message_right_listview);
            f.rightListView.setDivider(null);
            f.rightListView.setXListViewListener(new XListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                    f.refreshAll();
                }

                @Override
                public void onLoadMore() {
                    f.loadMore();
                }
            });
            f.messageBody.addView(f.rightView);
            f.refreshAll();
        }
        f.rightView.setVisibility(View.VISIBLE);
    }
}
