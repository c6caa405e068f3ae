/*
 * Shows internal messages in a paged, pull-to-refresh XListView and fetches each page on a new
 * thread through LoadMessageTask or RefreshMessageTask. The page counters and load flags live in
 * this fragment: refresh and refreshAll reset them, while loadNextPage and loadMore advance them.
 * parseMessages turns a JSON response into message items and records the page total that bounds
 * further loading. Lifecycle order matters: onAttach supplies the context, inflater and helper
 * when the no-argument constructor was used. onCreateView then finds the views and starts the
 * first load, and onActivityCreated binds the click listeners to those views.
 */
package com.crm.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crm.adapter.MessageAdapter;
import com.crm.entity.MessageGsonBean;
import com.crm.listview.XListView;
import com.crm.util.AppUtils;
import com.crm.util.CrmHelper;
import com.crm.util.OtherStatic;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.google.gson.Gson;
import com.kkrote.crm.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageFragment extends Fragment {

	private View rootView;// 缓存Fragment View
	private LinearLayout contentLeftButton;
	private LinearLayout insertLayout;
	private RelativeLayout receiveLayout;
	private RelativeLayout sendLayout;
	LinearLayout leftFlag;
	LinearLayout rightFlag;
	TextView rightTextView;
	TextView leftTextView;
	LinearLayout messageBody;
	private int screenWidth;
	private LayoutInflater inflater;
	View leftView;
	View rightView;
	XListView leftListView;// 左侧收到的
	List<MessageGsonBean.MessageList> leftList;// 左侧收的页面的对象集合
	XListView rightListView;// 右侧激发的消息
	MessageAdapter leftAdapter;
	MessageAdapter rightAdapter;
	/**
	 * The page total from the last response parsed while rightMode is not 1; loadNextPage stops
	 * once leftPage passes it.
	 */
	private int leftTotalPages;// 左侧数据的总页数
	/**
	 * Page counter for the right list, checked against rightTotalPages.
	 */
	int rightPage = 1;// 右侧的要排序查询的页码
	/**
	 * Page counter for the left list.
	 */
	int leftPage = 1;
	/**
	 * Set to 1 by loadMore and back to 2 by each reset.
	 */
	int rightLoadFlag = 2;
	/**
	 * Chooses which total parseMessages updates: 1 writes rightTotalPages, anything else writes
	 * leftTotalPages.
	 */
	int rightMode = 2;
	int leftLoadFlag = 2;// 刷新标志

	CrmHelper crmHelper;
	Handler handler;
	Context context;
	List<MessageGsonBean.MessageList> rightList;// 右侧要放的集合的对象；
	Dialog loadingDialog;
	SlidingMenu slidingMenu;
	/**
	 * Separate from handler, which initViews creates as a plain Handler.
	 */
	Handler refreshHandler = new MessageHandler(this);

	JSONObject pageInfoA;
	JSONObject pageInfoB;
	JSONObject pageInfoC;
	JSONObject pageInfoD;

	private int rightTotalPages;

	/**
	 * Supplies everything up front, so onAttach leaves these fields alone because context is
	 * already set.
	 */
	public MessageFragment(Context context, SlidingMenu slidingMenu,
			int screenWidth) {
		this.context = context;
		this.slidingMenu = slidingMenu;
		this.screenWidth = screenWidth;
		inflater = LayoutInflater.from(context);
		crmHelper = CrmHelper.getInstance(context);
		loadingDialog = AppUtils.createProgressDialog(context, "查询数据，请稍等。。。。");
	}

	/** The bottom-tab shell's form: the rest is set up in onAttach. */
	public MessageFragment() {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Fills only what the three-argument constructor would have set. slidingMenu stays null on
		// this path, and the screen width comes from the display metrics.
		if (this.context == null) {
			this.context = context;
			this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
			inflater = LayoutInflater.from(context);
			crmHelper = CrmHelper.getInstance(context);
			loadingDialog = AppUtils.createProgressDialog(context, "查询数据，请稍等。。。。");
		}
	}

	/** Paints the title bar in the theme colour. */
	public void ChangeHeadColor() {
		// Reads rootView, so call it only after onCreateView.
		OtherStatic.ChangeHeadColor1(context, null, rootView.findViewById(R.id.message_head_ll));
	}

	private View inflateView(int resource, ViewGroup parent) {
		// With a non-null parent, the layout is attached to it and the parent itself is returned.
		return inflater.inflate(resource, parent);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs before super and relies on initViews, called from onCreateView, having found the
		// views that get listeners.
		bindClickListeners();
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 设置各view的点击事件监听
	 */
	private void bindClickListeners() {
		contentLeftButton.setOnClickListener(new ContentLeftClickListener(this));
		insertLayout.setOnClickListener(new InsertClickListener(this));
		receiveLayout.setOnClickListener(new ReceiveClickListener(this));
		sendLayout.setOnClickListener(new SendClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.permitAll().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
				.penaltyLog().build());
		// With attachToRoot false, the container supplies LayoutParams and the fragment manager
		// adds the view.
		rootView = inflater.inflate(R.layout.message_content, container, false);
		initViews(rootView);
		return rootView;
	}

	/**
	 * 初始化View 找出当前的fragment的view
	 * 
	 * @param view
	 */
	@SuppressLint("ResourceAsColor")
	private void initViews(View view) {
		contentLeftButton = (LinearLayout) view
				.findViewById(R.id.meaage_content_left_button);
		receiveLayout = (RelativeLayout) view.findViewById(R.id.shou_lay);
		sendLayout = (RelativeLayout) view.findViewById(R.id.fa_lay);
		leftFlag = (LinearLayout) view.findViewById(R.id.left_flag);
		rightFlag = (LinearLayout) view.findViewById(R.id.right_flag);
		insertLayout = (LinearLayout) view
				.findViewById(R.id.meaage_content_insert_ly);
		messageBody = (LinearLayout) view.findViewById(R.id.message_body);
		rightTextView = (TextView) view.findViewById(R.id.meaaage_right_tv);
		leftTextView = (TextView) view.findViewById(R.id.meaaage_left_tv);
		// The left label starts in the highlight colour and the right one in black.
		leftTextView.setTextColor(Color.rgb(8, 153, 224));
		rightTextView.setTextColor(Color.rgb(0, 0, 0));
		// 处理左右标志的大小
		ViewGroup.LayoutParams paramsShou = leftFlag.getLayoutParams();
		// One LayoutParams object is shared by both flags, so each is half the screen wide and 8
		// pixels tall.
		paramsShou.width = screenWidth / 2;
		paramsShou.height = 8;
		leftFlag.setLayoutParams(paramsShou);
		rightFlag.setLayoutParams(paramsShou);
		handler = new Handler();
		leftList = new ArrayList<MessageGsonBean.MessageList>();
		rightList = new ArrayList<MessageGsonBean.MessageList>();

		// 左侧的inflate，添加进来
		leftView = inflateView(R.layout.message_left, messageBody);
		// leftView is messageBody itself here, since inflateView attaches to it; the list is found
		// inside it.
		leftListView = (XListView) leftView
				.findViewById(R.id.message_left_listview);
		leftListView.setDivider(null);
		leftListView.setXListViewListener(new XListViewRefreshListener(this));
		// First fetch of left page 1 on its own thread; the third argument is 1 here, whereas
		// refresh and loadNextPage pass 2.
		new Thread(new LoadMessageTask(this, leftPage, 1)).start();

	}

	/**
	 * 刷新站内信（全部）
	 */
	final void refresh() {
		Log.e("刷新", "刷新了；；；；；；；；；；；");
		// Restores every counter and flag to its field's initial value, so the next parse writes
		// leftTotalPages and pull-to-load counts from page 1 again.
		leftPage = 1;
		leftLoadFlag = 2;
		rightMode = 2;
		rightLoadFlag = 2;
		rightPage = 1;
		new Thread(new LoadMessageTask(this, leftPage, 2)).start();
	}

	/**
	 * Increments before checking. With leftTotalPages 3, two calls load pages 2 and 3, and a third
	 * call reaches 4 and turns off pull-to-load.
	 */
	final void loadNextPage() {
		leftPage++;
		if (leftPage > leftTotalPages) {
			leftListView.setPullLoadEnable(false);
		} else {
			// Marks the coming load before its thread starts.
			leftLoadFlag = 1;
			new Thread(new LoadMessageTask(this, leftPage, 2)).start();
		}
	}

	/**
	 * 刷新数据
	 */
	final void refreshAll() {
		Log.e("刷新", "刷新了；；；；；；；；；；；");
		rightPage = 1;
		leftPage = 1;
		leftLoadFlag = 2;
		rightMode = 2;
		rightLoadFlag = 2;
		rightPage = 1;

		// Fetches right page 1 through RefreshMessageTask after the same reset as refresh.
		new Thread(new RefreshMessageTask(this, rightPage, 2)).start();
	}

	/**
	 * 加载更多数据
	 */
	final void loadMore() {
		// Worked example: with rightTotalPages 2, the first call loads page 2, and the second
		// reaches 3 and turns off pull-to-load.
		rightPage++;
		Log.e("loadMore1", rightPage + "********" + rightTotalPages);
		// Same increment-then-check pattern as loadNextPage, bounded by rightTotalPages.
		if (rightPage > rightTotalPages) {
			rightListView.setPullLoadEnable(false);
		} else {
			rightLoadFlag = 1;
			new Thread(new RefreshMessageTask(this, rightPage, 2)).start();
		}
	}

	/**
	 * Returns an empty list unless status is 1 and info is "success". Otherwise it returns the
	 * bean's own list with each item flagged by status, and updates one page total as chosen by
	 * rightMode.
	 */
	List<MessageGsonBean.MessageList> parseMessages(JSONObject str,
			Boolean status) {
		List<MessageGsonBean.MessageList> list;
		list = new ArrayList<MessageGsonBean.MessageList>();
		Gson gson = new Gson();
		// Gson reads the JSONObject's text form into the bean.
		MessageGsonBean messageBean = gson.fromJson(str.toString(),
				MessageGsonBean.class);
		int queryStatus = messageBean.getStatus();
		String info = messageBean.getInfo();
		// Both checks must pass, and equals is called on the literal, so a null info falls through
		// to the empty result.
		if (1 == queryStatus && "success".equals(info)) {
			// Worked example: a successful reply with page 4 while rightMode is 2 sets
			// leftTotalPages to 4, so loadNextPage can go up to page 4.
			if (rightMode == 1) {
				rightTotalPages = messageBean.getPage();
			}else {
				leftTotalPages = messageBean.getPage();
			}
			list = messageBean.getList();
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setReceived(status);
			}
		}
		return list;
	}
}
