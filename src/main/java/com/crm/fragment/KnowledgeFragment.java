/*
 * Shows a paged knowledge list with a category popup, a search dialog, pull-to-refresh and
 * load-more. onActivityCreated binds the views and starts page 1 on a KnowledgeLoadTask thread.
 * Refresh and load-more start KnowledgeLoadTask or SubKnowledgeLoadTask threads the same way.
 * Those tasks pass reply JSON back through callParseList, and parseList uses the subMode,
 * searchMode and searchSubMode flags to pick which of four page totals to update, so those flags
 * must be set before a reply is parsed. Each page index is compared with its total, and pulling is
 * switched off once the index passes it.
 */
package com.crm.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.crm.adapter.KnowledgeAdapter;
import com.crm.adapter.KnowledgePopAdapter;
import com.crm.entity.KnowledgeGsonBean;
import com.crm.listview.XListView;
import com.crm.listview.XListView.IXListViewListener;
import com.crm.util.AppUtils;
import com.crm.util.CrmHelper;
import com.google.gson.Gson;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.kkrote.crm.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/** 
 * 知识列表：分类筛选、搜索、下拉刷新和加载更多
 */
public class KnowledgeFragment extends Fragment {
	private View contentView;
	Context context;
	XListView listView;
	SlidingMenu slidingMenu;
	private LayoutInflater inflater;
	private LinearLayout leftButton;
	private ImageView insertButton;
	TextView titleView;
	private LinearLayout titleLayout;
	LinearLayout searchLayout;
	Dialog loadingDialog;
	private ImageView dropdownArrow;
	private View greenView;
	private int screenWidth;
	PopupWindow categoryPopup;
	CrmHelper cHelper;
	List<KnowledgeGsonBean.UserkonwList> knowledgeList;// 存放接收封装过来的数据
	KnowledgeAdapter knowledgeAdapter;// 存放接收封装过来的数据
	//---------------------------
	JSONObject departmentJson;
	List<KnowledgeGsonBean.DepartmentList> departmentList;
	private List<String> categoryNames;
	private SharedPreferences prefs;
	JSONObject knowledgeJson;
	JSONObject subKnowledgeJson;
	JSONObject resultJson;
	JSONObject subResultJson;
	/**
	 * Page of the main list last asked for: refreshList resets it to 1, and loadMore increments it
	 * before comparing it with pageTotal.
	 */
	int pageIndex=1;
	int subPageIndex=1;
	List<KnowledgeGsonBean.UserkonwList> subList;
	KnowledgeAdapter subAdapter;
	/**
	 * The load flags start at 2, and loadMore or loadMoreSearch sets the matching one to 1 just
	 * before starting a next-page task.
	 */
	int pageLoadFlag=2;
	int subPageLoadFlag=2;
	/**
	 * When 1, refreshList and loadMore work on the sub-item list and parseList writes
	 * subPageCount; any other value means the main list.
	 */
	int subMode=2;
	/**
	 * When 1, parseList writes the search totals instead, and searchSubMode chooses between
	 * searchSubPageTotal and searchPageTotal.
	 */
	int searchMode=2;
	int searchSubMode=2;
	private int pageTotal;//数据的总页数
	/**
	 * Page total of the sub-item list, written by parseList while subMode is 1 and searchMode is
	 * not.
	 */
	private int subPageCount;
	/**
	 * All four totals stay 0 until a successful parse fills them, so a pull before that disables
	 * paging at once, since page 2 already exceeds 0.
	 */
	private int searchPageTotal;
	private int searchSubPageTotal;
	int searchSubLoadFlag=2;
	//-------------------
	 Dialog searchDialog;
	 private View searchDialogView;
	 LinearLayout searchDialogContent;
	 EditText searchEdit;
	 Button searchButton;	
	 XListView searchListView;		
	 /**
	  * Latest text of the search box: it is seeded with the title by showSearchDialog, then
	  * replaced on every keystroke.
	  */
	 String searchText;
	 JSONObject searchJson;
	 List<KnowledgeGsonBean.UserkonwList> searchList;
	 KnowledgeAdapter searchAdapter;
	 String keyword;
	 int searchPageIndex=1;
	 int searchSubPageIndex=1;
	 int searchLoadFlag=2;
	 /**
	  * Query that loadMoreSearch sends with each next page of search results.
	  */
	 String searchQuery;
	 JSONObject searchSubJson;
	 JSONObject searchDepartmentJson;
	 List<KnowledgeGsonBean.UserkonwList> subSearchList;
	 KnowledgeAdapter subSearchAdapter;
	 Handler handler;
	//---------------------------
	Handler refreshHandler=new KnowledgeRefreshHandler(this);
	/**
	 * Both handlers are built during field initialization, before either constructor body runs,
	 * and each is given this fragment.
	 */
	Handler loadHandler=new KnowledgeLoadMoreHandler(this);
	
	
	/**
	 * Screen width comes from the caller here; because context is set, onAttach later skips its
	 * own setup.
	 */
	public KnowledgeFragment(Context context, SlidingMenu slidingMenu,int screenWidth) {
		this.context = context;
		this.slidingMenu = slidingMenu;
		inflater = LayoutInflater.from(context);
		this.screenWidth=screenWidth;
		loadingDialog = AppUtils.createLoadingDialog(context, "查询数据，请稍等。。。。");
		cHelper = CrmHelper.getInstance(context);
	}

