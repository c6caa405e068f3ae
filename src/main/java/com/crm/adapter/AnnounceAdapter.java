/*
 * Draws one announcement per row from the list held by ListItemAdapter, reusing a recycled row
 * when the list view offers one.
 */
package com.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crm.entity.AnnounceGsonBean;
import com.crm.util.TimeUtils;
import com.kkrote.crm.R;

import java.util.List;

/** Rows of the announcements: title, author, date and text. */
public class AnnounceAdapter extends ListItemAdapter<AnnounceGsonBean.AnnounceList> {
    public AnnounceAdapter(Context context, List<AnnounceGsonBean.AnnounceList> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled in full below, so no field keeps text from the announcement
        // it showed before.
        View row = convertView != null ? convertView : inflater.inflate(R.layout.announce_item, parent, false);
        AnnounceGsonBean.AnnounceList item = list.get(position);
        ((TextView) row.findViewById(R.id.announce_item_title)).setText(item.getTitle());
        ((TextView) row.findViewById(R.id.announce_item_author)).setText(item.getUser_name());
        ((TextView) row.findViewById(R.id.announce_item_time)).setText(
                TimeUtils.getTimeMillis(item.getCreate_time(), TimeUtils.DATE_FORMAT_DATE));
        ((TextView) row.findViewById(R.id.announce_item_content)).setText(item.getContent());
        return row;
    }
}
