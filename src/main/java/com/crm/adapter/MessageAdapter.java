/*
 * Draws message rows from ListItemAdapter's list. The received flag chooses a from or to label,
 * and the send time is formatted through TimeUtils.
 */
package com.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crm.entity.MessageGsonBean;
import com.crm.util.TimeUtils;
import com.kkrote.crm.R;

import java.util.List;

/** Rows of the 站内信 lists: the other party, the time and the text. */
public class MessageAdapter extends ListItemAdapter<MessageGsonBean.MessageList> {
    public MessageAdapter(Context context, List<MessageGsonBean.MessageList> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.message_item, parent, false);
        }
        MessageGsonBean.MessageList item = list.get(position);
        // Boolean.TRUE.equals treats a null flag as false, so a message without the flag shows as
        // sent, with the recipient's name.
        boolean received = Boolean.TRUE.equals(item.getReceived());
        ((TextView) convertView.findViewById(R.id.message_item_name))
                .setText(received ? "来自：" + item.getFrom_name() : "发给：" + item.getTo_name());
        ((TextView) convertView.findViewById(R.id.message_item_time))
                .setText(TimeUtils.getTimeMillis(item.getSend_time(), TimeUtils.DEFAULT_DATE_FORMAT2));
        ((TextView) convertView.findViewById(R.id.message_item_content)).setText(item.getContent());
        return convertView;
    }
}
