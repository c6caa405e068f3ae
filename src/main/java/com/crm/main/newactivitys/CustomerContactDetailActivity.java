/*
 * Shows a read-only card for one contact handed over by the caller; nothing is fetched from the
 * server. onCreate themes the header from the cached colours, makes the back row close the screen
 * and copies five values of the item into their text views.
 */
package com.crm.main.newactivitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crm.entity.CustomerContactsBean.CcontactsBean.CcontactsItem;
import com.crm.util.ACache;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.kkrote.crm.R;

/** 联系人详情: "b" a contact of the list; shows its name, customer, post, telephone and email. */
public class CustomerContactDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_contact_detail);
        MyApplication.initWindow(this);
        // The intent must carry a CcontactsItem under "b"; if it is missing, item is null and the
        // first getter below throws.
        CcontactsItem item = (CcontactsItem) getIntent().getSerializableExtra("b");
        // This view is only passed to the header theming; its text is left as the layout sets it.
        TextView title = (TextView) findViewById(R.id.contact_detail_title_tv);
        OtherStatic.ChangeHeadColor1(this, ACache.get(this), (LinearLayout) findViewById(R.id.contact_detail_head_ll),
                (ImageView) findViewById(R.id.contact_detail_back_iv), title);
        findViewById(R.id.contact_detail_back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.contact_detail_name)).setText(item.getName());
        ((TextView) findViewById(R.id.contact_detail_customer)).setText(item.getCustomer_name());
        ((TextView) findViewById(R.id.contact_detail_post)).setText(item.getPost());
        ((TextView) findViewById(R.id.contact_detail_phone)).setText(item.getTelephone());
        ((TextView) findViewById(R.id.contact_detail_email)).setText(item.getEmail());
    }
}
