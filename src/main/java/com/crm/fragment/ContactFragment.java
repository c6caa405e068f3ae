/*
 * Shows the staff contacts list, sorted by the first pinyin letter of each name, with a side bar
 * for jumping by letter and a search dialog. A ContactLoadTask started from initViews fetches the
 * data on its own thread, and handler objects that receive this fragment update the views.
 * parseContacts turns a JSON reply into ContactItem entries, and sortContacts copies them and adds
 * sort letters. characterParser exists only after initViews, so sorting must come after view
 * setup.
 */
package com.crm.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.crm.adapter.DepartmentListAdapter;
import com.crm.entity.ContactDepartBean;
import com.crm.listview.XListView;
import com.crm.sortlistview.CharacterParser;
import com.crm.sortlistview.ContactItem;
import com.crm.sortlistview.ContactSortAdapter;
import com.crm.sortlistview.PinyinComparator;
import com.crm.sortlistview.SideBar;
import com.crm.util.AppUtils;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.kkrote.crm.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Back presses are not consumed here: BackPressed always returns false.
 */
public class ContactFragment extends BackHandledFragment {
	private View rootView;
	ListView contactListView;
	ListView departmentListView;
	LinearLayout leftButton;
	TextView titleView;
	LinearLayout dropdownLayout;
	LinearLayout searchLayout;
	PopupWindow popupWindow = null;
	/**
	 * json解析数据
	 */
	JSONObject contactJson;
	JSONObject searchJson;
	JSONObject departmentJson;
	private CharacterParser characterParser;
	PinyinComparator pinyinComparator;
	ContactSortAdapter contactAdapter;
	private SideBar sideBar;
	private TextView letterDialog;
	ArrayList<ContactDepartBean> departments;
	View greenView;
	View bottomView;
	/**
	 * 刷新模式
	 */

	int loadMode = 2;
	/**
	 * dialog
	 */
	Dialog searchDialog;
	private View searchDialogView;
	EditText searchEdit;
	Button searchButton;
	LinearLayout searchDialogContent;
	XListView searchListView;
	String searchKeyword;
	String searchQuery;
	List<ContactItem> filteredContacts;
	ContactSortAdapter filteredAdapter;
	List<ContactItem> sourceList;
	View contentView;
	String lastKeyword;
	int selectedSection = -1;

	/**
	 * Static, so the value is shared by every ContactFragment instance and outlives any single
	 * one; -1 is its starting value.
	 */
	public static int selectedPosition = -1;

	DepartmentListAdapter departmentAdapter;
	/**
	 * 目标列表位置
	 */
	private int pendingSection = -1;
	/**
	 * 当前listview一个窗口可以显示的item个数中的第一项
	 */

	private int firstVisibleIndex = -1;

	/**
	 * All three flags start enabled.
	 */
	boolean refreshEnabled = true;
	boolean loadMoreEnabled = true;
	boolean searchEnabled = true;
	/**
	 * 异步加载Handler,更新界面
	 */
	Handler contactHandler = new ContactLoadHandler(this);
	/**
	 * Both handlers are created during field initialisation and so bind to the looper of the
	 * thread that constructs the fragment.
	 */
	Handler searchHandler = new ContactDataHandler(this);

	Context context;
	/**
	 * 滑动菜单
	 */
	SlidingMenu slidingMenu;
	/**
	 * 屏幕宽度
	 */
	int screenWidth;
	LayoutInflater inflater;
	protected int pageIndex;
	protected int pageCount;
	/**
	 * 对话框
	 */
	Dialog loadingDialog;
	String savedTitle;

	/**
	 * width is stored as screenWidth; because context is set here, onAttach leaves these values
	 * alone.
	 */
	public ContactFragment(Context context, SlidingMenu slidingMenu, int width) {
		this.context = context;
		this.slidingMenu = slidingMenu;
		this.screenWidth = width;
		inflater = LayoutInflater.from(context);
		loadingDialog = AppUtils.createProgressDialog(context, "查询数据，请稍等。。。。");
	}

	/** The form the framework re-creates the fragment with: the rest is set up in onAttach. */
	public ContactFragment() {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Only a fragment made through the no-argument constructor arrives here without a context;
		// it takes the screen width from the display metrics.
		if (this.context == null) {
			this.context = context;
			this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
			inflater = LayoutInflater.from(context);
			loadingDialog = AppUtils.createProgressDialog(context, "查询数据，请稍等。。。。");
		}
	}

