/*
 * Backs an ExpandableListView with a list of groups, where each group is a list of
 * LayoutItemEntity rows made of an icon and a title. Group headers inflate the plain group_view
 * layout and get no data. Child rows keep their views in a ViewHolder stored as the row's tag. The
 * top divider line is hidden on the first child of each group and shown on all others.
 */
package com.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.crm.entity.LayoutItemEntity;
import com.kkrote.crm.R;

import java.util.List;

public class LayoutItemAdapter extends BaseExpandableListAdapter {
    /**
     * The outer index is the group position and the inner index is the child position. The
     * caller's list is used directly.
     */
    List<List<LayoutItemEntity>> list;
    Context c;

    public LayoutItemAdapter(Context c, List<List<LayoutItemEntity>> list) {
        this.c = c;
        this.list = list;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        List<LayoutItemEntity> childs = list.get(groupPosition);
        return childs.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        // The child id restarts at 0 in every group, so ids are unique only within one group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View cv, ViewGroup parent) {

        // Any failure while building or binding the row, such as a bad drawable id, is only
        // printed. The row is then returned as far as it got.
        try {
            LayoutItemEntity entity = (LayoutItemEntity) getChild(groupPosition, childPosition);
            ViewHolder vh;
            if (cv == null) {
                vh = new ViewHolder();
                cv = LayoutInflater.from(c)
                        .inflate(R.layout.layout_item_linear, null);
                vh.icon = (ImageView) cv
                        .findViewById(R.id.item_icon);
                vh.title = (TextView) cv
                        .findViewById(R.id.item_name);
                vh.view_crm_top_line = cv
                        .findViewById(R.id.view_crm_top_line);
                cv.setTag(vh);
            } else {
                vh = (ViewHolder) cv.getTag();
            }
            // getDrawable holds a drawable resource id, which is resolved through the context's
            // resources.
            vh.icon.setImageDrawable(c.getResources().getDrawable(entity.getDrawable()));
            vh.title.setText(entity.getTitle());
            // Only child position 0 hides the line, so a group with children 0, 1, 2 shows the
            // line on 1 and 2.
            if (childPosition == 0) {//第一个
                vh.view_crm_top_line.setVisibility(View.GONE);
            } else {
                vh.view_crm_top_line.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return cv;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws on a group index outside the outer list or a null inner list.
        List<LayoutItemEntity> childs = list.get(groupPosition);
        return childs.size();
    }

    @Override
    public Object getGroup(int groupPosition) {

        return list.get(groupPosition);
    }

    @Override
    public int getGroupCount() {

        int groups = 0;
        // A null outer list leaves the count at zero instead of throwing.
        try {
            groups = list.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groups;
    }

    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View groupView, ViewGroup parent) {
        View v = null;
        try {

            // groupView is never reused; a fresh group_view is inflated on every call.
            v = LayoutInflater.from(c).inflate(R.layout.group_view, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        v.setClickable(true);
        return v;
    }

    @Override
    public boolean hasStableIds() {

        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }


    private class ViewHolder {
        ImageView icon;
        TextView title;
        View view_crm_top_line;
    }

}
