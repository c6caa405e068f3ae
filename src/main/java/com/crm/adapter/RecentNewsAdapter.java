/*
 * Fills a list with a header row and then one row per news record. The header shows the stored
 * user name, department, role, the three counts and an optional bitmap. Each record row shows its
 * author, role, time and picture. A record whose type is "sign" gets the sign-in layout, and a tap
 * opens its detail screen with its id. Every other record gets a plain content row. Header values
 * are set once by the constructor and can be replaced through chengeHead; every row after the
 * header maps to list index position − 1.
 */
package com.crm.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.crm.entity.CurrentBean_old;
import com.crm.listview.XListView2;
import com.crm.main.SignDetailsActivity;
import com.crm.util.Urls;
import com.kkrote.crm.R;

import java.util.List;

/**
 * The older feed: a header row with the user and the counts, then one row per record; a sign-in
 * row opens its detail.
 */
public class RecentNewsAdapter extends BaseAdapter {
    private final Context con;
    private final List<CurrentBean_old> list;
    private final Bitmap head;
    /**
     * Header texts. A null count is drawn as "(0)".
     */
    private String user, depart, role, cust, biz, log;

    public RecentNewsAdapter(Context con, List<CurrentBean_old> list, XListView2 listView, String user,
            String depart, String role, String cust, String biz, String log, Bitmap head, FragmentManager manager) {
        this.con = con;
        this.list = list;
        this.head = head;
        chengeHead(user, role, depart, cust, biz, log);
    }

    /**
     * Only stores the header values. The header shows them the next time the list redraws row 0,
     * because this method does not notify the adapter itself.
     */
    public void chengeHead(String user, String role, String depart, String cust, String biz, String log) {
        this.user = user;
        this.role = role;
        this.depart = depart;
        this.cust = cust;
        this.biz = biz;
        this.log = log;
    }

    /** The header and the records; 0 while there are no records. */
    @Override
    public int getCount() {
        // The header is counted only when there are records. For example, 3 records give 4 rows
        // (positions 0–3), and an empty list gives 0 rows, so the header is hidden too.
        return list.isEmpty() ? 0 : list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the header and has no record; position 3 maps to list index 2.
        return position == 0 ? null : list.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three values getItemViewType returns (0 header, 1 sign-in, 2 other), so the
        // ListView only hands back a recycled row built from the same layout.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : "sign".equals(list.get(position - 1).getType()) ? 1 : 2;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        int type = getItemViewType(position);
        // Inflation happens only for new rows. A recycled row already has the layout of its type
        // because types are kept apart above.
        if (v == null) {
            int layout = type == 0 ? R.layout.dongtai_head : type == 1 ? R.layout.dongtai_item_sign_2 : R.layout.dongtai_item;
            v = LayoutInflater.from(con).inflate(layout, parent, false);
        }
        if (type == 0) {
            text(v, R.id.dongtai_name, user);
            text(v, R.id.dongtai_bumen, depart);
            text(v, R.id.dongtai_zhiwei, role);
            text(v, R.id.dongtai_customnum, "(" + (cust == null ? "0" : cust) + ")");
            text(v, R.id.dongtai_businessnum, "(" + (biz == null ? "0" : biz) + ")");
            text(v, R.id.dongtai_diarynum, "(" + (log == null ? "0" : log) + ")");
            if (head != null) {
                ((ImageView) v.findViewById(R.id.current_head_pic)).setImageBitmap(head);
            }
            return v;
        }
        final CurrentBean_old item = list.get(position - 1);
        text(v, R.id.dongtai_item_name, item.getUser_name());
        text(v, R.id.dongtai_item_department, item.getRole_name());
        text(v, R.id.dongtai_item_day, item.getCreate_time());
        // The picture URL is the server host joined with the record's img path.
        Glide.with(con).load(Urls.getHost() + item.getImg()).centerCrop().into((ImageView) v.findViewById(R.id.user_pic));
        if (type == 2) {
            // A plain row shows the content and the aname joined by a full-width colon.
            text(v, R.id.dongtai_item_content, item.getContent() + "：" + item.getAname());
            // Plain rows carry no tap action; clearing the listener makes that explicit on every
            // bind.
            v.setOnClickListener(null);
            return v;
        }
        // Both address views get the same address text.
        text(v, R.id.dongtai_item_address1, item.getAddress());
        text(v, R.id.dongtai_item_address2, item.getAddress());
        text(v, R.id.dongtai_item_addname, item.getTitle());
        text(v, R.id.dongtai_item_customers, "相关客户：" + item.getSign_customer_name());
        // The related-customer line is hidden when the name is null or empty, so a row never shows
        // the bare "相关客户：" label.
        v.findViewById(R.id.dongtai_item_customers).setVisibility(
                item.getSign_customer_name() == null || item.getSign_customer_name().equals("") ? View.GONE : View.VISIBLE);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(con, SignDetailsActivity.class);
                it.putExtra("sign_id", item.getId());
                con.startActivity(it);
            }
        });
        return v;
    }

    private static void text(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }
}