	/**
	 * Copies each entry and adds a sort letter from the first pinyin character. characterParser is
	 * only set in initViews, so call this after it. For example, pinyin "li" gives "L", while
	 * pinyin starting with anything other than A–Z, or empty pinyin, goes under "#".
	 */
	List<ContactItem> sortContacts(List<ContactItem> list) {
		List<ContactItem> contacts = new ArrayList<ContactItem>();
		for (int i = 0; i < list.size(); i++) {
			ContactItem contact = new ContactItem();
			contact.setName(list.get(i).getName());
			contact.setDepartmentId(list.get(i).getDepartmentId());
			contact.setDepartmentName(list.get(i).getDepartmentName());
			contact.setImageUrl(list.get(i).getImageUrl());
			contact.setTelephone(list.get(i).getTelephone());
			contact.setRoleId(list.get(i).getRoleId());
			contact.setRoleName(list.get(i).getRoleName());
			// 汉字转换成拼音
			String pinyin = characterParser.toPinyin(list.get(i).getName());
			// An empty pinyin string gives an empty sort string, which fails the A–Z match and is
			// filed under "#".
			String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "";

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				contact.setSortLetters(sortString.toUpperCase());
			} else {
				contact.setSortLetters("#");
			}

			contacts.add(contact);
		}
		return contacts;
	}

	/**
	 * Accepts only a reply whose status is 2 and whose info is "success". Any other reply returns
	 * an empty list.
	 */
	List<ContactItem> parseContacts(JSONObject json) {
		List<ContactItem> contacts = new ArrayList<ContactItem>();
		try {
			int status = json.getInt("status");
			String info = json.getString("info");
			if (2 == status && "success".equals(info)) {
				JSONArray array = json.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.optJSONObject(i);
					ContactItem contact = new ContactItem();
					// Each of the seven fields is read with getString, so a missing key throws
					// JSONException.
					String name = object.getString("user_name");
					String department_name = object
							.getString("department_name");
					String role_name = object.getString("role_name");
					String role_id = object.getString("role_id");
					String department_id = object.getString("department_id");
					String picUrl = object.getString("img");
					String phone = object.getString("telephone");
					contact.setName(name);
					contact.setDepartmentName(department_name);
					contact.setRoleName(role_name);
					contact.setRoleId(role_id);
					contact.setDepartmentId(department_id);
					contact.setTelephone(phone);
					contact.setImageUrl(picUrl);
					contacts.add(contact);

				}
				return contacts;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contacts;
	}

	private void initViews(View contentView2) {
		contactListView = (ListView) contentView2
				.findViewById(R.id.country_lvcountry);
		leftButton = (LinearLayout) contentView2
				.findViewById(R.id.contact_content_left_button);
		titleView = (TextView) contentView2
				.findViewById(R.id.contact_content_titletv);
		greenView = contentView2.findViewById(R.id.contact_greeaview);
		dropdownLayout = (LinearLayout) contentView2
				.findViewById(R.id.contact_xiala_lay);
		searchLayout = (LinearLayout) contentView2
				.findViewById(R.id.contact_search_lay);
		// Set before the load thread starts, because sortContacts relies on characterParser.
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) contentView2.findViewById(R.id.sidrbar);
		letterDialog = (TextView) contentView2.findViewById(R.id.dialog);
		sideBar.setTextView(letterDialog);
		sideBar.setOnTouchingLetterChangedListener(new ContactSideBarListener(
				this));
		// 搜索按钮
		searchLayout
				.setOnClickListener(new ContactSearchLayoutListener(this));

		// 加载通信录数据
		new Thread(new ContactLoadTask(this, "")).start();

		// The loading dialog is shown just after the load thread starts.
		loadingDialog.show();
	}

	/**
	 * 搜索界面dialog
	 */
	private void initSearchDialog() {
		searchDialogView = inflater.inflate(R.layout.popwindow, null);
		searchDialog = new Dialog(context, R.style.my_dialog);
		searchDialog.setContentView(searchDialogView);
		searchDialogContent = (LinearLayout) searchDialogView
				.findViewById(R.id.layout_myview);
		searchEdit = (EditText) searchDialogView
				.findViewById(R.id.search_pop_edit);
		searchButton = (Button) searchDialogView
				.findViewById(R.id.search_pop_bt);
		searchListView = (XListView) searchDialogView.findViewById(R.id.lvNews);
		// Search results come in one batch: both pull-to-refresh and load-more are off.
		searchListView.setPullRefreshEnable(false);
		searchListView.setPullLoadEnable(false);

		searchDialog.setOnKeyListener(new ContactDialogKeyListener(this));
		// Brings back the search bar that showSearchDialog hid, whichever way the dialog is
		// closed.
		searchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				searchLayout.setVisibility(View.VISIBLE);
			}
		});
		bindSearchListeners();
	}

	private void bindSearchListeners() {
		searchEdit.addTextChangedListener(new ContactSearchTextWatcher(this));
		searchButton.setOnClickListener(new ContactSearchButtonListener(this));
	}

	/**
	 * 显示搜索界面dialog
	 */
	protected void showSearchDialog() {
		// Each call rebuilds the dialog and its listeners and records the current title in
		// savedTitle.
		initSearchDialog();
		savedTitle = titleView.getText().toString();
		searchLayout.setVisibility(View.GONE);
		searchDialog.show();
		searchDialog.setContentView(searchDialogView);
	}

	@Override
	public boolean BackPressed() {
		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Views are built from rootView, which onCreateView has already inflated.
		initViews(rootView);
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Lifts thread-policy checks so main-thread network and disk work is allowed. Leaked
		// SQLite or closeable objects are still logged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		StrictMode
				.setVmPolicy(new StrictMode.VmPolicy.Builder()
						.detectLeakedSqlLiteObjects()
						.detectLeakedClosableObjects().penaltyLog()
						.build());
		// Not attached to container here; the framework adds the returned view itself.
		rootView = inflater.inflate(R.layout.contact, container, false);
		return rootView;
	}

}
