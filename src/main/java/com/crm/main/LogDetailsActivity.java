/*
 * Shows logs one per page in a ViewPager and adds pages only as the user reaches either end.
 * onCreate reads the shared log list, finds the position of the log id passed in the "log_ids"
 * extra, builds that first page and starts a thread to load it. loadNextPage appends a page when
 * the pager sits on its last view, and loadPrevPage prepends one when it sits on view 0. Each
 * finds the neighbouring log id in the list and hands it to a background runnable. They share
 * currentIndex, pageViews, rightIndex, prevCount, the mode flags and the last requested ids.
 */
package com.crm.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.crm.adapter.CommentAdapter;
import com.crm.entity.DiaryCommentBean;
import com.crm.entity.DiaryGsonBean;
import com.crm.util.ActivityCollector;
import com.crm.util.AppUtils;
import com.crm.util.ScrollListView;
import com.kkrote.crm.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LogDetailsActivity extends Activity{
	ListView replyList,replyListView;
	List<DiaryGsonBean.LogBeanList>logs;
	EditText replyEdit,replyInput,pendingReplyEdit;
	private EditText nextReplyEdit,prevReplyEdit;
	List<DiaryCommentBean>comments,pendingComments,replyComments;
	TextView titleView,typeView,contentView,infoView,noteView,authorView,dateView,prevTitleView,prevTypeView,prevContentView,prevAuthorView,prevDateView;
	TextView nextTitleView,nextTypeView,nextContentView,nextAuthorView,nextDateView;
	ScrollListView commentList,nextCommentList,prevCommentList;
	RelativeLayout relayLayout,nextRelayLayout,prevRelayLayout;
	Button replyButton,spareReplyButton;
	private Button nextReplyButton,prevReplyButton;
	/**
	 * currentIndex is the pager position of the visible page, and it is compared against the ends
	 * of pageViews to decide when to grow the pager.
	 */
	int pageState,currentIndex=0,defaultMode=2;
	/**
	 * rightIndex is the list position of the next log to append and prevCount is how many earlier
	 * logs can still be prepended. A mode of 1 means the next lookup starts from the opened log
	 * id, and 2 means it continues from the last id requested in that direction.
	 */
	private int rightIndex=0,lastIndex,prevCount,nextMode=2,prevMode=2;
	private ScrollView firstScroll,prevScroll,nextScroll;
	private PagePagerAdapter pageAdapter;
	String replyText;
	LinearLayout commentLayout,nextCommentLayout,prevCommentLayout,replyContainer,rightButton,replyLayout;
	/**
	 * These hold the id most recently requested in each direction, so each later lookup steps one
	 * log further from it.
	 */
	private String nextLogId,prevLogId;
	List<View>pageViews;
	Dialog deleteDialog; 
	private ViewPager pager;
	private LinearLayout backButton;
	LayoutInflater inflater;
	PopupWindow popupWindow;
	CommentAdapter commentAdapter,nextCommentAdapter,prevCommentAdapter,pageCommentAdapter,replyAdapter;
	JSONObject detailJson,commentJson,nextJson,prevJson,replyJson,extraJson;
	String mainLogId,nextAuthor,nextDate,nextType;
	String nextContent,prevContent,focusLogId,logIds,logTitle,logType;
	ArrayList<DiaryCommentBean>pageComments,prevComments;
	String detailLogId,pageLogId,pageAuthor,pageDate,pageType,pageTitle;
	//加载第一页
	private void addCurrentPage(){
		// The page's views are kept in the first-page fields so they can be filled in once its
		// data arrives.
		View view=inflater.inflate(R.layout.log_page, null);
		titleView= (TextView)view.findViewById(R.id.log_view_title);
		typeView= (TextView)view.findViewById(R.id.log_view_type);
		contentView=(TextView)view.findViewById(R.id.log_view_content);
		commentList= (ScrollListView)view.findViewById(R.id.pinglun_listview);
		commentLayout=(LinearLayout)view.findViewById(R.id.pinglun_layout);
		relayLayout=(RelativeLayout)view.findViewById(R.id.log_relay);
		replyButton=(Button)view.findViewById(R.id.log_reply_bt);
		replyEdit=(EditText)view.findViewById(R.id.log_reply_edit);
		authorView=(TextView)view.findViewById(R.id.log_view_autor);
		dateView=(TextView)view.findViewById(R.id.log_view_date);
		firstScroll=(ScrollView)view.findViewById(R.id.loge_page_scroll);
		firstScroll.smoothScrollBy(0, 0);
		// This moves rightIndex one past the opened log, so the first appended page is its
		// successor; opening index 3 leaves rightIndex at 4.
		rightIndex++;
		pageViews.add(view);
	} 
	//回复
	final void bindReplyListeners(
			Button replyBt, 
			EditText replyEt,
			final String id,
			final String sessionId,
			LinearLayout replyLayer,
			final String author, 
			final String date, 
			final String type,
			List<DiaryCommentBean> comments,
			CommentAdapter adapter,
			LinearLayout replyContainer, 
			ListView replyListView){
		// The comment list, adapter, container, list and edit box are stored in shared fields, so
		// each call retargets them to the page just bound.
		this.replyComments=comments;
		this.replyAdapter=adapter;
		this.replyLayout=replyContainer;
		this.replyList=replyListView;
		this.pendingReplyEdit=replyEt;
		// Each listener gets this activity so it can reach those shared fields and the given id,
		// session, author, date and type.
		backButton.setOnClickListener(new BackClickListener(this));
		replyBt.setOnClickListener(new ReplySubmitListener(this, replyEt, id, sessionId));
		replyLayer.setOnClickListener(new ReplyLayoutListener(this, replyLayer, author, date, type, id));
	}
	
	//加载下一页
	final void loadNextPage(){
		// Pages are only appended while the visible page is the last one held.
		if(currentIndex==pageViews.size()-1){
			Log.e("CurrentPageIndex",currentIndex+"");
			Log.e("nextDB&&&&&&&&maxDB",rightIndex+"&&&&&&&&&&&"+lastIndex);
			// lastIndex is logs.size(), so pages are appended while rightIndex is below it. With 5
			// logs opened at index 3, one page (index 4) is added and rightIndex becomes 5, after
			// which the else branch is taken.
			if(rightIndex<=lastIndex+1){
				if(rightIndex!=lastIndex){
					View view=inflater.inflate(R.layout.log_page, null);
					nextTitleView= (TextView)view.findViewById(R.id.log_view_title);
					nextTypeView= (TextView)view.findViewById(R.id.log_view_type);
					nextContentView=(TextView)view.findViewById(R.id.log_view_content);
					nextCommentList= (ScrollListView)view.findViewById(R.id.pinglun_listview);
					nextCommentLayout=(LinearLayout)view.findViewById(R.id.pinglun_layout);
					nextRelayLayout=(RelativeLayout)view.findViewById(R.id.log_relay);
					nextReplyButton=(Button)view.findViewById(R.id.log_reply_bt);
					nextReplyEdit=(EditText)view.findViewById(R.id.log_reply_edit);
					nextAuthorView=(TextView)view.findViewById(R.id.log_view_autor);
					nextDateView=(TextView)view.findViewById(R.id.log_view_date);
					nextScroll=(ScrollView)view.findViewById(R.id.loge_page_scroll);
					nextScroll.smoothScrollBy(0, 0);
					pageViews.add(view);
					// The adapter is notified so the pager picks up the page appended to
					// pageViews.
					pageAdapter.notifyDataSetChanged();
					// In mode 1 this finds the opened id and takes the id after it. In mode 2 it
					// finds the last requested id and takes its successor, then breaks so the id
					// just assigned is not matched again later in the loop.
					for(int i=0;i<logs.size();i++){
						String log_id=logs.get(i).getLog_id();
						if(nextMode==1){
							if(logIds.equals(log_id)){
								if(i!=logs.size()-1){
								nextLogId=logs.get(i+1).getLog_id();
								}				
							}
						}else{
						if(nextLogId.equals(log_id)){
							if(i!=logs.size()-1){
								Log.e("aaaaaaaaa","next_id"+nextLogId+"&&&&&&&&&&&"+log_id);
								Log.e("加载下一页","加载下一页"+nextLogId+"&&&&&&&&&&&"+i);
								nextLogId=logs.get(i+1).getLog_id();
								break;
							}
						}}
						
						
					}
					Log.e("加载下一页","加载下一页"+nextLogId);
					// After the first lookup, later pages chain from nextLogId.
					nextMode=2;
					// The page content for the chosen id is loaded on a separate thread.
					new Thread(new LoadNextRunnable(this,nextLogId)).start();
					rightIndex++;
				}else{
					inflater.inflate(R.layout.lastpage, null);
				}
			}
		}
	}
	
	//加载前一页，mode=2后面当滑到第一页的时候，再加载上一条，加载前的logid使用prevLogId变量
	final void loadPrevPage(){
		Log.e("loadPrePage",currentIndex+"");
		// Pages are only prepended while the pager shows position 0.
		if(currentIndex==0){
			Log.e("preDBpreDBpreDB",prevCount+"");
			if(prevCount>0){
				
				if(prevCount!=0){
					View view=inflater.inflate(R.layout.log_page, null);
					prevTitleView= (TextView)view.findViewById(R.id.log_view_title);
					prevTypeView= (TextView)view.findViewById(R.id.log_view_type);
					prevContentView=(TextView)view.findViewById(R.id.log_view_content);
					prevCommentList= (ScrollListView)view.findViewById(R.id.pinglun_listview);
					prevCommentLayout=(LinearLayout)view.findViewById(R.id.pinglun_layout);
					prevRelayLayout=(RelativeLayout)view.findViewById(R.id.log_relay);
					prevReplyButton=(Button)view.findViewById(R.id.log_reply_bt);
					prevReplyEdit=(EditText)view.findViewById(R.id.log_reply_edit);
					prevAuthorView=(TextView)view.findViewById(R.id.log_view_autor);
					prevDateView=(TextView)view.findViewById(R.id.log_view_date);
					prevScroll=(ScrollView)view.findViewById(R.id.loge_page_scroll);
					prevScroll.smoothScrollBy(0, 0);
					// Inserting at the front shifts every position by one, so the adapter is
					// rebuilt and the pager is moved to item 1 without animation to keep the same
					// page visible.
					pageViews.add(0,view);
					pageAdapter=new PagePagerAdapter(this);
					pager.setAdapter(pageAdapter);
					currentIndex=1;
					pager.setCurrentItem(currentIndex, false);
					// The loop walks backwards and stops at 1, because the match needs an entry at
					// i-1 to step to.
					for(int i=logs.size()-1;i>0;i--){
						String log_id=logs.get(i).getLog_id();
						Log.e("preeeeeeeeeeeeeeee",prevMode+"");
						if(prevMode==1){
							if(logIds.equals(log_id)){
								if(i!=0){
								prevLogId=logs.get(i-1).getLog_id();
								break;
								}				
							}
						}else{
							
						Log.e("11111111","111111111111");
						if(prevLogId.equals(log_id)){
							if(i!=0){
								prevLogId=logs.get(i-1).getLog_id();
								Log.e("加载上一页","加载上一页"+prevLogId+"&&&&&&&&&&&"+i);
								break;
							}
						}}
					
					}
					// Later prepends chain from prevLogId instead of the opened id.
					prevMode=2;
					new Thread(new LoadPrevRunnable(this,prevLogId)).start();
					// Each prepend uses up one earlier log; a log opened at index 2 allows two
					// prepended pages.
					prevCount--;
				}else{
					inflater.inflate(R.layout.firstpage, null);
				}
			}
		}
	}
	Handler loadHandler=new LoadHandler(this);
	Handler refreshHandler=new RefreshHandler(this);
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // Allows network and disk work on the main thread. The VM policy logs an SQLite or
		 // closeable object that leaks.
		 StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		 StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
		       .detectLeakedSqlLiteObjects()
		       .detectLeakedClosableObjects()
		       .penaltyLog()
		       .build());
		 // The activity is registered with the app's ActivityCollector instance.
		 ActivityCollector.getInstance().addActivity(this);
		setContentView(R.layout.log_detial);
		logs=AppUtils.getLogList();
		deleteDialog=AppUtils.createLoadingDialog(this, "正在删除中，请稍等。。。。");
		inflater=LayoutInflater.from(this);
		pager=(ViewPager)findViewById(R.id.log_viewpager);
		backButton=(LinearLayout)findViewById(R.id.log_view_back_btn);
		rightButton=(LinearLayout)findViewById(R.id.log_view_right_btn);
		logIds=this.getIntent().getStringExtra("log_ids");
		Log.e("log_id",logIds);
		replyComments=new ArrayList<DiaryCommentBean>();
		// lastIndex is the list size and is the upper limit that loadNextPage checks rightIndex
		// against.
		lastIndex=logs.size();
		pageViews=new ArrayList<View>();
		// Both directions start in mode 1, so their first neighbour lookups begin from the opened
		// log id.
		nextMode=1;
		prevMode=1;
		// If the id occurs more than once, the last match sets both positions. If it is absent,
		// rightIndex and prevCount stay 0.
		for(int i=0;i<lastIndex;i++){
			if(logIds.equals(logs.get(i).getLog_id())){
				rightIndex=i;
				prevCount=i;
			}
		}
		// The first page is added before the adapter is built, so the pager starts with one page.
		addCurrentPage();
		new Thread(new LoadCurrentRunnable(this, logIds)).start();;
		pageAdapter=new PagePagerAdapter(this);
		pager.setAdapter(pageAdapter);
		pager.setOnPageChangeListener(new PageChangeListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens MainActivity with "delete_come" set to "8" and consumes the key. Any other
		// key returns false so it is not handled here.
		if(keyCode == KeyEvent.KEYCODE_BACK){
	    	Intent backintent=new Intent(this,MainActivity.class);
	    	backintent.putExtra("delete_come", "8");
	 		startActivity(backintent);
	    	return true;
	    }
	return false;
	}
	@Override
	public void onPause(){
		super.onPause();
		// This is paired with MobclickAgent.onResume in onResume so the analytics session follows
		// the activity's visible lifetime.
		MobclickAgent.onPause(this);
		}
	
	@Override
	public void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
		}
	
}
