/*
 * Shows an invitation text naming the server address and lets the user share it. The text is built
 * once in onCreate and used both for the on-screen preview and for the share intent, so what is
 * sent matches what is shown.
 */
package com.crm.main.newactivitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crm.util.ACache;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.crm.util.Urls;
import com.kkrote.crm.R;

/** 邀请同事: an invitation naming the CRM server, sent through any app that shares text. */
public class InvitateFriendActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.initWindow(this);
        setContentView(R.layout.invitate_friend);
        OtherStatic.ChangeHeadColor1(this, ACache.get(this), (LinearLayout) findViewById(R.id.invite_head_ll),
                (ImageView) findViewById(R.id.invite_back_iv), (TextView) findViewById(R.id.invite_title));
        // Built once and made final so the click listener below sends exactly the previewed text.
        final String text = "邀请你使用CRM，服务器地址：" + Urls.getHost();
        ((TextView) findViewById(R.id.invite_text)).setText(text);
        findViewById(R.id.invite_back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.invite_send_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = new Intent(Intent.ACTION_SEND);
                // The plain-text type limits the offered targets to apps that accept text.
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, text);
                // createChooser makes the system show the app list every time, even if the user
                // has a default share target.
                startActivity(Intent.createChooser(send, "邀请同事"));
            }
        });
    }
}
