/*
 * Fills one page of the log pager from a log-detail answer and, for the first log opened, starts
 * loading its neighbours. handleMessage unpacks msg.obj and hands the "list" object to fill, which
 * sets the page's texts and comment list. The reply box is not wired directly: fill stores a
 * Runnable in the page's tag, which PageChangeListener runs when the page is selected, and fill
 * runs it at once only if the page is already current. The static comments method is shared with
 * RefreshHandler so that both build comment lists the same way.
 */
package com.crm.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crm.adapter.CommentAdapter;
import com.crm.entity.DiaryCommentBean;
import com.crm.util.OtherStatic;
import com.crm.util.ScrollListView;
import com.crm.util.TimeUtils;
import com.kkrote.crm.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Fills a log page from the m=User&a=mylog_view answer: subject, kind, content, author, date and
 * the comments, and binds its reply box when it is the page shown. Once the opened log shows, the
 * pages of its neighbours are added.
 */
class LoadHandler extends Handler {
    /**
     * Indexed by category_id, with slot 0 left empty so that ids 1 to 4 map straight to an entry;
     * fill turns any other id into "".
     */
    private static final String[] KINDS = {"", "沟通日志", "月报", "周报", "日报"};
    private final LogDetailsActivity activity;

    LoadHandler(LogDetailsActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The loader packs the message as a two-element array: element 0 is the target page View,
        // element 1 is the parsed JSON answer. A missing "list" leaves the page unfilled, but
        // neighbours are still loaded for a CURRENT answer.
        Object[] answer = (Object[]) msg.obj;
        JSONObject log = ((JSONObject) answer[1]).optJSONObject("list");
        if (log != null) {
            fill((View) answer[0], log);
        }
        // Only the answer for the first-opened log fans out. NEXT and PREV answers do not, so one
        // neighbour is loaded on each side and further loading waits for PageChangeListener.
        if (msg.what == LoadCurrentRunnable.CURRENT) {
            activity.loadNextPage();
            activity.loadPrevPage();
        }
    }

    private void fill(View page, JSONObject log) {
        final String id = log.optString("log_id");
        final String author = log.optString("user_name");
        // create_date is read as seconds, hence the factor 1000; for example, 1500000000 becomes
        // 1500000000000 ms. It is formatted in the device's default time zone.
        final String date = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(new Date(log.optLong("create_date") * 1000L));
        int kind = log.optInt("category_id");
        // For example, category_id 3 picks KINDS[3], while 0, negative ids or 5 and above give ""
        // instead of an index error.
        final String type = kind > 0 && kind < KINDS.length ? KINDS[kind] : "";
        ((TextView) page.findViewById(R.id.log_view_title)).setText(log.optString("subject"));
        ((TextView) page.findViewById(R.id.log_view_type)).setText(type);
        ((TextView) page.findViewById(R.id.log_view_content)).setText(Html.fromHtml(log.optString("content")));
        ((TextView) page.findViewById(R.id.log_view_autor)).setText(author);
        ((TextView) page.findViewById(R.id.log_view_date)).setText(date);
        final List<DiaryCommentBean> comments = comments(log.optJSONArray("comment_list"));
        final CommentAdapter adapter = new CommentAdapter(activity, comments);
        final ScrollListView list = (ScrollListView) page.findViewById(R.id.pinglun_listview);
        list.setAdapter(adapter);
        final Button replyButton = (Button) page.findViewById(R.id.log_reply_bt);
        final EditText replyEdit = (EditText) page.findViewById(R.id.log_reply_edit);
        final LinearLayout commentLayout = (LinearLayout) page.findViewById(R.id.pinglun_layout);
        // The closure captures this page's widgets, log id, author, date, type and comment list,
        // so a reply bound later targets this page and not whichever page was filled last.
        Runnable bind = new Runnable() {
            @Override
            public void run() {
                activity.bindReplyListeners(replyButton, replyEdit, id, OtherStatic.getSession_id(),
                        commentLayout, author, date, type, comments, adapter, commentLayout, list);
            }
        };
        // The tag is read back by PageChangeListener.onPageSelected, which runs the binder when
        // this page becomes the shown one.
        page.setTag(bind);
        // The binder runs now only when the page being filled is already the current one;
        // otherwise it waits for a page selection.
        if (activity.pageViews.indexOf(page) == activity.currentIndex) {
            bind.run();
        }
    }

    /** The comments of a comment_list array (none when it is missing). */
    static List<DiaryCommentBean> comments(JSONArray array) {
        List<DiaryCommentBean> comments = new ArrayList<DiaryCommentBean>();
        // Checking for null inside the loop condition turns a missing comment_list into an empty
        // list, so callers always get a fresh mutable list.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            DiaryCommentBean c = new DiaryCommentBean();
            c.setComment_id(o.optString("comment_id"));
            c.setConten(o.optString("content"));
            c.setUser_name(o.optString("user_name"));
            c.setDepartment_name(o.optString("department_name"));
            // create_time arrives as formatted text and is turned into milliseconds by TimeUtils
            // using DATE_FORMAT_DATE.
            c.setCreate_time(TimeUtils.getTimeMillis(o.optString("create_time"), TimeUtils.DATE_FORMAT_DATE));
            c.setImg(o.optString("img"));
            comments.add(c);
        }
        return comments;
    }
}
