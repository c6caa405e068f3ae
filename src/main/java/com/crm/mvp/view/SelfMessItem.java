/*
 * Renders a chat message in the right-hand chat layout, like the left-hand message item but with a
 * long-press hook. onUpdateViews records the bound message id. The long-click handler set up in
 * onBindViews reports that id to the optional AdapterView.OnItemLongClickListener given to the
 * constructor.
 */
package com.crm.mvp.view;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.crm.entity.ChatMsgBean;
import com.crm.util.OtherStatic;
import com.crm.util.TimeUtils;
import com.crm.util.Urls;
import com.kkrote.crm.R;

import java.util.Date;

import kale.adapter.AdapterItem;

public class SelfMessItem implements AdapterItem<ChatMsgBean>{
    TextView Content;
    TextView SendTime;
    Context context;
    ImageView userhead;
    /**
     * Id of the last bound message, reported as the id argument on a long press.
     */
    int msgid=0;
    int position=-1;
    AdapterView.OnItemLongClickListener longClickListener;
   public  SelfMessItem(AdapterView.OnItemLongClickListener longClickListener ){

       this.longClickListener=longClickListener;
    }
    @Override
    public int getLayoutResId() {
        return R.layout.chatting_item_msg_text_right;
    }

    @Override
    public void onBindViews(final View convertView) {
        context = convertView.getContext();
        SendTime=(TextView)convertView.findViewById(R.id.sendtime_tv);
        userhead=(ImageView)convertView.findViewById(R.id.userhead_iv);
        Content=(TextView)convertView.findViewById(R.id.chatcontent_tv);
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(longClickListener!=null){
                    // The parent argument is null, so the listener must not rely on it.
                    longClickListener.onItemLongClick(null,convertView,position,msgid);
                }
                // Returning false leaves the long press unconsumed, so other handlers on the view
                // still see it.
                return false;
            }
        });
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(ChatMsgBean chatMsgBean, int i) {
        String time=chatMsgBean.getDate();
        msgid=chatMsgBean.getId();
        long date= Long.valueOf(time)*1000;
        SendTime.setText(TimeUtils.getTime(date));
        long curr=new Date().getTime();
        // Same five-minute rule as the left-hand item: times less than 300000 ms ago are hidden.
        if(curr-date<1000*60*5){
            SendTime.setVisibility(View.GONE);
        }
        else{
            SendTime.setVisibility(View.VISIBLE);
        }
        String tempconStr = chatMsgBean.getMessage().replace("&nbsp;", "");
        Spanned htl = Html.fromHtml(tempconStr);
        Content.setText(htl);
        // The avatar comes from the static OtherStatic value, not from the message.
        String hurl= OtherStatic.getHead_url();
        Glide.with(context).load(Urls.getHost() + hurl).centerCrop().crossFade().into(userhead);
    }
}
