/*
 * Shows a paged list of business records fetched from the server, with a title popup that picks an
 * ownership scope, three filter tabs, pull-to-refresh and load-more. After the view is created,
 * findView binds the views, wires listeners and issues the first query through RequestAll.
 * RequestAll posts the query to HttpUtils with this fragment as callback, and RequestSuccess
 * parses the reply with Gson into business_list, total_page, the add-button permission and
 * fb_list. The fields page, total_page and fb are shared by every path: each new query sets page
 * to 1 and replaces fb before requesting, while refresh and loadMore reuse fb. When opened with a
 * CurrentBean argument, the list is limited to that customer and the scope, search and filter
 * controls get no listeners.
 */
package com.crm.main.newactivitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.crm.adapter.BusinessAdapter;
import com.crm.adapter.FieldsListAdapter;
import com.crm.adapter.FieldsListSubAdapter;
import com.crm.adapter.KnowledgePopAdapter;
import com.crm.adapter.SelectPopAdapter;
import com.crm.dialog.BusinessS_Dialog;
import com.crm.entity.BusinessGsonBean;
import com.crm.entity.CurrentBean;
import com.crm.entity.FieldsListS;
import com.crm.entity.SelectFlag;
import com.crm.entity.ViewPermission;
import com.crm.fragment.BackHandledFragment;
import com.crm.listview.PullToRefreshLayout;
import com.crm.listview.XListView2;
import com.crm.util.ACache;
import com.crm.util.HttpUtils;
import com.crm.util.OtherStatic;
import com.crm.util.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kkrote.crm.R;
import com.ypy.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as its own HttpUtils callback: every request uses request code 1, and both RequestSuccess
 * and RequestFailure read or adjust the shared page counter.
 */
public class BusinessFragmentNew2 extends BackHandledFragment implements HttpUtils.RequestCallback {
	private Context con;
	private View rootView;
	private ImageView menu,insert,business_search,business_title_xiala;
	private TextView business_content_titletv;
	private LinearLayout head_ll;
	private LayoutInflater inflater;
	private View buss_view;
	private LinearLayout fliterline;
	private BusinessAdapter adapter;	//商机adapter
	private XListView2 business_ListView;
	private LinearLayout business_content_left_button,business_content_insert_btn;	//商机页面左箭头和添加按钮
	private LinearLayout business_titletv_lay;
	private Dialog mSaveDialog  ;
	private PopupWindow business_title_pop;		//标题选项弹窗
	private PullToRefreshLayout refreshLayout;	//下拉刷新控件
	private CurrentBean bean;
	private View business_greeanview;   //标题选项弹窗的锚点View
	private int screenWidth;
	private LinearLayout nomessage_view;
	private ACache mCache;
	private Animation c_animation,s_animation;
	//筛选条件
	private LinearLayout select_tab1_ll, select_tab2_ll,select_tab3_ll;
	private TextView select_tab1_tv, select_tab2_tv, select_tab3_tv;
	private ImageView select_tab1_iv, select_tab2_iv, select_tab3_iv;
	private View select_pop;
	private ListView buss_pop_listview,myselectListView,subselectListView;
	private List<String> pop_list;
	private String selectContent;
	private PopupWindow buss_select_pop;
	private SelectPopAdapter buss_pop_adapter;
	private FieldsListAdapter field_adatpter;
	private FieldsListSubAdapter field_sub_adapter;
	/**
	 * page is the page last requested; total_page is the page count from the last successful
	 * reply, and loadMore compares the two.
	 */
	private int page =1,total_page = 1;
	/**
	 * Backs the list adapter; a non-empty page-1 reply clears it, and later pages append to it.
	 */
	private List<BusinessGsonBean.BusinessList> business_list = new ArrayList<BusinessGsonBean.BusinessList>();
	/**
	 * The current query (url, type, param), kept so refresh and loadMore can repeat it with a
	 * different page.
	 */
	private SelectFlag fb = null;
	/**
	 * Filter fields from the latest successful reply, shown in the middle filter popup; it stays
	 * empty until the first reply arrives.
	 */
	private List<FieldsListS> fb_list = new ArrayList<FieldsListS>();
	/**
	 * Base query; it is replaced by a customer-scoped query when the arguments carry a
	 * CurrentBean.
	 */
	private String myurl = "m=Business&a=index";
	/**
	 * Builds and shows the loading dialog at once, so it is visible before the view exists.
	 */
	public BusinessFragmentNew2(Context con) {
		this.con = con;
		inflater = LayoutInflater.from(con);
		 // Shown at construction; the first reply or failure dismisses it.
		 mSaveDialog = OtherStatic.createLoadingDialog(con, "正在加载数据...");
    	 mSaveDialog.show();
    	 mCache = ACache.get(con);
	}

