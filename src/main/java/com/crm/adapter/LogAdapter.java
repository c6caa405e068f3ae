/*
 * Feeds a list of log entries to an Android list, building each row from the shared list lt:
 * author photo, name, department, time, title, type label, HTML content, and comment and praise
 * counts. Tapping a row's detail area or comment area publishes lt through OtherStatic and opens
 * DiaryActivity for a result, passing the entry id and position. A praise tap toggles the icon and
 * count on screen at once, using the icon's tag to track the state. It then posts praise_add or
 * praise_remove on a new thread. addItems and deleteLogbyid change lt in place and refresh the
 * list.
 */
package com.crm.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crm.entity.DiaryGsonBeans;
import com.crm.imagecache.ImageLoader;
import com.crm.main.DiaryActivity;
import com.crm.util.HttpUtils;
import com.crm.util.OtherStatic;
import com.crm.util.Urls;
import com.kkrote.crm.R;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("Assert")
public class LogAdapter extends BaseAdapter {
	private Context con;
	private List<DiaryGsonBeans.LogBeanLists> lt;
	private LayoutInflater inflater;

	private ImageLoader loader;
	/**
	 * Labels for category ids 1 to 4 in order; getView maps id n to typeStr[n - 1], so category 2
	 * shows the second label.
	 */
	private String[] typeStr = { "沟通日志", "月报", "周报", "日报" };

	private String sessionkey;
	/**
	 * One pair for the whole adapter: scaleAnimation plays on a praise tap, and the listener set
	 * in getView follows it with shrinkAnimation.
	 */
	private Animation scaleAnimation;
	private Animation shrinkAnimation;
	private JSONObject praise_add;
	private JSONObject praise_remove;
	private JSONObject pinglun_json;
	private String contentString;

	/**
	 * Keeps lt by reference, so addItems, deleteLogbyid and the detail screens reached through
	 * OtherStatic all work on this same list. The session id is read once here and passed to the
	 * ImageLoader.
	 */
	public LogAdapter(List<DiaryGsonBeans.LogBeanLists> lt, Context con) {
		super();
		this.con = con;
		this.lt = lt;

		inflater = LayoutInflater.from(con);
		sessionkey = OtherStatic.getSession_id();
		loader = new ImageLoader(con, sessionkey);
		scaleAnimation = AnimationUtils.loadAnimation(con,
				R.anim.praise_biger);
		shrinkAnimation = AnimationUtils.loadAnimation(con,
				R.anim.praise_smaller);
	}

	/**
	 * Appends in order and refreshes only when more has at least one entry; null or empty input
	 * leaves both the list and the view untouched.
	 */
	public void addItems(List<DiaryGsonBeans.LogBeanLists> more) {
		if (more != null && more.size() > 0) {
			for (int i = 0; i < more.size(); i++) {
				lt.add(more.get(i));
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		int count=0;
		if (lt != null && !lt.equals("")) {
			count = lt.size();
		}
		return count;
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call and convertView is ignored, so the listeners below
		// always hold this row's own views and position.
		View v = inflater.inflate(R.layout.log_items, null);
		ImageView head = (ImageView) v.findViewById(R.id.log_item_userpic);
		TextView diary_item_autor = (TextView) v
				.findViewById(R.id.log_item_name);
		TextView department = (TextView) v.findViewById(R.id.log_item_depart);
		TextView log_item_time = (TextView) v.findViewById(R.id.log_item_time);
		TextView log_item_title = (TextView) v.findViewById(R.id.log_item_title);
		TextView log_item_type = (TextView) v.findViewById(R.id.log_item_type);
		TextView log_item_content = (TextView) v
				.findViewById(R.id.log_item_content);
		final TextView log_item_commentcount = (TextView) v
				.findViewById(R.id.log_item_commentcount);
		final TextView log_item_praisecount = (TextView) v
				.findViewById(R.id.log_item_praisecount);
		RelativeLayout comment_rl = (RelativeLayout) v
				.findViewById(R.id.log_item_comment_rl);
		String img_url = lt.get(position).getImg();

		loader.DisplayImage(img_url, head);

		diary_item_autor.setText(lt.get(position).getUsername());
		department.setText(lt.get(position).getDepartment_name());
		log_item_title.setText(lt.get(position).getSubject());
		// create_date holds seconds since the epoch as a decimal string. Multiplying by the long
		// 1000L widens to long first, so 1500000000 becomes 1500000000000 ms without int overflow.
		// A non-numeric value throws NumberFormatException.
		int times = Integer.parseInt(lt.get(position).getCreate_date());
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		String dateTime = df.format(new Date(times * 1000L));
		log_item_time.setText(dateTime);

		// Category 3 matches i = 2 and shows typeStr[2]. An id outside 1 to 4 matches nothing, so
		// the label keeps its layout text.
		int types = Integer.parseInt(lt.get(position).getCategory_id());
		for (int i = 0; i < typeStr.length; i++) {
			if (types==i+1) {
				log_item_type.setText(typeStr[i]);
			}
		}

		String content = lt.get(position).getContent();

		// A null or empty body hides the view with GONE so it takes no space; otherwise the body
		// is rendered as HTML.
		if (content != null && !content.equals("")) {
			log_item_content.setText(Html.fromHtml(content));
		} else {
			log_item_content.setVisibility(View.GONE);
		}
		log_item_commentcount.setText(lt.get(position).getComment_count() + "");
		log_item_praisecount.setText(lt.get(position).getPraise_count() + "");

		final LinearLayout deatil_ll = (LinearLayout) v
				.findViewById(R.id.log_items_detail_ll);
		final LinearLayout praise_ll = (LinearLayout) v
				.findViewById(R.id.log_item_praise_ll);
		final ImageView praise_iv = (ImageView) v
				.findViewById(R.id.log_item_praise_iv);

		// The tag mirrors the drawable so the praise handler can read the current state from the
		// view itself rather than from the list entry.
		int is_praised = lt.get(position).getIs_praised();
		if (is_praised == 1) {
			// 已经赞过
			praise_iv.setImageResource(R.drawable.praise_red);
			praise_iv.setTag(R.drawable.praise_red);
		} else {
			praise_iv.setImageResource(R.drawable.praise_gray);
			praise_iv.setTag(R.drawable.praise_gray);
		}

		deatil_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// This area opens with request code 1 and the comment area with 2 plus isreply set
				// to 1, so the caller's result handling can tell the two apart.
				String log_id = lt.get(position).getLog_id();
				Intent it = new Intent(con, DiaryActivity.class);
				OtherStatic.setLog_lt(lt);
				it.putExtra("log_ids", log_id);
				it.putExtra("intoPosition", position);
				it.putExtra("from", "lan");
				((Activity) con).startActivityForResult(it, 1);
			}
		});

