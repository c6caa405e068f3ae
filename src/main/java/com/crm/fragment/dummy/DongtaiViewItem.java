/*
 * Builds one feed row from dongtai_item and fills it from a CurrentBean. The multi-model list
 * calls bindView, which passes the entity's content to show. The RecyclerView holder calls show
 * directly, so both lists draw the row the same way.
 */
package com.crm.fragment.dummy;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.crm.entity.CurrentBean;
import com.crm.util.Urls;
import com.kkrote.crm.R;

import github.chenupt.multiplemodel.BaseItemView;

/**
 * Row for one feed record that has no row of its own (a customer, business, lead, contract):
 * author, time, and what was done to which record. DongtaiViewItem_VH shows it in the newer list.
 */
public class DongtaiViewItem extends BaseItemView<CurrentBean> {
    private final TextView name, part, time, content;
    private final ImageView heard;

    public DongtaiViewItem(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.dongtai_item, this, true);
        name = (TextView) findViewById(R.id.dongtai_item_name);
        part = (TextView) findViewById(R.id.dongtai_item_department);
        time = (TextView) findViewById(R.id.dongtai_item_day);
        content = (TextView) findViewById(R.id.dongtai_item_content);
        heard = (ImageView) findViewById(R.id.user_pic);
    }

    @Override
    public void bindView() {
        show(model.getContent());
    }

    public void show(CurrentBean item) {
        name.setText(item.getUser_name());
        part.setText(item.getRole_name());
        time.setText(item.getCreate_time());
        String aname = item.getAname();
        // An action with a target reads as the content, a full-width colon and then aname; a null
        // or empty aname leaves the content alone.
        content.setText(aname == null || aname.equals("") ? item.getContent() : item.getContent() + "：" + aname);
        // The avatar path is appended to the server host and loaded centre-cropped into the image
        // view.
        Glide.with(getContext()).load(Urls.getHost() + item.getImg()).centerCrop().into(heard);
    }
}