	/** The form that recreation uses: the rest is set up in onAttach. */
	public BusinessFragmentNew2() {
	}

	/**
	 * Fills the context-dependent fields only when con is still null, that is when the no-argument
	 * constructor was used, so the loading dialog is not created twice.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (con == null) {
			con = context;
			inflater = LayoutInflater.from(con);
			mSaveDialog = OtherStatic.createLoadingDialog(con, "正在加载数据...");
			mSaveDialog.show();
			mCache = ACache.get(con);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.business_content, container, false);
		// Registered here and unregistered in onDestroyView, so a view built again registers once.
		EventBus.getDefault().register(this);
		return rootView;
	}

    /**
     * findView runs here because rootView is set in onCreateView; it must come after that call.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
       findView(rootView);
	   super.onActivityCreated(savedInstanceState);
    }
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
	/**
	 * Binds views, sets the default tab labels, decides customer-scoped mode from the "b"
	 * argument, wires listeners, then sends the first query as page 1, type 0, with an empty name.
	 */
	private void findView(View business_v){
		fliterline = (LinearLayout) business_v.findViewById(R.id.fliter_line);
		head_ll = (LinearLayout) business_v.findViewById(R.id.business_conent_title_relay);
		buss_view = business_v.findViewById(R.id.buss_view);
        menu = (ImageView) business_v.findViewById(R.id.business_iv);
        business_content_titletv = (TextView) business_v.findViewById(R.id.business_content_titletv);
        business_title_xiala = (ImageView) business_v.findViewById(R.id.business_title_xiala);
        insert = (ImageView) business_v.findViewById(R.id.business_insert_iv);
        business_search = (ImageView) business_v.findViewById(R.id.business_search_iv);
        business_ListView = (XListView2) business_v.findViewById(R.id.refreshlistview);
        business_content_left_button = (LinearLayout) business_v.findViewById(R.id.business_content_left_button);
        business_content_insert_btn = (LinearLayout) business_v.findViewById(R.id.business_content_insert_btn);
        business_titletv_lay = (LinearLayout) business_v.findViewById(R.id.business_titletv_lay);
        refreshLayout = (PullToRefreshLayout) business_v.findViewById(R.id.refreshLayout);
        business_greeanview = business_v.findViewById(R.id.business_greeanview);
        nomessage_view = (LinearLayout) business_v.findViewById(R.id.nomessage_view);
        select_tab1_ll = (LinearLayout) business_v.findViewById(R.id.select_tab1_ll);
        select_tab2_ll = (LinearLayout) business_v.findViewById(R.id.select_tab2_ll);
        select_tab3_ll = (LinearLayout) business_v.findViewById(R.id.select_tab3_ll);
        select_tab1_tv = (TextView) business_v.findViewById(R.id.select_tab1_tv);
        select_tab2_tv = (TextView) business_v.findViewById(R.id.select_tab2_tv);
        select_tab3_tv = (TextView) business_v.findViewById(R.id.select_tab3_tv);
        select_tab1_iv = (ImageView) business_v.findViewById(R.id.select_tab1_iv);
        select_tab2_iv = (ImageView) business_v.findViewById(R.id.select_tab2_iv);
        select_tab3_iv = (ImageView) business_v.findViewById(R.id.select_tab3_iv);
        select_tab1_tv.setText("更新时间");
        select_tab2_tv.setText("筛选条件");
        select_tab3_tv.setText("联系时间");
        select_tab1_tv.setTextColor(select_tab1_tv.getResources().getColor(R.color.black));
        select_tab2_tv.setTextColor(select_tab2_tv.getResources().getColor(R.color.black));
        select_tab3_tv.setTextColor(select_tab3_tv.getResources().getColor(R.color.black));
        // If there are no arguments, getArguments returns null and the catch skips this whole
        // block, so the dropdown and search stay visible. With a bundle but no "b", the title and
        // visibility still change but myurl stays unscoped.
        try {
	        bean = (CurrentBean) getArguments().getSerializable("b");
	        business_title_xiala.setVisibility(View.GONE);
	        business_search.setVisibility(View.INVISIBLE);
	        business_content_titletv.setText("相关商机");
	        if(bean != null){	//从关联客户打开，只显示该客户的商机
	        	myurl = "m=Business&a=index&customer_id="+bean.getId();
	        	initFliter();
	        }
        } catch (Exception e) {
        	e.printStackTrace();
        }
        // Must come after the bean lookup, because setListener checks bean to decide which
        // controls get listeners.
        setListener();
        OtherStatic.ChangeHeadColorBusiness(con, mCache, head_ll, menu, business_content_titletv, business_title_xiala, business_search, insert);	//修改主题颜色
        adapter = new BusinessAdapter(business_list, getActivity());
        business_ListView.setAdapter(adapter);
        // Type 0 makes RequestAll send the empty string as the name parameter.
        fb = new SelectFlag(myurl,0,"");
        RequestAll(fb);
	}
	