	/** The form the framework re-creates the fragment with: the rest is set up in onAttach. */
	public KnowledgeFragment() {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Context is still null only after the no-argument constructor, and then the same fields
		// are built from the attaching context, with the width taken from display metrics.
		if (this.context == null) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
			loadingDialog = AppUtils.createLoadingDialog(context, "查询数据，请稍等。。。。");
			cHelper = CrmHelper.getInstance(context);
		}
	}

	// 供同包的加载任务解析返回数据
	static List callParseList(KnowledgeFragment fragment, JSONObject object) {
		return fragment.parseList(object);
	}

	// 获取筛选分类后的知识集合，并记录对应的总页数
	private List<KnowledgeGsonBean.UserkonwList> parseList(JSONObject knowledgeJson) {
		// Stays empty when the reply check fails, so the caller gets an empty list rather than
		// null in that case.
		List<KnowledgeGsonBean.UserkonwList> knowledgeList =new ArrayList<KnowledgeGsonBean.UserkonwList>();
		Gson gson = new Gson();
		// The JSONObject is turned into text and read back by Gson into the bean.
		KnowledgeGsonBean myGsonBean = gson.fromJson(knowledgeJson.toString(), KnowledgeGsonBean.class);
		int status = myGsonBean.getStatus();
		String info = myGsonBean.getInfo();
		// Needs both status 1 and info exactly "success"; otherwise no page total changes.
		if (1 == status && "success".equals(info)) {
			// The search flag wins over subMode: searchMode 1 with searchSubMode 2 writes
			// searchPageTotal even when subMode is 1.
			if(searchMode==1){
				if(searchSubMode==1){
					searchSubPageTotal = myGsonBean.getPage();
				}
				else{
					searchPageTotal = myGsonBean.getPage();
				}
			}
			else{
				if(subMode==1){
					Log.e("是子项", "是子项");
					subPageCount = myGsonBean.getPage();
				}
				else{
					pageTotal = myGsonBean.getPage();
				}
			}
			knowledgeList = myGsonBean.getList();
		}
		return knowledgeList;
	}
	
	private void bindViews(View view) {
		listView=(XListView) view.findViewById(R.id.knowledge_ListView);
		leftButton=(LinearLayout) view.findViewById(R.id.knowledge_content_left_button);
		insertButton=(ImageView) view.findViewById(R.id.knowledge_content_insert_btn);
		titleView=(TextView) view.findViewById(R.id.knowledge_content_titletv);
		titleLayout=(LinearLayout) view.findViewById(R.id.knowledge_titletv_lay);
		dropdownArrow=(ImageView) view.findViewById(R.id.knowledge_title_xiala);
		searchLayout=(LinearLayout) view.findViewById(R.id.knowledge_search_lay);
		greenView=view.findViewById(R.id.knowledge_greeanview);
		
		// Created on the thread that runs onActivityCreated, so it is tied to that thread's
		// looper.
		handler = new Handler();
		// Listeners are wired before the first load thread starts; that first load passes 1 as its
		// last argument, while refresh and load-more pass 2.
		bindListeners();
		// 查询全部知识
		new Thread(new KnowledgeLoadTask(this, pageIndex, "", 1)).start();
	}
	
	private void bindListeners() {
		leftButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				slidingMenu.showMenu();//打开侧滑菜单
			}
		});
		
		//插入菜单按钮
		insertButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
			}
		});
		//点击下拉暗头的按钮
		titleLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showCategoryPopup();
			}
		});
		
		//点击搜索展示对话框
		searchLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showSearchDialog();
			}
		});
		
		listView.setXListViewListener(new IXListViewListener() {
			//刷新数据 
			@Override
			public void onRefresh() {
				refreshList();
			}
			//加载更多数据
			@Override
			public void onLoadMore() {
				loadMore();
			}
		});
	}
	//分类popiupwindow
	void showCategoryPopup() {
		// A new list view is inflated on every call, even when the call only closes the popup, so
		// this inflated view is never shown.
		View popupView= inflater.inflate(R.layout.custom_pop1, null);
		// Acts as a toggle: a popup that is showing is dismissed and dropped, otherwise a new
		// full-screen popup is shown.
		if(categoryPopup!=null&&categoryPopup.isShowing()){
			categoryPopup.dismiss();
			categoryPopup=null;
		}else{
			categoryPopup=null;
			categoryPopup=new PopupWindow(popupView, LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
			categoryPopup.setAnimationStyle(R.style.animation);
			//触摸弹窗其他地方时，让弹窗消失
			categoryPopup.setOutsideTouchable(true);
			categoryPopup.setFocusable(true);
			// With a background set, touches outside the popup can dismiss it; the X offset is
			// screenWidth/3-20, so a 1080-pixel screen gives 340.
			categoryPopup.setBackgroundDrawable(new BitmapDrawable());
			//设置弹窗显示的位置在title的下方，需要计算X轴的偏移量
			categoryPopup.showAsDropDown(greenView, screenWidth/3-20, 0);//居中
		}
		ListView categoryListView=(ListView) popupView.findViewById(R.id.custom_pop_listview);
		departmentList = new ArrayList<KnowledgeGsonBean.DepartmentList>();
		categoryNames= new ArrayList<String>();
		// Category names come from the last stored knowledgeJson; when none is stored the list
		// stays empty.
		if(this.knowledgeJson!=null&&!this.knowledgeJson.equals("")){
			KnowledgeGsonBean myGsonBean = new Gson().fromJson(this.knowledgeJson.toString(), KnowledgeGsonBean.class);
			departmentList=myGsonBean.getCategory_list();
			for(int i=0;i<departmentList.size();i++){
				categoryNames.add(departmentList.get(i).getName());
			}
		}
		KnowledgePopAdapter categoryAdapter=new KnowledgePopAdapter(categoryNames, context);
		categoryListView.setAdapter(categoryAdapter);
		// KnowledgeCategoryItemClickListener is given this fragment and handles taps on a
		// category.
		categoryListView.setOnItemClickListener(new KnowledgeCategoryItemClickListener(this));
	}
	
	//刷新
	void refreshList() {
		// A load-more in progress is stopped before the first page is asked for again.
		listView.stopLoadMore();
		Log.e("刷新", "刷新了；；；；；；；；；；；");
		//当加载子项的时候刷新
		if(subMode==1){
			// In sub-item mode the sub list restarts at page 1; otherwise pageIndex is reset and
			// the main list is reloaded.
			subPageIndex=1;
			new Thread(new SubKnowledgeLoadTask(this, subPageIndex, "", 2)).start();
		}else {
			//在是父项目的时候刷新
			pageIndex=1;
			//重启线程刷新
			new Thread(new KnowledgeLoadTask(this, pageIndex, "", 2)).start();
		}

	}
	//加载更多
	void loadMore() {
		Log.e("现在是知识", "现在是知识");
		//并且是在知识的子项目中加载更多
		if(subMode==1){
			Log.e("现在是知识子项加载更多", "现在是知识子项加载更多");
			subPageIndex++;if (subPageIndex > subPageCount) {
				// Reached after the increment: with subPageCount 3, a pull from page 3 makes the
				// index 4 and 4 > 3, so pulling stops and a done toast shows; the index stays 4
				// until refreshList resets it.
				listView.setPullLoadEnable(false);
				Toast.makeText(context, "数据加载完毕！",
						Toast.LENGTH_SHORT).show();
			} else {
				// 更新加载标记位
				subPageLoadFlag = 1;
				new Thread(new SubKnowledgeLoadTask(this, subPageIndex, "", 2)).start();
			}
		}
		else{
			//在是知识父项目的时候加载更多
			pageIndex++;
			// Same check for the main list, compared against pageTotal.
			if (pageIndex > pageTotal) {
				listView.setPullLoadEnable(false);
				Toast.makeText(context, "数据加载完毕！",
						Toast.LENGTH_SHORT).show();
			} else {
				// 更新加载标记位
				pageLoadFlag = 1;
				new Thread(new KnowledgeLoadTask(this, pageIndex, "", 2)).start();
			}
		}
			
			
		}
	//加载更多搜索
	void loadMoreSearch(){
		// Same paging as loadMore, but on searchListView, with searchQuery sent along to the task.
		if(searchSubMode==1){
			Log.e("现在是子项sousuo", "现在是子项sousuo");
			searchSubPageIndex++;if (searchSubPageIndex > searchSubPageTotal) {
				searchListView.setPullLoadEnable(false);
				Toast.makeText(context, "数据加载完毕！",
						Toast.LENGTH_SHORT).show();
			} else {
				// 更新加载标记位
				searchSubLoadFlag = 1;
				new Thread(new SubKnowledgeLoadTask(this, searchSubPageIndex, searchQuery, 2)).start();
			}
		}
		else{
			Log.e("现在是sousuo", "现在是sousuo");
			searchPageIndex++;
			if (searchPageIndex > searchPageTotal) {
				searchListView.setPullLoadEnable(false);
				Toast.makeText(context, "数据加载完毕！",
						Toast.LENGTH_SHORT).show();
			} else {
				// 更新加载标记位
				searchLoadFlag = 1;
				new Thread(new KnowledgeLoadTask(this, searchPageIndex, searchQuery, 2)).start();
			}
		}
					
	
	}
	private void initSearchDialog() {
		 // Every call inflates a new view and builds a new dialog, so each showSearchDialog
		 // rebuilds all the search views and listeners.
		 searchDialogView = inflater.inflate(R.layout.popwindow, null);
		 searchDialog = new Dialog(context, R.style.my_dialog);//注意第二个参数窗口样式
		 searchDialog.setContentView(searchDialogView);		 
		 searchDialogContent = (LinearLayout) searchDialogView.findViewById(R.id.layout_myview);
		 searchEdit = (EditText) searchDialogView.findViewById(R.id.search_pop_edit);
		 searchButton = (Button) searchDialogView.findViewById(R.id.search_pop_bt);
		 searchListView=(XListView) searchDialogView.findViewById(R.id.lvNews);		
		 // Search results can only page forward, because pull-to-refresh is off.
		 searchListView.setPullRefreshEnable(false);
		 searchListView.setDivider(null);
		 searchDialog.setOnKeyListener(new OnKeyListener() { 
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// 主要是监听按钮，按下向下键时，隐藏对话框
				if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {// 按了向下的键
					searchDialog.dismiss();
				}
				// Returning false leaves the key to the dialog's default handling.
				return false;
			}
		 });
		 searchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// The search bar hidden by showSearchDialog comes back however the dialog closes.
				searchLayout.setVisibility(View.VISIBLE);
			}
		 });
		 bindSearchListeners();
	}
	private void bindSearchListeners() {
		// The watcher only keeps the latest text; the search itself runs when the button is
		// clicked, through KnowledgeSearchButtonClickListener.
		searchEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//对搜索的关键字处理
				searchText=s.toString();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		//点击搜索，显示搜索结果
		searchButton.setOnClickListener(new KnowledgeSearchButtonClickListener(this));
	}
	
	/**
	 * 保存刷新时间
	 */
	public void saveRefreshTime() {
		// The label shows the previous refresh time: the stored value is read and shown first, and
		// only then overwritten with the current time.
		prefs=context.getSharedPreferences("refresh_time", Context.MODE_PRIVATE);
		String time= prefs.getString("times", "刚刚");
		listView.stopRefresh();
		listView.stopLoadMore();
		// An empty stored value falls back to the same text as the default.
		if(time==null||time.equals("")){
			listView.setRefreshTime("刚刚");
		}
		else{
			listView.setRefreshTime(time);
		}
		// Formatted in the device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sdf.format(new Date());
		Log.e("时间", date);
		Editor editor=prefs.edit();
		editor.putString("times", date);
		// commit writes synchronously on the calling thread.
		editor.commit();
	}
	
	protected void showSearchDialog() {
		 initSearchDialog();
		 // Seeds the search text with the current title, so searchText has a value before the user
		 // types anything.
		 searchText=titleView.getText().toString();
		 // The search bar stays hidden while the dialog is open.
		 searchLayout.setVisibility(View.GONE);
		 searchDialog.show();//显示对话框
		 searchDialog.setContentView(searchDialogView);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// A re-created fragment takes its host's menu here: the host makes it after its own restore.
		if (slidingMenu == null && context instanceof SlidingFragmentActivity) {
			slidingMenu = ((SlidingFragmentActivity) context).getSlidingMenu();
		}
		// bindViews needs contentView, which onCreateView fills before this callback.
		bindViews(contentView);
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// permitAll turns off every thread-policy check on this thread, so StrictMode does not
		// flag disk or network work here.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// Leaked SQLite and closeable objects are detected and only logged.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects(). 
				detectLeakedClosableObjects().
				penaltyLog().
				build()); 
		// With attachToRoot false, the container only supplies layout parameters.
		contentView = inflater.inflate(R.layout.knowledge_content, container,false);
		return contentView;
	}
}
