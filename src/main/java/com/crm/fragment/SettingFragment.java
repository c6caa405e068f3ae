/*
 * Builds the settings page: sign-out, update, about, clear-cache and back buttons, each bound in
 * onActivityCreated to a listener that holds this fragment. onCreateView only inflates the layout.
 * onActivityCreated then finds the buttons, gets the CrmHelper instance and registers an update
 * listener with UmengUpdateAgent, so it depends on onCreateView having set rootView first.
 */
package com.crm.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.crm.util.CrmHelper;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.kkrote.crm.R;
import com.umeng.update.UmengUpdateAgent;

public class SettingFragment extends Fragment {

	private View rootView;// 缓存Fragment View
	private LinearLayout signOutButton;// 退出
	private LinearLayout updateButton;// 更新
	private LinearLayout aboutButton;// 关于
	private LinearLayout leftButton;// 左侧按钮
	private LinearLayout blankArea; // 空白区域
	private LinearLayout clearCacheButton;// 清除缓存按钮
	SharedPreferences userPrefs;
	SharedPreferences settingsPrefs;
	LayoutInflater inflater;
	CrmHelper cacheManager;
	SlidingMenu slidingMenu;
	Context context;

	/**
	 * Sets context and slidingMenu up front, so onAttach and onActivityCreated keep them.
	 */
	public SettingFragment(Context context, SlidingMenu slidingMenu) {
		this.context = context;
		this.slidingMenu = slidingMenu;
		inflater = LayoutInflater.from(context);
	}

	/** The form the framework re-creates the fragment with: the rest is set up in onAttach. */
	public SettingFragment() {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The no-argument path takes the attached context; inflater stays null on it.
		if (this.context == null) {
			this.context = context;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// A re-created fragment takes its host's menu here: the host makes it after its own restore.
		if (slidingMenu == null && context instanceof SlidingFragmentActivity) {
			slidingMenu = ((SlidingFragmentActivity) context).getSlidingMenu();
		}
		signOutButton = (LinearLayout) rootView.findViewById(R.id.signout);
		updateButton = (LinearLayout) rootView.findViewById(R.id.update);
		aboutButton = (LinearLayout) rootView.findViewById(R.id.about);
		clearCacheButton = (LinearLayout) rootView
				.findViewById(R.id.clear_cache);
		leftButton = (LinearLayout) rootView
				.findViewById(R.id.setting_content_left);
		blankArea = (LinearLayout) rootView.findViewById(R.id.setting_kong);
		// Clickable but not focusable: the blank area takes taps itself, so they don't reach views
		// behind it, yet it never takes focus.
		blankArea.setFocusableInTouchMode(false);
		blankArea.setClickable(true);
		blankArea.setFocusable(false);

		// Built from the context kept at construction or attach.
		cacheManager = CrmHelper.getInstance(context);
		// Set on each view creation, before the update button can be tapped.
		UmengUpdateAgent.setUpdateListener(new UpdateListener(this));
		leftButton.setOnClickListener(new LeftClickListener(this));
		signOutButton.setOnClickListener(new SignOutClickListener(this));
		updateButton.setOnClickListener(new UpdateClickListener(this));
		clearCacheButton.setOnClickListener(new ClearCacheClickListener(this));
		aboutButton.setOnClickListener(new AboutClickListener(this));
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Same process-wide policies as the other fragments: main-thread I/O is allowed, and
		// leaked SQLite or Closeable objects are logged.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.permitAll().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
				.penaltyLog().build());
		// Kept so onActivityCreated can find the buttons in it.
		rootView = inflater.inflate(R.layout.setting_content, container, false);
		return rootView;
	}
}
