/*
 * Shows one log entry as a row view in a multiple-model list: Glide-loaded avatar, role name,
 * formatted time, title, type label, content and counts. Tapping the detail or comment area opens
 * DiaryActivity with the log id and row position. A praise tap sends praise_add or praise_remove
 * based on the current state. Only a reply whose status is not 2 starts the scale animation. When
 * that animation ends, it flips ispraise, adjusts the count and writes both back into the item and
 * model.
 */
package com.crm.fragment.dummy;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.crm.entity.DiaryGsonBeans;
import com.crm.main.DiaryActivity;
import com.crm.util.HttpUtils;
import com.crm.util.OtherStatic;
import com.crm.util.TimeUtils;
import com.crm.util.Urls;
import com.kkrote.crm.R;

import github.chenupt.multiplemodel.BaseItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OldLogViewItem extends BaseItemView<DiaryGsonBeans.LogBeanLists>
		implements View.OnClickListener, HttpUtils.RequestCallback {
	private ImageView heard;
	private ImageView item_type_ic;
	private TextView name;
	private TextView depart;
	private TextView time;
	private TextView title;
	private TextView cust;
	private TextView content;
	private TextView state;
	private TextView log_item_commentcount;
	private TextView log_item_praisecount;
	private LinearLayout praise_ll;
	private LinearLayout deatil_ll;
	private RelativeLayout comment_rl;
	private LinearLayout abl;
	private ImageView log_item_praise_iv;

	private DiaryGsonBeans.LogBeanLists item;

	private String TAG = "LogViewItem";

	private String[] typeStr = { "沟通日志", "月报", "周报", "日报" };

	private Animation scaleAnimation;
	private Animation shrinkAnimation;
	
	/**
	 * ispraise and praise are copied from the bound entry in bindView, and the praise flow reads
	 * and flips them.
	 */
	private boolean ispraise = false;
	private boolean clockable = true;
	private int praise = 0;

	private Context context;

	/**
	 * Built in code rather than inflated from XML, so onFinishInflate is called here by hand to
	 * inflate the layout and find the child views before bindView runs.
	 */
	public OldLogViewItem(Context context) {
		super(context);
		this.context = context;
		onFinishInflate();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(R.layout.dongtai_item_log,
				this, true);

		this.heard = (ImageView) this.findViewById(R.id.log_item_userpic);
		this.name = (TextView) this.findViewById(R.id.log_item_name);
		this.depart = (TextView) this.findViewById(R.id.log_item_depart);
		this.time = (TextView) this.findViewById(R.id.log_item_time);
		this.title = (TextView) this.findViewById(R.id.log_item_title);
		this.cust = (TextView) this.findViewById(R.id.log_item_about_c);
		this.content = (TextView) this.findViewById(R.id.log_item_content);
		this.state = (TextView) this.findViewById(R.id.log_item_type);
		this.log_item_commentcount = (TextView) this
				.findViewById(R.id.log_item_commentcount);
		this.log_item_praisecount = (TextView) this
				.findViewById(R.id.log_item_praisecount);
		this.comment_rl = (RelativeLayout) this
				.findViewById(R.id.log_item_comment_rl);
		this.deatil_ll = (LinearLayout) this
				.findViewById(R.id.log_items_detail_ll);
		this.praise_ll = (LinearLayout) this
				.findViewById(R.id.log_item_praise_ll);
		log_item_praise_iv = (ImageView) this
				.findViewById(R.id.log_item_praise_iv);
		abl = (LinearLayout) this.findViewById(R.id.about_linea);
		item_type_ic = (ImageView) this.findViewById(R.id.item_type_ic);

		initAnimation();
		praise_ll.setOnClickListener(this);
		comment_rl.setOnClickListener(this);
		deatil_ll.setOnClickListener(this);

	}

	@Override
	public void bindView() {
		// Runs on each bind; item, ispraise and praise are reset from the model content, so state
		// left over from an earlier entry is replaced.
		item = model.getContent();

		int types = Integer.parseInt(item.getCategory_id());
		ispraise = item.getIs_praised() == 1;
		praise = item.getPraise_count();
		name.setText(item.getUsername());
		depart.setText(item.getRole_name());
		String timeStr = TimeUtils.getTimeMillis(item.getCreate_date(),
				TimeUtils.DEFAULT_DATE_FORMAT2);
		time.setText(timeStr);
		title.setText(item.getSubject());

		// The related-customer block and the type icon are hidden for every entry in this row.
		abl.setVisibility(View.GONE);
		item_type_ic.setVisibility(View.INVISIBLE);

		content.setText(item.getContent());

		state.setText(getLogType(types));

		log_item_commentcount.setText(item.getComment_count() + "");
		log_item_praisecount.setText(item.getPraise_count() + "");

		if (ispraise) {
			// 已经赞过
			log_item_praise_iv.setImageResource(R.drawable.praise_red);
		} else {
			log_item_praise_iv.setImageResource(R.drawable.praise_gray);

		}
		// img is a path appended to the host URL.
		Glide.with(context).load(Urls.getHost()+item.getImg()).centerCrop()
				.crossFade().into(heard);

	}


	/**
	 * Ids 1 to 4 map to typeStr[id - 1], so 2 gives the second label. Any other id, such as 0 or
	 * 9, falls back to typeStr[3].
	 */
	private String getLogType(int type) {
		return (type < 5 && type > 0) ? typeStr[type - 1] : typeStr[3];
	}

	@Override
	public void onClick(View v) {

		// The comment and detail areas lead to the same screen here.
		if (v == comment_rl) {
			gotoDetailAct();

		} else if(v==deatil_ll){
			gotoDetailAct();
		}
		else if (v==praise_ll) {
		
			// Passes the state from before the tap: true asks to remove the praise, false to add
			// it. Nothing on screen changes until the reply arrives.
			sendPraise(ispraise);

		}

	}

	//进入详情页面
	private void gotoDetailAct() {
		String log_id = item.getLog_id();
		Intent it = new Intent(context, DiaryActivity.class);
		List<DiaryGsonBeans.LogBeanLists> lgList = new ArrayList<DiaryGsonBeans.LogBeanLists>();
		DiaryGsonBeans.LogBeanLists lgb =new DiaryGsonBeans.LogBeanLists();
		lgb.setLog_id(log_id);
		it.putExtra("log_ids", log_id);
		// Only log_ids and intoPosition are sent. The screen is started without a request code, so
		// no result comes back to this row.
		it.putExtra("intoPosition", viewPosition);
		context.startActivity(it);
	}

	private void initAnimation() {
		scaleAnimation = AnimationUtils
				.loadAnimation(context, R.anim.praise_biger);
		shrinkAnimation = AnimationUtils.loadAnimation(context,
				R.anim.praise_smaller);

		scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			// Reached only after a successful reply started scaleAnimation. With ispraise true and
			// praise 4, the count becomes 3 and the icon turns gray. The flipped flag and count
			// are then stored in item and model so a later bindView shows them.
			@Override
			public void onAnimationEnd(Animation arg0) {
				// 动画结束时执行
				log_item_praise_iv.startAnimation(shrinkAnimation);
				if (ispraise) {
					//取消点赞
					praise--;
					log_item_praise_iv
					.setImageResource(R.drawable.praise_gray);
				} else {
					//点赞
					praise++;	
					log_item_praise_iv
					.setImageResource(R.drawable.praise_red);
				}
				ispraise = !ispraise;
				item.setIs_praised(ispraise?1:0);
				item.setPraise_count(praise);
				model.setContent(item);
				log_item_praisecount.setText(praise+"");
			}
		});

	}

	
	/**
	 * log_id is the single form field; this view is the callback, so RequestSuccess or
	 * RequestFailure handles the reply.
	 */
	private void sendPraise(boolean ispraise) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("log_id", item.getLog_id());
				
		if (ispraise) {
			HttpUtils.FH_POST(Urls.getQian() + "m=User&a=praise_remove",
					params, OtherStatic.getSession_id(),1, this);
		}else {
			HttpUtils.FH_POST(Urls.getQian() + "m=User&a=praise_add",
					params, OtherStatic.getSession_id(),1, this);
		}
	}

	@Override
	public void RequestSuccess(Object t, int RequestCode) {
		try {
			JSONObject json=new JSONObject(t.toString());
			// Status 2 is treated as a failure: a toast appears and the row keeps its old state.
			// Any other status starts the animation whose end updates the state. A reply that is
			// not JSON or has no status is only logged.
			if (json.getInt("status")==2) {
				//点赞失败
				Toast.makeText(context, "点赞失败！", Toast.LENGTH_SHORT).show();
			}else{
				log_item_praise_iv.startAnimation(scaleAnimation);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void RequestFailure(int errorNo, String strMsg, int RequestCode) {
		// The row was not changed before the request, so the toast is the only effect.
		Toast.makeText(context, "点赞失败！", Toast.LENGTH_SHORT).show();
		
	}

	
}