		comment_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				String log_id = lt.get(position).getLog_id();
				Intent it = new Intent(con, DiaryActivity.class);
				OtherStatic.setLog_lt(lt);
				it.putExtra("log_ids", log_id);
				it.putExtra("intoPosition", position);
				it.putExtra("isreply", "1");
				it.putExtra("from", "lan");
				((Activity) con).startActivityForResult(it, 2);
			}

		});
		praise_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// The count is parsed from the text view, not the entry, so taps build on what the
				// row shows: 5 becomes 6 on praise and 5 again on removal.
				int praise_count = Integer.parseInt(log_item_praisecount
						.getText().toString());
				praise_iv.startAnimation(scaleAnimation);

				assert(R.id.log_item_praise_iv==praise_iv.getId());
				Integer integer = (Integer) praise_iv.getTag();
				// A missing tag becomes 0, which reaches the default branch and is handled as a
				// new praise.
				integer = integer == null ? 0 : integer;
				switch (integer) {
				case R.drawable.praise_gray:
					// 点赞
					praise_iv.setImageResource(R.drawable.praise_red);
					praise_iv.setTag(R.drawable.praise_red);
					log_item_praisecount.setText((praise_count + 1) + "");
					// The HTTP call runs on its own thread, off the UI thread that delivers the
					// click. The row is updated first and is not changed back by the reply, and
					// the entry's is_praised and praise_count stay as they were.
					new Thread(new PraiseAddHttp(lt.get(position).getLog_id()))
							.start();
					break;
				case R.drawable.praise_red:
					// 取消点赞
					praise_iv.setImageResource(R.drawable.praise_gray);
					praise_iv.setTag(R.drawable.praise_gray);
					log_item_praisecount.setText((praise_count - 1) + "");
					new Thread(new PraiseRemoveHttp(lt.get(position)
							.getLog_id())).start();
					break;
				default:
					praise_iv.setImageResource(R.drawable.praise_red);
					praise_iv.setTag(R.drawable.praise_red);
					log_item_praisecount.setText((praise_count + 1) + "");
					new Thread(new PraiseAddHttp(lt.get(position).getLog_id()))
							.start();
					break;
				}

				
			}
		});
		scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

			
			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {// 动画结束时执行
				// Chains the shrink so the icon grows and then returns to its size.
				praise_iv.startAnimation(shrinkAnimation);
			}

		});

		return v;
	}

	/*
	 * 根据log_id删除item，更新UI
	 */
	public void deleteLogbyid(String log_id) {
		// Removes only the first entry whose id equals log_id, then refreshes; no match leaves the
		// list as it is. Each entry's id must be non-null because equals is called on it.
		for (int i = 0; i < lt.size(); i++) {
			String id = lt.get(i).getLog_id();
			if (id.equals(log_id)) {
				lt.remove(i);
				notifyDataSetChanged();
				break;
			}
		}

	}

	/**
	 * Runs on a worker thread started from the praise click: sends praise_remove and posts what = 2 to han.
	 */
	public class PraiseRemoveHttp implements Runnable {
		private String log_id;

		public PraiseRemoveHttp(String log_id) {

			this.log_id = log_id;
		}

		@Override
		public void run() {
			String session = OtherStatic.getSession_id();

			// log_id goes as the single form field, with the session id read when the thread runs.
			String url = Urls.getQian() + "m=User&a=praise_remove";

			String[] params = { "log_id" };
			final String[] Value = { log_id };
			HttpUtils.FH_POST(url, Collections.singletonMap(params[0], Value[0]), session, 1, praiseCallback);

			han.sendEmptyMessage(2);
		}

	}

	/**
	 * Runs on a worker thread started from the praise click: sends praise_add and posts what = 1 to han.
	 */
	public class PraiseAddHttp implements Runnable {
		private String log_id;

		public PraiseAddHttp(String log_id) {

			this.log_id = log_id;
		}

		@Override
		public void run() {

			String session = OtherStatic.getSession_id();

			String url = Urls.getQian() + "m=User&a=praise_add";

			String[] params = { "log_id" };
			final String[] Value = { log_id };
			HttpUtils.FH_POST(url, Collections.singletonMap(params[0], Value[0]), session, 1, praiseCallback);

			han.sendEmptyMessage(1);
		}

	}

	/** The row already shows the new praise state, so the answer changes nothing. */
	private final HttpUtils.RequestCallback praiseCallback = new HttpUtils.RequestCallback() {
		@Override
		public void RequestSuccess(Object json, int requestCode) {
		}

		@Override
		public void RequestFailure(int errorNo, String msg, int requestCode) {
		}
	};

	private Handler han = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			}
		};
	};

}
