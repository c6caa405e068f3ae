/*
 * The adapter passes the loaded result as data and the comment count as position. The count shows
 * even before the result arrives; everything else is read from the result's DiaryEntity.
 */
package com.crm.fragment.viewholder;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.crm.entity.DiaryDetailResult;
import com.crm.util.TimeUtils;
import com.crm.util.Urls;
import com.kkrote.crm.R;

/** The log itself above its comments: author, time, category, subject, body and comment count. */
public class DiaryItem_header_VH extends BaseVH {
    /**
     * Category ids 1 to 4 index this table starting from 1, so 1 is 沟通日志 and 4 is 日报.
     */
    private static final String[] TYPES = {"沟通日志", "月报", "周报", "日报"};
    private final ImageView head;
    private final TextView name, depart, time, type, title, content, count;

    public DiaryItem_header_VH(View itemView) {
        super(itemView);
        head = (ImageView) itemView.findViewById(R.id.log_spage_userpic);
        name = (TextView) itemView.findViewById(R.id.log_spage_name);
        depart = (TextView) itemView.findViewById(R.id.log_spage_depart);
        time = (TextView) itemView.findViewById(R.id.log_spage_time);
        type = (TextView) itemView.findViewById(R.id.log_spage_type);
        title = (TextView) itemView.findViewById(R.id.log_spage_title);
        content = (TextView) itemView.findViewById(R.id.log_spage_content);
        count = (TextView) itemView.findViewById(R.id.log_spage_reply_counts);
    }

    /** data is the DiaryDetailResult (null before it loads), position the comment count. */
    @Override
    public void onBindData(Object data, int position) {
        // Set before the null check, so the count shows while the log is still loading.
        count.setText(String.valueOf(position));
        if (data == null) {
            return;
        }
        DiaryDetailResult.DiaryEntity log = ((DiaryDetailResult) data).getList();
        name.setText(log.getUser_name());
        depart.setText(log.getDepartment_name());
        time.setText(TimeUtils.getTimeMillis(log.getCreate_date(), TimeUtils.DEFAULT_DATE_FORMAT2));
        // Starts at 4, so an id that isn't a number falls back to 日报.
        int category = 4;
        try {
            category = Integer.parseInt(log.getCategory_id());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Ids outside 1 to 4 also map to 日报. For example, "2" gives index 1, which is 月报.
        type.setText(TYPES[category >= 1 && category <= 4 ? category - 1 : 3]);
        title.setText(log.getSubject());
        // The body is parsed as HTML; a null body shows as empty text.
        content.setText(log.getContent() == null ? "" : Html.fromHtml(log.getContent()));
        Glide.with(itemView.getContext()).load(Urls.getHost() + log.getImg()).into(head);
    }
}
