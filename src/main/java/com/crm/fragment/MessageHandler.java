/*
 * Handles both message-list answers. The what code set by the load task picks the received or the
 * sent list, and the rows parsed by parseMessages either replace or extend the fragment's backing
 * list. Each list's adapter is created once over that backing list, so later answers only change
 * the list and notify. The loading dialog is dismissed first, for either answer.
 */
package com.crm.fragment;

import android.os.Handler;
import android.os.Message;

import com.crm.adapter.MessageAdapter;
import com.crm.entity.MessageGsonBean;

import org.json.JSONObject;

import java.util.List;

/**
 * Puts an answer of the 站内信 lists on screen: what 1 is a page of received messages, what 2 a
 * page of sent ones. A reload replaces the rows, a further page adds them.
 */
class MessageHandler extends Handler {

    static final int RECEIVED = 1;
    static final int SENT = 2;

    private final MessageFragment fragment;

    MessageHandler(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.loadingDialog.dismiss();
        JSONObject json = msg.obj == null ? new JSONObject() : (JSONObject) msg.obj;
        if (msg.what == RECEIVED) {
            fragment.rightMode = 2;
            List<MessageGsonBean.MessageList> page = fragment.parseMessages(json, true);
            // A leftLoadFlag of 1 keeps the current rows and appends the page; any other value
            // clears them first, so the page replaces the list.
            if (fragment.leftLoadFlag != 1) {
                fragment.leftList.clear();
            }
            fragment.leftList.addAll(page);
            // The adapter wraps leftList itself, so the clearing and adding above are what it
            // shows after the notify.
            if (fragment.leftAdapter == null) {
                fragment.leftAdapter = new MessageAdapter(fragment.context, fragment.leftList);
                fragment.leftListView.setAdapter(fragment.leftAdapter);
            }
            fragment.leftAdapter.notifyDataSetChanged();
            // Both spinners are stopped, whichever gesture started the load.
            fragment.leftListView.stopRefresh();
            fragment.leftListView.stopLoadMore();
            // Load-more is re-enabled only after a replacing load.
            if (fragment.leftLoadFlag != 1) {
                fragment.leftListView.setPullLoadEnable(true);
            }
        } else if (msg.what == SENT && fragment.rightListView != null) {
            fragment.rightMode = 1;
            List<MessageGsonBean.MessageList> page = fragment.parseMessages(json, false);
            if (fragment.rightLoadFlag != 1) {
                fragment.rightList.clear();
            }
            fragment.rightList.addAll(page);
            if (fragment.rightAdapter == null) {
                fragment.rightAdapter = new MessageAdapter(fragment.context, fragment.rightList);
                fragment.rightListView.setAdapter(fragment.rightAdapter);
            }
            fragment.rightAdapter.notifyDataSetChanged();
            fragment.rightListView.stopRefresh();
            fragment.rightListView.stopLoadMore();
            if (fragment.rightLoadFlag != 1) {
                fragment.rightListView.setPullLoadEnable(true);
            }
        }
    }
}
