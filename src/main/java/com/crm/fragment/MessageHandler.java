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
        MessageFragment f = fragment;
        f.loadingDialog.dismiss();
        JSONObject json = msg.obj == null ? new JSONObject() : (JSONObject) msg.obj;
        if (msg.what == RECEIVED) {
            f.rightMode = 2;
            List<MessageGsonBean.MessageList> page = f.parseMessages(json, true);
            if (f.leftLoadFlag != 1) {
                f.leftList.clear();
            }
            f.leftList.addAll(page);
            if (f.leftAdapter == null) {
                f.leftAdapter = new MessageAdapter(f.context, f.leftList);
                f.leftListView.setAdapter(f.leftAdapter);
            }
            f.leftAdapter.notifyDataSetChanged();
            f.leftListView.stopRefresh();
            f.leftListView.stopLoadMore();
            if (f.leftLoadFlag != 1) {
                f.leftListView.setPullLoadEnable(true);
            }
        } else if (msg.what == SENT && f.rightListView != null) {
            f.rightMode = 1;
            List<MessageGsonBean.MessageList> page = f.parseMessages(json, false);
            if (f.rightLoadFlag != 1) {
                f.rightList.clear();
            }
            f.rightList.addAll(page);
            if (f.rightAdapter == null) {
                f.rightAdapter = new MessageAdapter(f.context, f.rightList);
                f.rightListView.setAdapter(f.rightAdapter);
            }
            f.rightAdapter.notifyDataSetChanged();
            f.rightListView.stopRefresh();
            f.rightListView.stopLoadMore();
            if (f.rightLoadFlag != 1) {
                f.rightListView.setPullLoadEnable(true);
            }
        }
    }
}
