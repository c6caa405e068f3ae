/*
 * Renders a chat message in the left-hand chat layout. onBindViews finds the views once, and
 * onUpdateViews fills them for each ChatMsgBean, loading the avatar from the message's own head
 * URL.
 */
package com.crm.mvp.view;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.crm.entity.ChatMsgBean;
import com.crm.util.TimeUtils;
import com.crm.util.Urls;
import com.kkrote.crm.R;

import java.util.Date;

import kale.adapter.AdapterItem;

public class OtherMessItem implements AdapterItem<ChatMsgBean>{
    TextView Content;
    TextView SendTime;
    Context context;
    ImageView userhead;
    @Override
    public int getLayoutResId() {
        return R.layout.chatting_item_msg_text_left;
    }

    @Override
    public void onBindViews(View convertView) {
         context = convertView.getContext();
        SendTime=(TextView)convertView.findViewById(R.id.sendtime_tv);
        userhead=(ImageView)convertView.findViewById(R.id.userhead_iv);
        Content=(TextView)convertView.findViewById(R.id.chatcontent_tv);
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(ChatMsgBean chatMsgBean, int i) {


        String time=chatMsgBean.getDate();
        // The date string holds seconds and is scaled to milliseconds, so "1500000000" becomes
        // 1500000000000.
        long date= Long.valueOf(time)*1000;
        SendTime.setText(TimeUtils.getTime(date));
        long curr=new Date().getTime();
        // Messages under five minutes old (300000 ms) hide their time. A date in the future gives
        // a negative gap and is hidden too.
        if(curr-date<1000*60*5){
            SendTime.setVisibility(View.GONE);
        }
        else{
            SendTime.setVisibility(View.VISIBLE);
        }
        // "&nbsp;" entities are removed before HTML parsing, so they never render as spaces.
        String tempconStr = chatMsgBean.getMessage().replace("&nbsp;", "");
        Spanned htl = Html.fromHtml(tempconStr);
        Content.setText(htl);
        String hurl=chatMsgBean.getHead_url();
        // The avatar path is relative and is appended to the server host.
        Glide.with(context).load(Urls.getHost() + hurl).centerCrop().crossFade().into(userhead);
    }
}