	/**
	 * 筛选条件初始化
	 */
	private void initFliter(){
		fliterline.setVisibility(View.GONE);
	}
	/**
	 * 点击事件监听
	 */
	private void setListener(){
		business_content_left_button.setOnClickListener(new View.OnClickListener() {	//点击左上角按钮，返回
			@Override
			public void onClick(View arg0) {
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});
		business_content_insert_btn.setOnClickListener(new View.OnClickListener() {	//点击添加按钮
			@Override
			public void onClick(View arg0) {
				// Opens the add form with a CurrentBean of type 4. The list is reloaded when
				// onEventMainThread receives the success event.
				Intent it = new Intent(con, CustomerContactAddActivity_newBusiness.class); 
				CurrentBean b1 = new CurrentBean();
				b1.setType(4);
				Bundle b = new Bundle();
				b.putSerializable("b", b1);
				it.putExtras(b);
				startActivityForResult(it, 1);
			}
		});
		refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {	//下拉刷新，上拉加载监听
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				refresh();
			}
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				loadMore();
			}
		});
		if(bean == null||bean.equals("")){	//非关联客户打开
			business_titletv_lay.setOnClickListener(new View.OnClickListener() {	//点击Title，弹出选项框
				@Override
				public void onClick(View arg0) {
					// A title scope replaces any tab filter, so the three tab labels go back to
					// their defaults.
					showPop();
					select_tab1_tv.setText("更新时间");
			        select_tab2_tv.setText("筛选条件");
			        select_tab3_tv.setText("联系时间");
				}
			});
			business_search.setOnClickListener(new View.OnClickListener() {	//点击查询按钮，搜索
				@Override
				public void onClick(View arg0) {
					new BusinessS_Dialog().show(getChildFragmentManager(), "BusinessFragmentNew2");
				}
			});
			select_tab1_ll.setOnClickListener(new View.OnClickListener() {	//点击更新时间，弹出选项
				@Override
				public void onClick(View v) {
					// Each tab opens its own popup and resets the other two tabs' labels and
					// arrows, so only one tab looks active.
					showSelectPop(0,select_tab1_iv,select_tab1_tv);
					select_tab2_tv.setText("筛选条件");
					select_tab3_tv.setText("联系时间");
					popDissmissAnim(select_tab2_iv,select_tab2_tv);
					popDissmissAnim(select_tab3_iv,select_tab3_tv);
				}
			});
			select_tab2_ll.setOnClickListener(new View.OnClickListener() {	//点击筛选条件，弹出选项
				@Override
				public void onClick(View v) {
					showSelectPop(1,select_tab2_iv,select_tab2_tv);
					select_tab1_tv.setText("更新时间");
					select_tab3_tv.setText("联系时间");
					popDissmissAnim(select_tab1_iv,select_tab1_tv);
					popDissmissAnim(select_tab3_iv,select_tab3_tv);
				}
			});
			select_tab3_ll.setOnClickListener(new View.OnClickListener() {	//点击联系时间，弹出选项
				@Override
				public void onClick(View v) {
					showSelectPop(2,select_tab3_iv,select_tab3_tv);
					select_tab1_tv.setText("更新时间");
					select_tab2_tv.setText("筛选条件");
					popDissmissAnim(select_tab1_iv,select_tab1_tv);
					popDissmissAnim(select_tab2_iv,select_tab2_tv);
				}
			});
		}
	}
	/**
	 * 用于显示选项的pop
	 */
	private void showPop(){
		// Toggles the popup: if it is showing, it is dismissed; otherwise a new full-screen popup
		// is anchored below business_greeanview. The list below is filled on vs in both cases, but
		// only a shown popup displays it.
		View vs = inflater.inflate(R.layout.custom_pop1, null);
		if (business_title_pop != null && business_title_pop.isShowing()) {
			business_title_pop.dismiss();
			business_title_pop = null;
		} else {
			business_title_pop = null;
			business_title_pop = new PopupWindow(vs, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			business_title_pop.setAnimationStyle(R.style.animation);
			business_title_pop.setOutsideTouchable(true);
			business_title_pop.setFocusable(true);
			business_title_pop.setBackgroundDrawable(new BitmapDrawable());
			business_title_pop.showAsDropDown(business_greeanview, 0, 0);
		}
		ListView business_pop_listview = (ListView) vs.findViewById(R.id.custom_pop_listview);
		pop_list = new ArrayList<String>();
		pop_list.add("全部商机");
		pop_list.add("我负责的");
		pop_list.add("我创建的");
		pop_list.add("下属负责的");
		pop_list.add("下属创建的");
        KnowledgePopAdapter popAdapter = new KnowledgePopAdapter(pop_list, con);
        business_pop_listview.setAdapter(popAdapter);
        business_pop_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position selects the by= value: 0 none, 1 me, 2 create, 3 sub, 4 subcreate.
				// For example, tapping "我创建的" (position 2) posts m=business&a=index&by=create with
				// p=1.
				business_content_titletv.setText(pop_list.get(position));
				String url1="";
				if(position==0)url1="m=business&a=index";
				if(position==1)url1="m=business&a=index&by=me";
				if(position==2)url1="m=business&a=index&by=create";
				if(position==3)url1="m=business&a=index&by=sub";
				if(position==4)url1="m=business&a=index&by=subcreate";
				business_title_pop.dismiss();
				// Resetting page makes upData replace the list instead of appending to it.
				page = 1;
				fb = new SelectFlag(url1, 0, "");
		        RequestAll(fb);
			}
		});
	}
	/**
	 * 显示筛选条件
	 */
	private void showSelectPop(final int index,final ImageView iv,final TextView tv){
		business_content_titletv.setText("全部商机");
		popShowAnim(iv, tv);
        // Tabs 0 and 2 share a layout and differ only in the options added in the switch.
        if(index == 0||index == 2){	//by=add 最近创建    by=update 最近更新
            select_pop =  LayoutInflater.from(con).inflate(R.layout.custom_pop1, null);
    		buss_select_pop = new PopupWindow(select_pop, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    		buss_select_pop.setAnimationStyle(R.style.animation);
    		buss_select_pop.setOutsideTouchable(true);
    		buss_select_pop.setFocusable(true);
    		buss_select_pop.setBackgroundDrawable(new BitmapDrawable());
    		buss_select_pop.showAsDropDown(buss_view, 0, 0);
    		buss_pop_listview = (ListView) select_pop.findViewById(R.id.custom_pop_listview);
    		pop_list = new ArrayList<String>();
    		switch (index) {
			case 0:
				pop_list.add("最近创建");
				pop_list.add("最近更新");
				break;
			case 2:
				pop_list.add("今日需联系");
				pop_list.add("本周需联系");
				pop_list.add("本月需联系");
				pop_list.add("7日未联系");
				pop_list.add("15日未联系");
				pop_list.add("30日未联系");
				break;
			default:
				break;
			}
    		buss_pop_adapter = new SelectPopAdapter(con, pop_list);
    		buss_pop_listview.setAdapter(buss_pop_adapter);
    		buss_pop_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    			@Override
    			public void onItemClick(AdapterView<?> parent, View view,
    					int position, long id) {
    				buss_select_pop.dismiss();
    				popDissmissAnim(iv, tv);
    				if(index == 0){
    					select_tab1_tv.setText(pop_list.get(position));
    					popListSelectAnim(select_tab1_iv, select_tab1_tv);
    				}
    				if(index ==2){
    					select_tab3_tv.setText(pop_list.get(position));
    					popListSelectAnim(select_tab3_iv, select_tab3_tv);
    				}
    				// The chosen label is handed to SelectRequest1, which maps it back to a by=
    				// value.
    				selectContent = pop_list.get(position);
    				SelectRequest1();
    			}
    		});
        }
        if(index == 1){	//筛选条件
        	select_pop =  LayoutInflater.from(con).inflate(R.layout.customer_select_middle_pop, null);
        	buss_select_pop = new PopupWindow(select_pop, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        	buss_select_pop.setAnimationStyle(R.style.animation);
        	buss_select_pop.setOutsideTouchable(true);
        	buss_select_pop.setFocusable(true);
        	buss_select_pop.setBackgroundDrawable(new BitmapDrawable());
        	buss_select_pop.showAsDropDown(buss_view, 0, 0);
        	myselectListView = (ListView) select_pop.findViewById(R.id.listView);
        	subselectListView = (ListView) select_pop.findViewById(R.id.subListView);
		    // The adapter wraps fb_list directly, so it shows the fields from the latest reply.
		    field_adatpter = new FieldsListAdapter(con, fb_list);
		    myselectListView.setAdapter(field_adatpter);
		    myselectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int prposition, long id) {
					// Highlights the chosen field and builds a sub-list for it. The sub adapter
					// also gets searchlistener, so input inside it can start a search.
					field_adatpter.setSelectedPosition(prposition);
					field_adatpter.notifyDataSetInvalidated();
					field_sub_adapter = new FieldsListSubAdapter(con, fb_list.get(prposition),searchlistener);
					subselectListView.setAdapter(field_sub_adapter);
					subselectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							buss_select_pop.dismiss();
							popDissmissAnim(iv, tv);
							popListSelectAnim(select_tab2_iv, select_tab2_tv);
							// The chosen sub item's JSON is sent as an advanced search, and its
							// text becomes the tab label.
							JSONObject lo = field_sub_adapter.getSubSelectedPosition(position);
							select_tab2_tv.setText(field_sub_adapter.getItem(position).toString());
							SelectRequest2(lo);
						}
					});
				}
			});
		    // Selects the first field, so the sub-list is filled as soon as the popup opens.
		    myselectListView.performItemClick(null, 0, 0);
        }
        
        // buss_select_pop is the popup just created for any of the three tabs, so every dismissal,
        // including a tap outside, resets that tab's arrow.
        buss_select_pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				popDissmissAnim(iv, tv);
			}
		});
	}
	/**
	 * Called by the sub adapter with a search JSON; it runs the same advanced search as a sub-item
	 * tap and then closes the popup.
	 */
	private FieldsListSubAdapter.OnSearch searchlistener = new FieldsListSubAdapter.OnSearch() {
		 @Override
		 public void onSearchCallback(JSONObject searchJSON) {
			 SelectRequest2(searchJSON);
		     buss_select_pop.dismiss();
		 }
	};
	/**
	 * Maps an option label to its by= value. For example, "15日未联系" gives
	 * m=business&a=index&by=d15, which is requested from page 1.
	 */
	private void SelectRequest1(){
		String url="";
		if(selectContent.equals("最近创建"))
	    url="m=business&a=index&by=add";
		if(selectContent.equals("最近更新")) 
		url="m=business&a=index&by=update";
		if(selectContent.equals("今日需联系"))
		url="m=business&a=index&by=today";
		if(selectContent.equals("本周需联系"))
		url="m=business&a=index&by=week";
		if(selectContent.equals("本月需联系")) 
		url="m=business&a=index&by=month";
		if(selectContent.equals("7日未联系")) 
		url="m=business&a=index&by=d7";
		if(selectContent.equals("15日未联系")) 
		url="m=business&a=index&by=d15";
		if(selectContent.equals("30日未联系")) 
		url="m=business&a=index&by=d30";
		
        page = 1;
        fb = new SelectFlag(url);
        RequestAll(fb);
       
	}
	/**
	 * Type 1 makes RequestAll send the JSON text under searchfield.
	 */
	private void SelectRequest2(JSONObject json){
		page = 1;
		fb = new SelectFlag("m=business&a=index",1,json.toString());
        RequestAll(fb);
	}
	/**
	 * Repeats the current query from the first page.
	 */
	private void refresh(){	//刷新
	    page = 1;
	    RequestAll(fb);
    }
    private void loadMore(){	//加载更多
	    // total_page holds the page count from the last response and starts at 1, so a load-more
	    // before any reply ends at once. For example, at page 2 of 3 this requests page 3; at page
	    // 3 it shows the done toast.
	    if(page<total_page){
		    page++;
		    RequestAll(fb);
	    }else{
	    	Toast.makeText(con, "数据加载完毕", Toast.LENGTH_LONG).show();
	    	stopAction(PullToRefreshLayout.SUCCEED);
	    }
    }
	@Override
	public void RequestSuccess(Object t, int RequestCode) {
		 try {
			 if(mSaveDialog != null && mSaveDialog.isShowing()){
					mSaveDialog.dismiss();
				}
	        	Gson gson = new Gson();
	        	BusinessGsonBean result = gson.fromJson(t.toString(), BusinessGsonBean.class);
	            int status = result.getStatus();
	            if(1==status){
		            List<BusinessGsonBean.BusinessList> temp = result.getList();
		            // The reply's page field is stored as the page count that loadMore checks
		            // against.
		            total_page = result.getPage();
		            upData(temp);
		            //获取permission_list,并判断是否显示添加按钮
		            JSONObject obj = new JSONObject(t.toString());
		            ViewPermission permiss = gson.fromJson(obj.getString("permission_list"), ViewPermission.class);
		            initPermission(permiss);
		            //获取筛选条件
		            List<FieldsListS> fields_li = gson.fromJson(obj.getString("fields_list"), new TypeToken<List<FieldsListS>>(){}.getType());
		            // Filter fields from the latest response replace fb_list, which backs the
		            // middle filter popup.
		            fb_list.clear();
		            fb_list.addAll(fields_li);
	            }else{
	        		stopAction(PullToRefreshLayout.FAIL);
	        		Toast.makeText(getActivity(),result.getInfo()+"", Toast.LENGTH_LONG).show();
	        	}
	        } catch (Exception e) {
	        	e.printStackTrace();
	        	stopAction(PullToRefreshLayout.FAIL);
	        }
		
	}
	/**
	 * The add button is shown only when the permission's add value is exactly 1.
	 */
	private void initPermission(ViewPermission permiss){	//权限判断
		if(permiss.getAdd()==1){	//判断是否显示添加按钮
			insert.setVisibility(View.VISIBLE);
		}else{
			insert.setVisibility(View.GONE);
		}
	}
	/**
	 * An empty reply shows the empty view and hides the list whatever the page, and leaves
	 * business_list unchanged. A non-empty reply on page 1 replaces the list and on later pages
	 * appends to it, then the indicators end with SUCCEED.
	 */
	synchronized void upData(List<BusinessGsonBean.BusinessList> temp){
		if(temp.size()==0){
			nomessage_view.setVisibility(View.VISIBLE);
			business_ListView.setVisibility(View.GONE);
			stopAction(PullToRefreshLayout.SUCCEED);
		}else{
			nomessage_view.setVisibility(View.GONE);
			business_ListView.setVisibility(View.VISIBLE);
			if(page==1){
				business_list.clear();
			}
			business_list.addAll(temp);
			adapter.notifyDataSetChanged();
			stopAction(PullToRefreshLayout.SUCCEED);
		}
	}
	@Override
	public void RequestFailure(int errorNo, String strMsg, int RequestCode) {
		if(mSaveDialog != null && mSaveDialog.isShowing()){
			mSaveDialog.dismiss();
		}
		// A page raised by loadMore goes back, so the next pull asks for it again.
		if(page > 1) page--;
		stopAction(PullToRefreshLayout.FAIL);
	}
	/**
	 * Ends both the refresh and the load-more indicator, since callers do not track which one
	 * started the request.
	 */
	private void stopAction(int result){
		refreshLayout.refreshFinish(result);
		refreshLayout.loadmoreFinish(result);
	}
	@Override
	public boolean BackPressed() {
		// Returning false leaves back handling to the host.
		return false;
	}
	/**
	 * Reflection sets Fragment's private mChildFragmentManager to null after detach, so a later
	 * attach starts with a fresh child manager. Both reflection exceptions are caught here.
	 */
	@Override	//清除子FragmentManager的引用
	public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            new RuntimeException(e);
        } catch (IllegalAccessException e) {
            new RuntimeException(e);
        }
    }
	/**
	 * Always sends p. Type 0 adds name, type 1 adds searchfield, and any other type adds nothing.
	 * The request goes to Urls.getQian() plus the flag's URL, with the session id and request code
	 * 1. A null flag is only logged.
	 */
	private void RequestAll(SelectFlag flag){
		if(flag==null){
			Log.d("flag为空", "flag为空~~~~");
		}else{
			Map<String, String> params = new HashMap<String, String>();
			params.put("p", ""+page);		//page
			switch (flag.getType()) {
		    case 0:				//普通查询
				params.put("name", flag.getParam());	//name
				break;
			case 1:				//高级查询
				params.put("searchfield", flag.getParam());
				break;
			}
			HttpUtils.FH_POST(Urls.getQian()+flag.getUrl(), params, OtherStatic.getSession_id(), 1, this);
		}
	}
	/**
	 * EventBus delivers this on the main thread; only the add-success string triggers a reload of
	 * the current query.
	 */
	public void onEventMainThread(String event) { 
	    if(event.equals("CustomerContactAddActivity.success")){
	    	refresh();
    	}
	}
	/**
	 * Rotates the arrow with the show animation; setFillAfter keeps the final pose. It then sets
	 * the active arrow and the theme colors.
	 */
	private void popShowAnim(final ImageView v,TextView tv) {
        c_animation = AnimationUtils.loadAnimation(con,R.anim.approve_select_pop_show_anim);
        v.startAnimation(c_animation);
        c_animation.setFillAfter(true);
        v.setImageResource(R.drawable.down_back);
        OtherStatic.ChangeBottomIconColor(con, mCache, null, v, tv);	//修改主题颜色
	}
	/**
	 * Reverses the arrow and restores the inactive look: gray arrow and black text.
	 */
	private void popDissmissAnim(final ImageView v,TextView tv) {
        c_animation = AnimationUtils.loadAnimation(con,R.anim.approve_select_pop_dissmiss_anim);
        v.startAnimation(c_animation);
        c_animation.setFillAfter(true);
        v.setImageResource(R.drawable.down_gray_back);
        tv.setTextColor(tv.getResources().getColor(R.color.black));
	}
	/**
	 * Plays the dismiss rotation but keeps the active arrow and theme colors, so the tab still
	 * shows it holds a chosen filter.
	 */
	private void popListSelectAnim(final ImageView v,TextView tv) {
        c_animation = AnimationUtils.loadAnimation(con,R.anim.approve_select_pop_dissmiss_anim);
        v.startAnimation(c_animation);
        c_animation.setFillAfter(true);
        v.setImageResource(R.drawable.down_back);
        OtherStatic.ChangeBottomIconColor(con, mCache, null, v, tv);	//修改主题颜色
	}
}
