/*
 * Shows the signed-in user's profile as read-only fields with the cached avatar, and loads the
 * details on a new thread. The loading dialog and the avatar come from AppUtils, in the
 * two-argument constructor or, after a framework re-creation, in onAttach. onCreateView shows the
 * dialog and inflates the layout. onActivityCreated then finds the fields, sets the avatar and
 * starts LoadPersonalTask.
 */
package com.crm.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.InputType;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crm.util.AppUtils;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.kkrote.crm.R;

import org.json.JSONObject;

public class PersonalFragment extends Fragment {

	TextView changePwButton;// 重置密码按钮
	LinearLayout backButton;// 返回按钮
	TextView nameEdit;// 姓名编辑框
	TextView sexEdit;// 性别编辑框
	EditText departmentEdit;// 单位编辑框
	EditText roleEdit;// 职务编辑框
	EditText emailEdit;// 邮箱编辑框
	EditText phoneEdit;// 手机编辑框
	TextView addressView;// 地址编辑框

	String department;// 用户部门
	String role;// 用户职务
	String email;// 用户邮箱
	String phone;// 用户电话
	String userName;// 用户姓名
	String userId;// 用户id
	String sex;// 用户性别
	String address;// 用户地址
	JSONObject infoJson;// 获取到的个人信息集合

	LinearLayout editButton;// 编辑按钮
	Handler handler = new PersonalHandler(this);

	Context context;
	private LayoutInflater inflater;
	Bitmap avatar;// 头像
	Dialog loadingDialog;
	SlidingMenu slidingMenu;// 所属容器

	private RelativeLayout contentLayout;
	private ImageView avatarView;// 头像的容器
	private View rootView;// 缓存Fragment View

	/**
	 * Sets context, so onAttach skips its own setup.
	 */
	public PersonalFragment(Context context, SlidingMenu slidingMenu) {
		this.context = context;
		this.slidingMenu = slidingMenu;
		inflater = LayoutInflater.from(context);
		avatar = AppUtils.getAvatar();
		loadingDialog = AppUtils.createLoadingDialog(context, "数据加载中...");

	}

	/** The form the framework re-creates the fragment with: the rest is set up in onAttach. */
	public PersonalFragment() {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Only the no-argument path reaches here; slidingMenu and inflater stay null on it.
		if (this.context == null) {
			this.context = context;
			avatar = AppUtils.getAvatar();
			loadingDialog = AppUtils.createLoadingDialog(context, "数据加载中...");
		}
	}

	/**
	 * 初始化View
	 * 
	 * @param view
	 */
	private void initViews(View view) {
		changePwButton = (TextView) view.findViewById(R.id.personal_changepw);
		backButton = (LinearLayout) view
				.findViewById(R.id.person_content_left_button);
		// nameEdit is declared as a TextView; the EditText cast still fits because EditText
		// extends TextView.
		nameEdit = (EditText) view.findViewById(R.id.personal_name);
		sexEdit = (EditText) view.findViewById(R.id.personal_sex);
		departmentEdit = (EditText) view.findViewById(R.id.personal_department);
		roleEdit = (EditText) view.findViewById(R.id.personal_role);
		emailEdit = (EditText) view.findViewById(R.id.personal_email);
		phoneEdit = (EditText) view.findViewById(R.id.personal_phone);
		addressView = (TextView) view.findViewById(R.id.personal_address);
		editButton = (LinearLayout) view.findViewById(R.id.personal_editor_btn);
		contentLayout = (RelativeLayout) view.findViewById(R.id.person_relay);
		avatarView = (ImageView) view.findViewById(R.id.personal_pic);
		// Shows the bitmap taken when the fragment was built or attached.
		avatarView.setImageBitmap(avatar);
		// 设置编辑框不可编辑
		departmentEdit.setInputType(InputType.TYPE_NULL);
		roleEdit.setInputType(InputType.TYPE_NULL);
		emailEdit.setInputType(InputType.TYPE_NULL);
		phoneEdit.setInputType(InputType.TYPE_NULL);
		// addressView is a TextView but takes TYPE_NULL too; the name and sex fields get no input
		// type here.
		addressView.setInputType(InputType.TYPE_NULL);
		avatarView.setOnClickListener(new AvatarClickListener(this));
		// 获取个人资料
		new Thread(new LoadPersonalTask(this)).start();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		// rootView was set by onCreateView, which runs before this callback.
		initViews(rootView);
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.permitAll().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
				.penaltyLog().build());
		// Shown before the view exists; the dialog was built in the constructor or in onAttach,
		// and both run before onCreateView.
		loadingDialog.show();
		// With attachToRoot false, the container only supplies LayoutParams.
		rootView = inflater.inflate(R.layout.personal_content, container,
				false);
		return rootView;
	}

}
