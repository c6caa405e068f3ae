/*
 * Pages through a list of log entries in a ViewPager, inflating one detail page per entry.
 * instantiateItem fills each page from adapter-wide fields (title, content2, author, timestamp,
 * logType, replyMode, comments), not from the entry at that position. The only per-position value
 * it takes is the entry's log id, which it passes to LoadCommentsTask on a new thread. The view
 * fields are reassigned on every inflation, so they refer to the page inflated most recently, and
 * ViewPager inflates neighbouring pages ahead of time. Each page view is its own key, and
 * isViewFromObject and destroyItem rely on that.
 */
package com.crm.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.crm.entity.DiaryCommentBean;
import com.crm.entity.DiaryGsonBean;
import com.crm.util.ScrollListView;
import com.kkrote.crm.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class DemoAdapter extends PagerAdapter {
	LayoutInflater inflater;
	Context context ;
	JSONObject jsonData;
	JSONObject commentJson;
	JSONObject replyJson;
	String title;
	String timestamp;
	String author;
	String content;
	String extra;
	TextView infoText;
	
	TextView statusText;
	
	Dialog dialog;
	
	EditText replyEdit;
	int replyMode;
	Handler handler;
	String content2;
	
	String logType;
	PopupWindow popupWindow;
	private LinearLayout backButton;
	LinearLayout rightButton;
	private TextView titleView;
	private TextView typeView;
	private TextView contentView;
	private ScrollListView commentListView;
	private LinearLayout commentLayout;
	private RelativeLayout relayLayout;
	private Button replyButton;
	private TextView authorView;
	private TextView dateView;
	private ScrollView pageScroll;
	
	private List<DiaryGsonBean.LogBeanList> logList;
	private List<DiaryCommentBean> comments;
	private CommentAdapter commentAdapter;

	public DemoAdapter(Context context, List<DiaryGsonBean.LogBeanList> logList) {
		this.context = context;
		this.logList = logList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		// A null list gives zero pages, so ViewPager requests none and logList.get in
		// instantiateItem is not reached.
		return logList != null ? logList.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = inflater.inflate(R.layout.viewpager,container, false);
		
		backButton = (LinearLayout) v.findViewById(R.id.log_view_back_btn);
		rightButton = (LinearLayout)v.findViewById(R.id.log_view_right_btn);
		titleView = (TextView) v.findViewById(R.id.log_view_title);
		typeView = (TextView) v.findViewById(R.id.log_view_type);
		contentView = (TextView) v.findViewById(R.id.log_view_content);
		commentListView = (ScrollListView) v.findViewById(R.id.pinglun_listview);
		commentLayout = (LinearLayout)v.findViewById(R.id.pinglun_layout);
		relayLayout = (RelativeLayout) v.findViewById(R.id.log_relay);
		replyButton = (Button) v.findViewById(R.id.log_reply_bt);
		replyEdit = (EditText)v.findViewById(R.id.log_reply_edit);
		
		authorView = (TextView) v.findViewById(R.id.log_view_autor);
		dateView = (TextView) v.findViewById(R.id.log_view_date);
		
		pageScroll = (ScrollView) v.findViewById(R.id.loge_page_scroll);
		pageScroll.smoothScrollBy(0, 0);
		Log.e("list.get(position).getLog_id()", logList.get(position).getLog_id()+"]]]]]]]]]]]]]]]]]]]"+position);
		//设置日志类型名称
		if ("1".equals(logType)) {
			// Only the values "1" to "4" pick a label. Calling equals on the literal keeps a null
			// logType from throwing, and any other value leaves the layout's own text.
			typeView.setText("沟通日志");
		}else if ("2".equals(logType)) {
			typeView.setText("月报");
		}else if ("3".equals(logType)) {
			typeView.setText("周报");
		}else if ("4".equals(logType)) {
			typeView.setText("日报");
		}
		
		
		
		Log.e("ping_ltping_ltping_lt", replyMode+"");
		//根据replyMode来决定是否显示回复区域
		if (1 == replyMode) {
			// Only replyMode 1 shows the reply area; every other value, including the default 0,
			// hides it.
			relayLayout.setVisibility(View.VISIBLE);
		}else {
			relayLayout.setVisibility(View.GONE);
		}
		
		//根据标题来设置显示相应的日志内容
		if (!title.equals("")&&title.length()>0) {
			// A non-empty title is shown; an empty one falls back to content2 as plain text, while
			// the content view below renders content2 as HTML.
			titleView.setText(title);
		}else {
			titleView.setText(content2);
		}
		Log.e("title", title);
		contentView.setText(Html.fromHtml(content2));
		
		authorView.setText(author);
		// timestamp holds seconds since the epoch; parseInt throws NumberFormatException if it is
		// not a decimal integer within int range.
		int timeInt = Integer.parseInt(timestamp);
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		// The cast to long happens before the multiply so the milliseconds do not overflow int:
		// 1500000000 * 1000 exceeds the int maximum. For example, "86400" becomes 86400000 ms,
		// printed as 1970年01月02日 in UTC, since the device time zone applies.
		String time = format.format(new Date((long)timeInt*1000));
		dateView.setText(time);
		
	
		
		// The comment block is visible only for a non-null, non-empty list; the adapter below is
		// still built with whatever comments holds, null included.
		if (comments == null ) {
			commentLayout.setVisibility(View.GONE);
		}else {
			if (comments.size() != 0) {
				commentLayout.setVisibility(View.VISIBLE);
			}else {
				commentLayout.setVisibility(View.GONE);
				
			}
		}
		
		Log.e("pinglun_ltpinglun_lt.size", (comments != null ? comments.size() : 0)+"&&&&&&&&&&&&");
		//评论适配器
		commentAdapter = new CommentAdapter(context, comments);
		commentListView.setAdapter(commentAdapter);
		
		// Each listener is handed this adapter, giving it access to the fields assigned above.
		backButton.setOnClickListener(new BackClickListener(this));
		replyButton.setOnClickListener(new ReplyClickListener(this));
		rightButton.setOnClickListener(new RightClickListener(this));
		
		// The comments for this page's log id are fetched off the main thread; one thread starts
		// for each inflated page.
		new Thread(new LoadCommentsTask(this, logList.get(position).getLog_id())).start();
		
		((ViewPager) container).addView(v, 0);
		// The view itself is the page key returned to ViewPager, later compared in
		// isViewFromObject and removed in destroyItem.
		return v;
	}

	

	@Override
	public boolean isViewFromObject(View view, Object object) {

		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		// Returning null means no adapter state is saved, so restoreState has nothing to read.
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}
	
}
