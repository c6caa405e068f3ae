/*
 * Builds the app's side menu as a ListView and reports a tapped entry to the host activity.
 * initMenuItems fills three parallel lists (titles, icons, badge strings) from the stored
 * authority and the per-module counts. setupViews then turns those lists into MenuBean rows for
 * MenuAdapter, checks the entry of the opening page, starts MenuService and registers a receiver
 * for the "android.intent.action.menu" broadcast. onAttach must run first, since it supplies the
 * context used for the service and the receiver, and the listener that onItemClick calls;
 * onDestroyView undoes the registration.
 */
package com.crm.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.crm.adapter.MenuAdapter;
import com.crm.entity.MenuBean;
import com.crm.entity.MenuCountBean;
import com.crm.util.AppUtils;
import com.crm.util.MenuService;
import com.kkrote.crm.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class MenuFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Static, so it always holds the receiver from the most recent setupViews call; each call
	 * replaces it with a newly registered instance, and its view's destruction or MenuService's
	 * stop clears it.
	 */
	public static MenuReceiver menuReceiver;
	MenuReceiver receiver;// 本页面注册的广播接收器
	ListView leftMenuList;// 左侧菜单项
	ArrayList<MenuBean> menuItems;// 菜单属性集合
	Handler handler = new MenuHandler(this);
	/**
	 * The entry of the page on screen: at first the page the host opens on, then the last clicked;
	 * -1 while that page has no entry, and the first entry is checked instead.
	 */
	int selectedIndex = -1;
	List<String> titles;// 菜单标题集合
	/**
	 * Badge strings, index-aligned with titles and icons; a row whose string is "0" gets a
	 * MenuBean without the badge flag.
	 */
	List<String> badgeCounts;
	List<Integer> icons;// 菜单图标集合
	Context context;
	private MenuAdapter menuAdapter;
	MenuSelectListener selectListener;
	MenuCountBean menuCount;
	String userName;// 用户姓名
	JSONObject jsonData;
	String userId;// 用户Id
	Bitmap avatar;// 用户头像

	/**
	 * Public no-argument form the framework uses to re-create the fragment; userName, userId and
	 * avatar then stay null and reach MenuAdapter as null.
	 */
	public MenuFragment() {

	}

	/**
	 * The name, id and avatar given here are handed to MenuAdapter on creation and again on each
	 * click.
	 */
	public MenuFragment(String userName, String userId, Bitmap avatar) {
		this.userName = userName;
		this.userId = userId;
		this.avatar = avatar;
	}

	/**
	 * 根据用户权限设置菜单列表
	 */
	final void initMenuItems() {
		// Each add below pairs one title with one icon and one badge, so the three lists keep
		// equal length; setupViews reads them by the same index.
		String authority = AppUtils.getAuthority();
		if (authority == null) {
			initDefaultMenu();
		} else {
			titles.add("个人中心");
			titles.add("最新动态");
			icons.add(R.drawable.face);
			icons.add(R.drawable.menu_dongtai);
			badgeCounts.add("0");
			badgeCounts.add("0");
			// contains matches substrings of the authority string. With none of "customer",
			// "business" or "knowledge" present the menu has 8 entries; with all three it has 12,
			// in the same order as initDefaultMenu.
			if (authority.contains("customer")) {
				titles.add("客户");
				titles.add("客户池");
				icons.add(R.drawable.menu_custom);
				icons.add(R.drawable.menu_custom_pool);
				badgeCounts.add(menuCount.getCustomer());
				badgeCounts.add(menuCount.getCustomer_resource());
			}
			if (authority.contains("business")) {
				titles.add("商机");
				icons.add(R.drawable.menu_business);
				badgeCounts.add(menuCount.getBusiness());
			}
			titles.add("站内信");
			titles.add("通讯录");
			titles.add("公告");
			titles.add("日志");
			titles.add("快速签到");
			icons.add(R.drawable.menu_mail);
			icons.add(R.drawable.menu_contact);
			icons.add(R.drawable.menu_notice);
			icons.add(R.drawable.menu_diary);
			icons.add(R.drawable.sign_quick);
			badgeCounts.add(menuCount.getMessage());
			badgeCounts.add("0");
			badgeCounts.add(menuCount.getAnnouncement());
			badgeCounts.add("0");
			badgeCounts.add("0");
			if (authority.contains("knowledge")) {
				titles.add("知识");
				icons.add(R.drawable.menu_knowledge);
				badgeCounts.add("0");
			}
			titles.add("设置");
			icons.add(R.drawable.menu_setting);
			badgeCounts.add("0");

		}

	}

	/**
	 * Same twelve entries as a full authority, so badge positions line up: index 2 takes the
	 * customer count, 5 the message count and 7 the announcement count.
	 */
	private void initDefaultMenu() {
		titles.add("个人中心");
		titles.add("最新动态");
		titles.add("客户");
		titles.add("客户池");
		titles.add("商机");
		titles.add("站内信");
		titles.add("通讯录");
		titles.add("公告");
		titles.add("日志");
		titles.add("快速签到");
		titles.add("知识");
		titles.add("设置");
		icons.add(R.drawable.face);
		icons.add(R.drawable.menu_dongtai);
		icons.add(R.drawable.menu_custom);
		icons.add(R.drawable.menu_custom_pool);
		icons.add(R.drawable.menu_business);
		icons.add(R.drawable.menu_mail);
		icons.add(R.drawable.menu_contact);
		icons.add(R.drawable.menu_notice);
		icons.add(R.drawable.menu_diary);
		icons.add(R.drawable.sign_quick);
		icons.add(R.drawable.menu_knowledge);
		icons.add(R.drawable.menu_setting);
		badgeCounts.add("0");
		badgeCounts.add("0");
		badgeCounts.add(menuCount.getCustomer());
		badgeCounts.add(menuCount.getCustomer_resource());
		badgeCounts.add(menuCount.getBusiness());
		badgeCounts.add(menuCount.getMessage());
		badgeCounts.add("0");
		badgeCounts.add(menuCount.getAnnouncement());
		badgeCounts.add("0");
		badgeCounts.add("0");
		badgeCounts.add("0");
		badgeCounts.add("0");
	}

	/**
	 * 初始化菜单基本元素
	 * @param view
	 */
	private void setupViews(View view) {
		// Fresh lists on each view creation, so a recreated view does not append to the previous
		// entries.
		titles = new ArrayList<String>();
		icons = new ArrayList<Integer>();
		badgeCounts = new ArrayList<String>();
		leftMenuList = (ListView) view.findViewById(R.id.left_menu);
		menuCount = AppUtils.getMenuCount();// 获取各个模块记录数
		// A missing count bean is replaced by an empty one, so initMenuItems has an object to call
		// the getters on.
		if (menuCount == null) {
			menuCount = new MenuCountBean();
		}
		initMenuItems();
		if (selectedIndex == -1) {
			// The host opens on the page its "delete_come" names ("1" to "8"), else on its news list.
			String come = getActivity().getIntent().getStringExtra("delete_come");
			// Worked example: come "2" gives 1 + 1 = 2, the title "商机"; a missing or unknown extra
			// gives -1 + 1 = 0, "最新动态". If the menu lacks that title, indexOf yields -1 again.
			int page = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8").indexOf(come) + 1;
			selectedIndex = titles.indexOf(new String[] {"最新动态", "客户", "商机", "站内信", "个人中心",
					"客户池", "通讯录", "站内信", "日志"}[page]);
		}
		menuItems = new ArrayList<MenuBean>();
		// Any badge string other than "0" selects the four-argument MenuBean, with the badge flag
		// set and the count text.
		for (int i = 0; i < titles.size(); i++) {
			if (!badgeCounts.get(i).equals("0")) {
				Log.e("表示有未读的信息，右侧要显示出来条数", "" + badgeCounts);
				menuItems.add(new MenuBean(titles.get(i), icons.get(i), true,
						badgeCounts.get(i)));

			} else {
				menuItems.add(new MenuBean(titles.get(i), icons.get(i)));
			}
		}
		// The adapter gets the same index that is checked below, -1 included.
		menuAdapter = new MenuAdapter(getActivity(), selectedIndex, menuItems, userName,
				userId, avatar);
		leftMenuList.setAdapter(menuAdapter);// 设置适配器
		leftMenuList.setOnItemClickListener(this);
		// The fragment instance outlives its view, so a recreated view restores the chosen entry.
		if (selectedIndex != -1) {
			leftMenuList.setItemChecked(selectedIndex, true);
			leftMenuList.setSelection(selectedIndex);
		} else {
			leftMenuList.setItemChecked(0, true);
			leftMenuList.setSelection(0);
		}
		// Runs on every view creation; startService on a running service delivers another start
		// request rather than a second instance.
		context.startService(new Intent(context, MenuService.class));// 开启服务
		// The instance field keeps this view's own receiver for unregistering, while the static
		// one points to whichever registration is newest.
		menuReceiver = receiver = new MenuReceiver(MenuFragment.this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.menu");
		// Registered on the activity context, so it must be unregistered on that same context,
		// which onDestroyView does.
		context.registerReceiver(menuReceiver, intentFilter);

	}

	/**
	 * 保存上下文并取得菜单选择回调
	 */
	@Override
	public void onAttach(Activity activity) {
		// Kept for setupViews, which starts the service and registers the receiver through it.
		context = activity;
		try {
			// A host that does not implement MenuSelectListener fails here at attach time with a
			// ClassCastException, not on the first click.
			selectListener = (MenuSelectListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnResolveTelsCompletedListener");
		}
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Process-wide policies. Main-thread disk and network access is permitted, while a leaked
		// SQLite object or an unclosed Closeable is logged.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.permitAll().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
				.penaltyLog().build());
		// Inflated without a parent, so the layout's root gets no LayoutParams from the container.
		View view = inflater.inflate(R.layout.fragment_menu, null);
		setupViews(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		// Pairs with the registration in setupViews; a stopped MenuService has already
		// unregistered the shared receiver and cleared it.
		if (menuReceiver != null) {
			context.unregisterReceiver(receiver);
		}
		// Clears the static field only while it still points to this view's receiver, so a newer
		// registration stays in place.
		if (menuReceiver == receiver) {
			menuReceiver = null;
		}
		super.onDestroyView();
	}

	/**
	 * 根据点击的位置设置选中菜单和右侧正确的内容页面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Stored first, so the callback and the adapter both see the new position.
		selectedIndex = position;
		if (selectListener != null) {
			selectListener.onSelected(selectedIndex, titles.get(selectedIndex));// 回调
		}
		leftMenuList.setItemChecked(position, true);
		leftMenuList.setSelection(position);
		// The adapter is handed the new index and data, then notifyDataSetChanged makes the list
		// bind its visible rows again.
		menuAdapter.updateSelection(selectedIndex, menuItems, userName, userId,
				avatar);
		menuAdapter.notifyDataSetChanged();// 通知更新
	}

}
