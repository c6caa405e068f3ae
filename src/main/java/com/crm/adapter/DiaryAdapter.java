package com.crm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
public class DiaryAdapter extends BaseAdapter {
    private final List<DiaryGsonBean.LogBeanList> lt;
    private final Context con;
    private final LayoutInflater inflater;

    public DiaryAdapter(List<DiaryGsonBean.LogBeanList> lt, Context con) {
        this.lt = lt;
        this.con = con;
        inflater = LayoutInflater.from(con);
    }

    /** Appends the rows of a further page; the caller notifies. */
    public void addItems(List<DiaryGsonBean.LogBeanList> list) {
        if (list != null) {
            lt.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return lt == null ? 0 : lt.size();
    }

    @Override
    public Object getItem(int position) {
        return lt.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : inflater.inflate(R.layout.log_item, parent, false);
        final DiaryGsonBean.LogBeanList log = lt.get(position);
        ((TextView) v.findViewById(R.id.diary_item_subject)).setText(log.getSubject());
        ((TextView) v.findViewById(R.id.diary_item_autor)).setText(log.getUsername());
        ((TextView) v.findViewById(R.id.diary_item_time)).setText(new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date(Long.parseLong(log.getCreate_date()) * 1000L)));
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.setLogList(lt);
                Intent intent = new Intent(con, LogDetailsActivity.class);
                intent.putExtra("log_ids", log.getLog_id());
                con.startActivity(intent);
            }
        });
        return v;
    }
}
