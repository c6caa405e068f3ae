/*
 * Draws one comment row through CommentAdapter.show. The data must be a CommentItem, or the cast
 * throws; its create time goes through TimeUtils with DEFAULT_DATE_FORMAT2 before it is shown.
 */
package com.crm.fragment.viewholder;

import android.view.View;

import com.crm.adapter.CommentAdapter;
import com.crm.entity.DiaryDetailResult;
import com.crm.util.TimeUtils;

/** One comment under a log. */
public class DiaryItemVH extends BaseVH {

    public DiaryItemVH(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindData(Object data, int position) {
        DiaryDetailResult.DiaryEntity.CommentItem c = (DiaryDetailResult.DiaryEntity.CommentItem) data;
        CommentAdapter.show(itemView, c.getImg(), c.getUser_name(), c.getDepartment_name(),
                TimeUtils.getTimeMillis(c.getCreate_time(), TimeUtils.DEFAULT_DATE_FORMAT2), c.getContent());
    }
}
