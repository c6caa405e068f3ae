/*
 * Draws approval rows from ListItemAdapter's list. kindName turns the numeric examine type into a
 * kind name, and the status becomes one of two labels.
 */
package com.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crm.entity.ApproveCommonListEnity;
import com.crm.util.TimeUtils;
import com.kkrote.crm.R;

import java.util.List;

/** The rows of an approval list: kind and creator, content (and sum), time and status. */
public class ApproveAdapter extends ListItemAdapter<ApproveCommonListEnity> {
    /** Kind names by examine type, as the 审批 grid names them. */
    private static final String[] KINDS = {"", "普通审批", "请假单", "报销单", "差旅单", "借款单"};

    public ApproveAdapter(Context context, List<ApproveCommonListEnity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : inflater.inflate(R.layout.item_approve_list, parent, false);
        ApproveCommonListEnity item = list.get(position);
        // A missing creator record leaves the name blank instead of reading through null.
        String creator = item.getCreate_role_info() == null ? "" : item.getCreate_role_info().getUser_name();
        ((TextView) v.findViewById(R.id.tv_approve_title)).setText(kindName(item.getType()) + "  " + creator);
        String content = item.getContent() == null ? "" : item.getContent();
        // The sum is added only when it is present and non-empty, so a plain approval shows just
        // its content.
        if (item.getMoney_sum() != null && !item.getMoney_sum().isEmpty()) {
            content += "  ￥" + item.getMoney_sum();
        }
        ((TextView) v.findViewById(R.id.tv_approve_content)).setText(content);
        ((TextView) v.findViewById(R.id.tv_approve_time)).setText(TimeUtils.getTimeMillis("" + item.getCreate_time(), TimeUtils.DEFAULT_DATE_FORMAT2));
        ((TextView) v.findViewById(R.id.tv_approve_state)).setText("2".equals(item.getStatus()) ? "审批完成" : "审批中");
        return v;
    }

    /**
     * Maps a type string to a kind name, e.g. "3" gives index 3. Null or non-numeric text
     * (NumberFormatException) and numbers outside 0..5 (ArrayIndexOutOfBoundsException) both give
     * "".
     */
    static String kindName(String type) {
        try {
            return KINDS[Integer.parseInt(type)];
        } catch (RuntimeException e) {
            return "";
        }
    }
}
