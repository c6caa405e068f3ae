/*
 * Renders a check-in entry inside a log's detail list, using the same dongtai_item_sign_2 layout
 * as SignViewItem but a LogListEntity as input. The owner supplies the name, department and
 * avatar, and the nested sign data, which may be absent, supplies the address and title. The sign
 * data is kept in a field that the click handler reads at tap time. A tap therefore opens
 * SignDetailsActivity for the record bound last, or does nothing when that record has no sign
 * data.
 */
package com.crm.fragment.dummy;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.crm.entity.CurrentBean;
import com.crm.entity.DetailLogsResult;
import com.crm.main.SignDetailsActivity;
import com.crm.util.TimeUtils;
import com.crm.util.Urls;
import com.crm.util.XutilBitmapFactory;
import com.kkrote.crm.R;

import github.chenupt.multiplemodel.BaseItemView;

public class SignViewItemOnLog extends BaseItemView<DetailLogsResult.DataEntity.LogListEntity> {
    private TextView sign_address1;
    private TextView sign_address2;
    private TextView address_name;
    private TextView customer_name;
    private TextView name;
    private TextView part;
    private TextView time;
    private ImageView heard;
    private Context context;
    /**
     * Reassigned on each bind and read when tapped; null when the log entry carries no sign data.
     */
    private CurrentBean bean;

    public SignViewItemOnLog(Context context) {
        super(context);
        this.context = context;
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
        final DetailLogsResult.DataEntity.LogListEntity item = model.getContent();
        bean = item.getSign_data();
        // With no sign data, the address and title views are left alone and keep whatever text
        // they already hold.
        if (bean != null) {
            sign_address1.setText(bean.getAddress());
            sign_address2.setText(bean.getAddress());
            address_name.setText(bean.getTitle());
        }
        name.setText(item.getOwner().getUser_name());
        part.setText(item.getOwner().getDepartment_name());
        // Unlike SignViewItem, the creation date is converted with DEFAULT_DATE_FORMAT2 rather
        // than shown raw.
        time.setText(TimeUtils.getTimeMillis(item.getCreate_date(), TimeUtils.DEFAULT_DATE_FORMAT2));
        String customer_names = item.getAbout_roles_name();
        // Hidden for null, empty or the literal text "null"; otherwise shown with the
        // related-customer label.
        if (customer_names == null || customer_names.equals("") || customer_names.equals("null")) {
            customer_name.setVisibility(View.GONE);
        } else {
            customer_name.setVisibility(View.VISIBLE);
            customer_name.setText("相关客户：" + customer_names);
        }
        // The avatar goes through the XutilBitmapFactory loader, with the host prefixed to the
        // owner's image path.
        XutilBitmapFactory.getBitmapUtils(context).display(heard, Urls.getHost() + item.getOwner().getImg());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without sign data there is no sign id to pass, so the tap is ignored.
                if (bean == null) {
                    return;
                }
                Intent it = new Intent(context, SignDetailsActivity.class);
                it.putExtra("sign_id", bean.getSign_id());
                context.startActivity(it);

            }
        });

    }


}
