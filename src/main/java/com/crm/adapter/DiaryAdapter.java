/*
 * Draws work-log rows from ListItemAdapter's list, which addItems grows page by page. A tap hands
 * the whole list to AppUtils and then opens LogDetailsActivity with the tapped log's id. The
 * detail screen therefore works on the same list the rows show.
 */
package com.crm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crm.entity.DiaryGsonBean;
import com.crm.main.LogDetailsActivity;
import com.crm.util.AppUtils;
import com.kkrote.crm.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Rows of the work-log list (subject, author, date). A tap opens the log in LogDetailsActivity,
 * which pages through this adapter's list.
 */
public class DiaryAdapter extends ListItemAdapter<DiaryGsonBean.LogBeanList> {
    public DiaryAdapter(List<DiaryGsonBean.LogBeanList> list, Context context) {
        super(context, list);
    }

    /** Appends the rows of a further page; the caller notifies. */
    public void addItems(List<DiaryGsonBean.LogBeanList> more) {
        if (more != null) {
            // The new rows go into the list the adapter holds, so they show once the caller
            // notifies.
            list.addAll(more);
        }
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of the base class's exception.
        return list == null ? 0 : list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : inflater.inflate(R.layout.log_item, parent, false);
        final DiaryGsonBean.LogBeanList log = list.get(position);
        ((TextView) v.findViewById(R.id.diary_item_subject)).setText(log.getSubject());
        ((TextView) v.findViewById(R.id.diary_item_autor)).setText(log.getUsername());
        ((TextView) v.findViewById(R.id.diary_item_time)).setText(new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date(Long.parseLong(log.getCreate_date()) * 1000L)));
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Handed over at tap time, so the detail screen gets every page appended so far,
                // not the list as it was when the row was drawn.
                AppUtils.setLogList(list);
                Intent intent = new Intent(context, LogDetailsActivity.class);
                // The tapped log's id goes under "log_ids".
                intent.putExtra("log_ids", log.getLog_id());
                context.startActivity(intent);
            }
        });
        return v;
    }
}
