/*
 * Draws menu entries from a list that it holds and can replace, with one row marked as chosen. The
 * constructor and updateSelection share one path, so every change of state goes through
 * updateSelection. Callers notify afterwards for the rows to redraw. Row 0 may swap its icon and
 * title for the user's avatar and name.
 */
package com.crm.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.crm.entity.MenuBean;
import com.kkrote.crm.R;

import java.util.ArrayList;

/**
 * Rows of the old left menu: icon, title and, where the entry has one, its count. The chosen row
 * is marked; the first row (个人中心) shows the user's avatar and name when they are known.
 */
public class MenuAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private ArrayList<MenuBean> items;
    private String userName;
    private String userId;
    private Bitmap avatar;
    /**
     * Never negative, because updateSelection clamps it.
     */
    private int selected;

    public MenuAdapter(Context context, int position, ArrayList<MenuBean> items, String userName,
                       String userId, Bitmap avatar) {
        inflater = LayoutInflater.from(context);
        updateSelection(position, items, userName, userId, avatar);
    }

    /** Marks the entry at position (-1: the first) and takes the new entries. */
    public void updateSelection(int position, ArrayList<MenuBean> items, String userName,
                                String userId, Bitmap avatar) {
        // Negative positions clamp to 0, so -1 and -5 both mark the first row; a position past the
        // end marks no row.
        this.selected = Math.max(position, 0);
        this.items = items;
        this.userName = userName;
        this.userId = userId;
        this.avatar = avatar;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MenuBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(R.layout.menu_item, parent, false);
        MenuBean item = items.get(position);
        ImageView icon = (ImageView) row.findViewById(R.id.menu_item_icon);
        TextView title = (TextView) row.findViewById(R.id.menu_item_title);
        TextView count = (TextView) row.findViewById(R.id.menu_item_count);
        // The avatar replaces only row 0's icon; without an avatar, row 0 shows its entry's own
        // icon like the other rows.
        if (position == 0 && avatar != null) {
            icon.setImageBitmap(avatar);
        } else {
            icon.setImageResource(item.getIcon());
        }
        // A null user name keeps the entry's own title.
        title.setText(position == 0 && userName != null ? userName : item.getTitle());
        // Set even when hidden, so the number is current whenever the entry turns its count on.
        count.setText(item.getCount());
        count.setVisibility(item.isShowCount() ? View.VISIBLE : View.GONE);
        // The activated state marks the chosen row; it is set on every call so a recycled row
        // drops an earlier mark.
        row.setActivated(position == selected);
        return row;
    }
}
