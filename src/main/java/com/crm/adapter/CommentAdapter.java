/*
 * Draws log comments from ListItemAdapter's list through the static show. Any code holding a
 * pinglun_item row can call show to fill it the same way.
 */
package com.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.crm.entity.DiaryCommentBean;
import com.crm.util.Urls;
import com.kkrote.crm.R;

import java.util.List;

/** The comments under a log: avatar, name, department, time and text per row. */
public class CommentAdapter extends ListItemAdapter<DiaryCommentBean> {
    public CommentAdapter(Context context, List<DiaryCommentBean> list) {
        super(context, list);
    }

    @Override
    public int getCount() {
        // Unlike the base count, a null list gives zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : inflater.inflate(R.layout.pinglun_item, parent, false);
        DiaryCommentBean c = list.get(position);
        // The getter getConten supplies the comment text.
        show(row, c.getImg(), c.getUser_name(), c.getDepartment_name(), c.getCreate_time(), c.getConten());
        return row;
    }

    /** Fills a pinglun_item row. */
    public static void show(View row, String img, String name, String depart, String time, String content) {
        ((TextView) row.findViewById(R.id.comment_name)).setText(name);
        ((TextView) row.findViewById(R.id.comment_depart)).setText(depart);
        ((TextView) row.findViewById(R.id.comment_time)).setText(time);
        ((TextView) row.findViewById(R.id.comment_content)).setText(content);
        // The image path is appended to the host from Urls to form the URL that Glide loads into
        // the avatar view. Glide takes its context from the row, so show needs no Context
        // argument.
        Glide.with(row.getContext()).load(Urls.getHost() + img).into((ImageView) row.findViewById(R.id.comment_userpic));
    }
}
