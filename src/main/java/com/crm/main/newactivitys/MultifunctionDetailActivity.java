/*
 * Sets up the screen of a multifunction detail page: onCreate inflates the layout and initView
 * looks up the header, the back and edit controls and the two content areas, then colors the
 * header from cached settings. The permission and data views are only looked up; no click
 * handlers, data loading or switching between the two views is set up here.
 */
package com.crm.main.newactivitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crm.util.ACache;
import com.crm.util.OtherStatic;
import com.kkrote.crm.R;

/**
 * 多功能详情页面
 */
public class MultifunctionDetailActivity extends FragmentActivity {
	private LinearLayout native_detail_head_ll;
	private LinearLayout nopermission_view;//无权限界面
	private LinearLayout native_data_view;//有权限的界面
	private LinearLayout native_detail_back_ll;
	private LinearLayout native_detail_alter_ll;
	private TextView native_detail_title_tv;
	private ImageView native_detail_back_iv;
	private ImageView native_detail_alter_iv;
	private ACache aCache;
	private Context  context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multifunction_detail);
		initView();
	}

	/**
	 * 初始化界面元素
	 */
	private void initView() {
		// The header views must be looked up before they are passed to the color call at the end
		// of initView.
		native_detail_head_ll = (LinearLayout) findViewById(R.id.native_detail_head_ll);
		nopermission_view = (LinearLayout) findViewById(R.id.nopermission_view);
		native_data_view = (LinearLayout) findViewById(R.id.native_detail_data_view);

		native_detail_back_ll = (LinearLayout) findViewById(R.id.native_detail_back_ll);
		native_detail_alter_ll= (LinearLayout) findViewById(R.id.native_detail_alter_ll);
		native_detail_title_tv= (TextView) findViewById(R.id.native_detail_title_tv);
		native_detail_back_iv = (ImageView) findViewById(R.id.native_detail_back_iv);
		native_detail_alter_iv= (ImageView) findViewById(R.id.native_detail_alter_iv);
		// The cache is fetched before ChangeHeadColor1, which takes it as an argument, along with
		// the head layout, the title and both icons.
		aCache = ACache.get(this);
		//设置头部颜色
		OtherStatic.ChangeHeadColor1(this,aCache,native_detail_head_ll,native_detail_back_iv,native_detail_title_tv,native_detail_alter_iv);
	}
}
