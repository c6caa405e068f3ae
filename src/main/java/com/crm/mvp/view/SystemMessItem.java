/*
 * Renders a system notice in the left-hand chat layout, with a fixed icon in place of an avatar, a
 * formatted send time and the HTML content.
 */
package com.crm.mvp.view;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.crm.entity.SystemMessEntity;
import com.crm.util.TimeUtils;
import com.kkrote.crm.R;

import kale.adapter.AdapterItem;

public class SystemMessItem implements AdapterItem<SystemMessEntity>{
    TextView time;
    ImageView image;
    TextView content;
    @Override
    public int getLayoutResId() {
        return R.layout.chatting_item_msg_text_left;
    }

    @Override
    public void onBindViews(View view) {
        time = (TextView) view.findViewById(R.id.sendtime_tv);
        image = (ImageView) view.findViewById(R.id.userhead_iv);
        content = (TextView) view.findViewById(R.id.chatcontent_tv);
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(SystemMessEntity entity, int i) {
        image.setImageResource(R.drawable.system_mess_icon);
        String stime = entity.getSend_time();
        // Unlike the chat items, the time is always shown, and it is passed to TimeUtils as the
        // raw string.
        time.setText(TimeUtils.getTimeMillis(stime,TimeUtils.DEFAULT_DATE_FORMAT));
        // Non-breaking space entities are stripped before HTML parsing, as in the chat items.
        String tempconStr = entity.getContent().replace("&nbsp;", "");
        Spanned htl = Html.fromHtml(tempconStr);
        content.setText(htl);
    }
}
