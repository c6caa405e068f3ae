/*
 * Lets the user fill in a task form, either blank or prefilled from a task passed in the launching
 * intent, and posts it to the server as an add or an edit. addFieldsData builds eight rows in a
 * fixed order, which the list adapter shows. Tapping a row records it in itemEnity and index, then
 * opens a chooser activity, a popup or a date dialog. Each chooser writes its choice back into
 * that row and refreshes the adapter. Picked ids and timestamps are kept in separate fields, and
 * submitDataToServer merges them with the row values into one JSON string.
 */
package com.crm.versionupdateactivitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crm.adapter.KnowledgePopAdapter;
import com.crm.adapter.TaskAddAdapter;
import com.crm.entity.ContactUserBean;
import com.crm.entity.TaskAddEnity;
import com.crm.entity.TaskChoseAboutEntiy;
import com.crm.eventbus.UpdateDataEvent;
import com.crm.util.ACache;
import com.crm.util.HttpUtils;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.crm.util.TimeUtils;
import com.crm.util.Urls;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.kkrote.crm.R;
import com.ypy.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增任务
 */
public class TaskAddActivity extends FragmentActivity implements HttpUtils.RequestCallback
{
	//顶部
	@Bind(R.id.task_add_back_iv)
	ImageView taskAddBackIv;
	@Bind(R.id.task_add_back_ll)
	LinearLayout taskAddBackLl;
	@Bind(R.id.task_add_title_tv)
	TextView taskAddTitleTv;
	@Bind(R.id.task_add_sure_tv)
	TextView taskAddSureTv;
	@Bind(R.id.task_add_ll)
	LinearLayout taskAddAddLl;
	@Bind(R.id.task_add_head_ll)
	LinearLayout taskAddHeadLl;
	@Bind(R.id.task_add_listview)
	ListView taskAddListview;
	private Context context;
	private ACache mCache;
	private Dialog mSaveDialog ;
	private List<TaskAddEnity> enityList = new ArrayList<TaskAddEnity>();
	private TaskAddAdapter addAdapter;
	/**
	 * The row last tapped. Pickers and onActivityResult write into this object, so a row tap must
	 * set it before any result arrives.
	 */
	TaskAddEnity itemEnity;
	//记录点击的是哪一项
	private int index = 0;
	String owner = "";
	//负责人id
	String owner_id = "";
	//选择相关的实体对象
	TaskChoseAboutEntiy  entty = null;
	//pop2的取值
	private ListView pop2_listview;
	private List<String> pop2_list = new ArrayList<>();
	private PopupWindow pop2;
	private KnowledgePopAdapter popapter;
	private List<ContactUserBean> traveler_list = new ArrayList<>();
	/**
	 * Comma-joined role ids and names picked for the about_roles row under request code 3. They
	 * stay null until such a pick, and submitDataToServer then falls back to about_roles_id.
	 */
	private StringBuffer  ro_sub_id = null;
	private StringBuffer  ro_sub = null;
	private String description;
	private String priority;
	private String status;
	private String due_date = "";
	private String module;
	private String module_id;
	/**
	 * Module type code read from module_info in edit mode. It stays 0 for a new task.
	 */
	private int moduletype;
	/**
	 * Comma-joined picks for the owner row under request code 2. Null means no pick, so the
	 * owner_roles_id loaded in edit mode is sent instead.
	 */
	private StringBuffer  role_id = null;
	private StringBuffer  role_name = null;
	/**
	 * Both ids are read from task_info only in edit mode and remain null for a new task.
	 */
	private  String owner_roles_id;
	private  String about_roles_id;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_add);
		MyApplication.initWindow(this);
		// Views must be bound before init and itemClickListener, because both dereference the
		// bound fields.
		ButterKnife.bind(this);
		context = this;
		mCache = ACache.get(context);
		// Created once here and shown by submitDataToServer; both server callbacks dismiss it.
		mSaveDialog = OtherStatic.createLoadingDialogBlack(context, "正在提交中...");
		init();
		itemClickListener();
	}

	private void init()
	{
		taskAddListview.setDivider(null);
		taskAddListview.setDividerHeight(0);
		//改变头部的颜色
		OtherStatic.ChangeHeadColor1(context, mCache, taskAddHeadLl, taskAddBackIv, taskAddTitleTv,taskAddSureTv);
		// enityList is filled before it is passed to the adapter. Afterwards rows are changed in
		// place and notifyDataSetChanged is called.
		addFieldsData();
		addAdapter = new TaskAddAdapter(context,enityList);
		taskAddListview.setAdapter(addAdapter);
	}

	/**
	 * Builds the eight rows, each holding a field key, a label and a value, in the order the list
	 * shows them and submitDataToServer walks them.
	 */
	private void addFieldsData()
	{
		TaskAddEnity enity1 = new TaskAddEnity("subject","主题","");
		TaskAddEnity enity2 = new TaskAddEnity("description","描述","");
		TaskAddEnity enity3 = new TaskAddEnity("owner_role_id_str","负责人","");
		TaskAddEnity enity4 = new TaskAddEnity("about_roles","任务相关人","");
		TaskAddEnity enity5 = new TaskAddEnity("module","选择相关","");
		TaskAddEnity enity6 = new TaskAddEnity("due_date","截止时间","");
		TaskAddEnity enity7 = new TaskAddEnity("status","状态","");
		TaskAddEnity enity8 = new TaskAddEnity("priority","优先级","");
		// The launching intent must carry task_flag, since equals is called on it directly. Any
		// value other than task_alter leaves every row empty.
		task_flag = getIntent().getStringExtra("task_flag");
		if(task_flag.equals("task_alter")){
			try {
				taskAddTitleTv.setText("编辑任务");
				//任务的id
				 task_id = getIntent().getStringExtra("task_id");
				 String tasks = getIntent().getStringExtra("task_info");
				 // task_info is a JSON object string. A missing key throws JSONException before
				 // any row is filled, so no row gets a value, though fields read before that key
				 // keep what was read.
				 JSONObject task = new JSONObject(tasks);
				 String subject = task.getString("subject");
				 description = task.getString("description");
				 String owner_roles = task.getString("owner_role_name");
				 owner_roles_id = task.getString("owner_role_id");
				 priority = task.getString("priority");
				 status = task.getString("status");
				 due_date = task.getString("due_date");
				 String about_roles = task.getString("about_roles_name");
				 about_roles_id = task.getString("about_roles");
				// module_info supplies the linked item's name, id and numeric type. On submit the
				// type is mapped back to a module name.
				JSONObject moduleobject = task.getJSONObject("module_info");
				 module = moduleobject.getString("name");
				 module_id = moduleobject.getString("id");
				 moduletype = moduleobject.getInt("type");
				
				
				enity1.setTaskFieldValue(subject);
				
				enity2.setTaskFieldValue(description);
				enity3.setTaskFieldValue(owner_roles);
				enity4.setTaskFieldValue(about_roles);
				enity5.setTaskFieldValue(module);
				// The displayed date goes through TimeUtils.getTimeMillis with DATE_FORMAT_DATE,
				// while the raw due_date string is what gets submitted.
				enity6.setTaskFieldValue(TimeUtils.getTimeMillis(due_date, TimeUtils.DATE_FORMAT_DATE));
				enity7.setTaskFieldValue(status);
				enity8.setTaskFieldValue(priority);
				Log.d("subject", enity1.getTaskFieldValue());
				Log.d("description", enity1.getTaskFieldValue());
				Log.d("priority", enity1.getTaskFieldValue());
				
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		// Rows are added after the edit branch, so positions 0 to 7 always follow the order above,
		// and the tap handler's index relies on this.
		enityList.add(enity1);
		enityList.add(enity2);
		enityList.add(enity3);
		enityList.add(enity4);
		enityList.add(enity5);
		enityList.add(enity6);
		enityList.add(enity7);
		enityList.add(enity8);
	}

	/**
	 * task_flag chooses add or edit on submit. task_id is read only in edit mode and sent as the
	 * id parameter.
	 */
	private String task_flag;
	private String task_id;
	private void itemClickListener()
	{
		//添加
		taskAddAddLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				submitData();
			}
		});
		//返回
		taskAddBackLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		//点击事件
		taskAddListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The row and its position are stored before any picker opens, because every
				// picker callback writes back through itemEnity and index.
				itemEnity = enityList.get(i);
				index = i;
				if (itemEnity.getTaskField().equals("owner_role_id_str")) {
					Intent intent = new Intent(TaskAddActivity.this,BusinessTravelChoseTravelerActivity.class);
					// The owner row and the related-people row open the same chooser, and request
					// codes 2 and 3 let onActivityResult tell the results apart. Subject and
					// description have no branch here.
					startActivityForResult(intent, 2);
				}
				if (itemEnity.getTaskField().equals("about_roles")) {
					Intent intent = new Intent(TaskAddActivity.this,BusinessTravelChoseTravelerActivity.class);
					startActivityForResult(intent, 3);
				}
				//选择相关
				if (itemEnity.getTaskField().equals("module")) {
					ShowPopSelect();
				}
				//截至时间
				if (itemEnity.getTaskField().equals("due_date")) {
					showDatePick();
				}
				//状态
				if (itemEnity.getTaskField().equals("status")) {
					// Status uses kind 1 and priority kind 0, and the tapped index is passed as
					// the target row.
					showPop2(1,index);
				}
				//优先级
				if (itemEnity.getTaskField().equals("priority")) {
					showPop2(0,index);
				}
			}
		});
	}

	/**
	 * When kind is 1 the list holds status choices, otherwise priority choices. row is the row that
	 * gets the picked text.
	 */
	private void showPop2(final int kind, final int row) {
		View view=LayoutInflater.from(context).inflate(R.layout.bottom_pop_window, null);
		// A new full-screen popup is built on each call and replaces the previous pop2 reference.
		pop2=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		pop2.setOutsideTouchable(true);
		pop2.setFocusable(true);
		// A background drawable is set together with outside-touchable and focusable, the usual
		// combination that lets outside touches dismiss a PopupWindow.
		pop2.setBackgroundDrawable(new BitmapDrawable()); 
		// pop2_list is shared by the adapter and the click handler, so it is cleared and refilled
		// on each call. Kind 1 gets four choices; any other kind gets three.
		pop2_list.clear();
		if(kind==1){
			pop2_list.add("未启动");
			pop2_list.add("推迟");
			pop2_list.add("进行中");
			pop2_list.add("完成");
		}else{
			pop2_list.add("高");
			pop2_list.add("普通");
			pop2_list.add("低");
		}
		pop2_listview = (ListView) view.findViewById(R.id.bottom_pop_listview);
		LinearLayout bottom_pop_ll = (LinearLayout) view.findViewById(R.id.bottom_pop_ll);
		popapter = new KnowledgePopAdapter(pop2_list, context);
		pop2_listview.setAdapter(popapter);
		pop2.showAsDropDown(taskAddHeadLl, 0, 0);
		// Slides the list from one full list height below its place up to its resting position
		// over 500 ms.
		TranslateAnimation t= new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		t.setDuration(500);
		pop2_listview.setAnimation(t);
		t.start();
		//点击空白
		bottom_pop_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pop2.dismiss(); 
			}
		});

		pop2_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The choice is written into itemEnity, which is the row at position row because
				// the tap set both together.
				String  choice= pop2_list.get(i);
				itemEnity.setTaskFieldValue(choice);
				Log.d("sss", choice);
				Log.d("index",""+ row);
				enityList.set(row,itemEnity);
				pop2.dismiss();
				addAdapter.notifyDataSetChanged();
			}
		});
	}

	LinearLayout taskAboutContact,taskAboutCustomer  ,taskAboutBusiness  ,taskAboutProduct;
	private PopupWindow pop;
	private void ShowPopSelect()
	{
		View v = LayoutInflater.from(context).inflate(R.layout.task_chose_about, null);
		taskAboutContact = (LinearLayout) v.findViewById(R.id.task_about_contacts);
		taskAboutCustomer= (LinearLayout) v.findViewById(R.id.task_about_customer);
		taskAboutBusiness = (LinearLayout) v.findViewById(R.id.task_about_business);
		taskAboutProduct = (LinearLayout) v.findViewById(R.id.task_about_product);
		LinearLayout backdrop = (LinearLayout) v.findViewById(R.id.lalal);
		pop = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Unlike pop2, this popup is not focusable, so the back key reaches onBackPressed, which
		// closes it.
		pop.setFocusable(false);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pop.showAtLocation(taskAddHeadLl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//设置layout在PopupWindow中显示的位置

	   backdrop.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			pop.dismiss();

		}
	});
		// All four options get their listener from onClickEvent, which tells them apart by view
		// id.
		onClickEvent(taskAboutContact);
		onClickEvent(taskAboutCustomer);
		onClickEvent(taskAboutBusiness);
		onClickEvent(taskAboutProduct);
	}

	private void onClickEvent(View view)
	{
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(TaskAddActivity.this,TaskChoseAboutActivity.class);
				// The taskadd extra tells TaskChoseAboutActivity which kind of item to list. Any
				// unmatched id falls through to aboutproduct.
				if(view.getId() == R.id.task_about_contacts){
					intent.putExtra("taskadd","aboutcontact");
				}else if (view.getId() == R.id.task_about_customer){
					intent.putExtra("taskadd","aboutcustomer");
				}else  if (view.getId() == R.id.task_about_business){
					intent.putExtra("taskadd","aboutbusiness");
				}else {
					intent.putExtra("taskadd","aboutproduct");
				}
				// Request code 123 routes the picked item back into the module row. The popup is
				// dismissed right after the activity is started.
				startActivityForResult(intent, 123);
				pop.dismiss();
			}
		});

	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results change anything. A cancelled pick leaves the row and the stored ids as
		// they were.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				Log.d("owner人",owner);
				Log.d("owner_id人",owner_id);
				owner = data.getStringExtra("ownername");
				owner_id = data.getStringExtra("ownerid");
				itemEnity.setTaskFieldValue(owner);
				enityList.set(index,itemEnity);
			}
			if (requestCode == 2) {
				traveler_list = new ArrayList<>();
				// Picks are read from OtherStatic.getChoose_lt rather than from the result intent.
				// They are joined with commas and no trailing comma: role ids 7 and 9 with names A
				// and B give 7,9 and A,B. An empty pick leaves both buffers empty but no longer
				// null.
				traveler_list = OtherStatic.getChoose_lt();
				role_id = new StringBuffer();
				role_name = new StringBuffer();
				for(int i=0;i<traveler_list.size();i++){
					if(i==traveler_list.size()-1){
						role_id.append(traveler_list.get(i).getRole_id());
						role_name.append(traveler_list.get(i).getUser_name());
					}else{
						role_id.append(traveler_list.get(i).getRole_id()+",");
						role_name.append(traveler_list.get(i).getUser_name()+",");
					}
				}
				Log.d("任务相关人",role_name.toString());
				Log.d("任务相关人id",role_id.toString());
				itemEnity.setTaskFieldValue(role_name.toString());
				enityList.set(index,itemEnity);
			}
			if (requestCode == 3) {
				traveler_list = new ArrayList<>();
				// Same joining as code 2, but stored in ro_sub_id and ro_sub for the about_roles
				// row.
				traveler_list = OtherStatic.getChoose_lt();
				ro_sub_id = new StringBuffer();
				ro_sub = new StringBuffer();
				for(int i=0;i<traveler_list.size();i++){
					if(i==traveler_list.size()-1){
						ro_sub_id.append(traveler_list.get(i).getRole_id());
						ro_sub.append(traveler_list.get(i).getUser_name());
					}else{
						ro_sub_id.append(traveler_list.get(i).getRole_id()+",");
						ro_sub.append(traveler_list.get(i).getUser_name()+",");
					}
				}
				Log.d("任务相关人",ro_sub.toString());
				Log.d("任务相关人id",ro_sub_id.toString());
				itemEnity.setTaskFieldValue(ro_sub.toString());
				enityList.set(index,itemEnity);
			}
			if (requestCode ==123) {
				// The picked item arrives as the Serializable extra about. Its title is shown, and
				// the whole object is kept so its type and id can be sent at submit time.
				entty = (TaskChoseAboutEntiy) data.getExtras().getSerializable("about");
				itemEnity.setTaskFieldValue(entty.getTitle());
				enityList.set(index,itemEnity);
			}
			// Runs for any OK result and refreshes the list after whichever branch changed a row.
			addAdapter.notifyDataSetChanged();
		}
	}
   /**
    * Picked due date in epoch seconds. 0 means nothing was picked in this session.
    */
   private long time;
	protected void showDatePick()
	{
		new SlideDateTimePicker.Builder(getSupportFragmentManager())
				.setListener(new SlideDateTimeListener() {
					@Override
					public void onDateTimeSet(Date date) {
						// Stored in seconds, so a Date at 1,000,000 ms gives 1000. Only the
						// yyyy-MM-dd text is shown in the row.
						time = date.getTime()/1000;
						Log.d("time",""+time);
						String startTime = (new SimpleDateFormat("yyyy-MM-dd")).format(date);
						itemEnity.setTaskFieldValue(startTime);
						enityList.set(index,itemEnity);
						addAdapter.notifyDataSetChanged();
					}
				})
				.setInitialDate(new Date())
				.build()
				.show();
	}

	private void submitData()
	{
		// Checks rows in list order and stops at the first empty required value, so a missing
		// subject is reported before a missing owner.
		for (TaskAddEnity value : enityList) {
			//主题
			if (value.getTaskField().equals("subject")) {
				if (value.getTaskFieldValue() == null || value.getTaskFieldValue().equals("")) {
					Toast.makeText(context,"请填写主题",Toast.LENGTH_SHORT).show();
					return;
				}
			}
			//负责人不能为空
			if (value.getTaskField().equals("owner_role_id_str")) {
				if (value.getTaskFieldValue() == null || value.getTaskFieldValue().equals("")) {
					Toast.makeText(context,"请选择负责人",Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}
		submitDataToServer();
	}

	/**
	 * 数据提交到服务器
	 */
	private void submitDataToServer()
	{
		// Every row becomes one key of a single JSON object, which is sent as the params form
		// value. Rows backed by pickers send the stored ids or timestamp instead of their
		// displayed text.
		Map<String, String> params = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		try {
			for (TaskAddEnity value : enityList) {
				if(value.getTaskField().equals("owner_role_id_str")){
					// Picked owner ids are wrapped in leading and trailing commas, so 7,9 becomes
					// ,7,9,. Without a pick, the owner_roles_id from task_info is used.
					if(role_id == null){
						json.put(value.getTaskField(),owner_roles_id);
					}else{
						json.put(value.getTaskField(),","+role_id.toString()+",");
					}
				}else if (value.getTaskField().equals("due_date")){
					Log.d("时间戳字符串",""+time);
					// With no pick, the loaded due_date text is sent ("" for a new task).
					if (time == 0) {
						json.put(value.getTaskField(),""+due_date);
					}else {
						json.put(value.getTaskField(),""+time);
					}
				}else if (value.getTaskField().equals("about_roles")){
					if(ro_sub_id==null){
						json.put(value.getTaskField(),about_roles_id);
					}else{
						json.put(value.getTaskField(),","+ro_sub_id.toString()+",");
					}
				}
				else if (value.getTaskField().equals("module")){
					// Without a picked item, the edit-mode values are reused: moduletype becomes
					// the module name and module_id is sent as read. For a new task moduletype is
					// 0, so the last branch is taken.
					if(entty ==null|| entty.equals("")){
					if(moduletype==3){//customer
						json.put("module","customer");
					}else if(moduletype==4){//business
						json.put("module","business");
					}else if(moduletype==5){//contacts
						json.put("module","contacts");
					}else{//product
						json.put("module","product");
					}
					
					json.put("module_id",module_id);
					}else{
					// A picked item overrides both values with its getWhich and getId results.
					json.put("module",entty.getWhich());
					json.put("module_id",entty.getId());
					}
					
				}else {
					// The remaining rows (subject, description, status and priority) send their
					// displayed text unchanged.
					json.put(value.getTaskField(),value.getTaskFieldValue());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mSaveDialog.show();
		params.put("params", json.toString());
		// Only task_add posts to the add action. Every other flag posts an edit of the task whose
		// id came from the intent.
		if (task_flag.equals("task_add")) {
			HttpUtils.FH_POST(Urls.getQian() + "m=task&a=add", params, OtherStatic.getSession_id(), 1, this );
		}else {
			params.put("id",task_id);
			HttpUtils.FH_POST(Urls.getQian() + "m=task&a=edit", params, OtherStatic.getSession_id(), 1, this );
		}

		}
	@Override
	public void RequestSuccess(Object t, int RequestCode)
	{
		try {
			mSaveDialog.dismiss();
			// The reply must be JSON with an integer status and an info message. Status 1 shows
			// info, posts updatedata and task_detail_finish events on the default EventBus, and
			// finishes. Any other status shows info and keeps the form open. A reply that is not
			// such JSON is only logged, with the dialog already dismissed.
			JSONObject obj = new JSONObject(t.toString());
			int status = obj.getInt("status");
			if (status == 1) {
				Toast.makeText(context, obj.getString("info"), Toast.LENGTH_LONG).show();
				EventBus.getDefault().post(new UpdateDataEvent("updatedata"));
				EventBus.getDefault().post(new UpdateDataEvent("task_detail_finish"));
				finish();
			}else {
				Toast.makeText(context, obj.getString("info"), Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}



	}

	@Override
	public void RequestFailure(int errorNo, String strMsg, int RequestCode)
	{
		// Dismisses the dialog and shows a generic failure toast, leaving the form values in
		// place.
		mSaveDialog.dismiss();
		Toast.makeText(context,"网络访问失败",Toast.LENGTH_LONG).show();
	}
	@Override
	public void onBackPressed() {
		// Back first closes the related-item popup if it is showing. Otherwise it leaves the
		// screen as usual.
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
		}else {
			super.onBackPressed();
		}
	}
}
