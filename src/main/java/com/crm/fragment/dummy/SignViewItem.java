/*
 * Renders one check-in entry as a feed row from a CurrentBean. The constructor inflates
 * dongtai_item_sign_2 and finds its views. bindView copies the address, title, user, role and
 * creation time into them, loads the avatar with Glide, and makes the row open SignDetailsActivity
 * for the entry's id.
 */
package com.crm.fragment.dummy;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.crm.entity.CurrentBean;
import com.crm.main.SignDetailsActivity;
import com.crm.util.Urls;
import com.kkrote.crm.R;

import github.chenupt.multiplemodel.BaseItemView;

public class SignViewItem extends BaseItemView<CurrentBean> {
    private TextView sign_address1;
    private TextView sign_address2;
    private TextView address_name;
    private TextView customer_name;
    private TextView name;
    private TextView part;
    private TextView time;
    private ImageView heard;

    private Context context;

    public SignViewItem(Context context) {
        super(context);
        this.context = context;
        // Called by hand because the row is built in code; without it the fields stay null.
        onFinishInflate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.dongtai_item_sign_2, this, true);
        sign_address1 = (TextView) findViewById(R.id.dongtai_item_address1);
        sign_address2 = (TextView) findViewById(R.id.dongtai_item_address2);
        address_name = (TextView) findViewById(R.id.dongtai_item_addname);
        customer_name = (TextView) findViewById(R.id.dongtai_item_customers);
        name = (TextView) findViewById(R.id.dongtai_item_name);
        part = (TextView) findViewById(R.id.dongtai_item_department);
        time = (TextView) findViewById(R.id.dongtai_item_day);
        heard = (ImageView) findViewById(R.id.user_pic);


    }

    @Override
    public void bindView() {
        final CurrentBean item = model.getContent();
        sign_address1.setText(item.getAddress());
        sign_address2.setText(item.getAddress());
        address_name.setText(item.getTitle());
        name.setText(item.getUser_name());
        part.setText(item.getRole_name());
        // The creation time is shown as delivered, with no formatting.
        time.setText(item.getCreate_time());
        String customer_names = item.getSign_customer_name();
        // The customer line is hidden with GONE when the name is null, empty, or the literal text
        // "null". Otherwise it gets the related-customer label, so "A" becomes "相关客户：A".
        if (customer_names == null || customer_names.equals("") || customer_names.equals("null")) {
            customer_name.setVisibility(View.GONE);
        } else {
            customer_name.setVisibility(View.VISIBLE);
            customer_name.setText("相关客户：" + customer_names);
        }
        // The avatar path is relative, so the server host is prepended before loading.
        Glide.with(context).load(Urls.getHost() + item.getImg()).centerCrop().crossFade().into(heard);
        // Each bind replaces the previous listener, so a tap opens the item bound last.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, SignDetailsActivity.class);
                it.putExtra("sign_id", item.getId() );
                context.startActivity(it);
            }
        });

    }


}
