/*
 * Builds the check-in row as a RecyclerView holder for the easyrecyclerview adapter. The super
 * constructor receives the parent and the dongtai_item_sign_2 layout, and the constructor then
 * finds the child views. setData fills them from a CurrentBean the same way SignViewItem does,
 * including the Glide avatar and the tap into SignDetailsActivity.
 */
package com.crm.fragment.dummy;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.crm.entity.CurrentBean;
import com.crm.main.SignDetailsActivity;
import com.crm.util.Urls;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kkrote.crm.R;

public class SignViewItem_VH extends BaseViewHolder<CurrentBean> {
    private TextView sign_address1;
    private TextView sign_address2;
    private TextView address_name;
    private TextView customer_name;
    private TextView name;
    private TextView part;
    private TextView time;
    private ImageView heard;

    private Context context;

    public SignViewItem_VH(ViewGroup parent) {
        super(parent, R.layout.dongtai_item_sign_2);
        // The parent's context is kept for Glide and for starting the details activity.
        context = parent.getContext();
        onFinishInflate();
    }

    /**
     * This is not a framework callback in a holder. Its only caller is the constructor, so each
     * holder looks up its views once and reuses them across binds.
     */
    protected void onFinishInflate() {
        sign_address1 = $(R.id.dongtai_item_address1);
        sign_address2 = $(R.id.dongtai_item_address2);
        address_name = $(R.id.dongtai_item_addname);
        customer_name = $(R.id.dongtai_item_customers);
        name = $(R.id.dongtai_item_name);
        part = $(R.id.dongtai_item_department);
        time = $(R.id.dongtai_item_day);
        heard = $(R.id.user_pic);


    }

    @Override
    public void setData(final CurrentBean item) {
        super.setData(item);
        sign_address1.setText(item.getAddress());
        sign_address2.setText(item.getAddress());
        address_name.setText(item.getTitle());
        name.setText(item.getUser_name());
        part.setText(item.getRole_name());
        time.setText(item.getCreate_time());
        String customer_names = item.getSign_customer_name();
        // The same rule as the other sign rows: null, empty or "null" hides the customer line.
        if (customer_names == null || customer_names.equals("") || customer_names.equals("null")) {
            customer_name.setVisibility(View.GONE);
        } else {
            customer_name.setVisibility(View.VISIBLE);
            customer_name.setText("相关客户：" + customer_names);
        }
        Glide.with(context).load(Urls.getHost() + item.getImg()).centerCrop().crossFade().into(heard);
        // The listener sits on itemView and is replaced on every bind, so a recycled holder opens
        // the item it currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, SignDetailsActivity.class);
                it.putExtra("sign_id", item.getId());
                context.startActivity(it);
            }
        });

    }
}
