/*
 * An Android screen for recording a visit sign-in. Opening it starts a single AMap location fix. A
 * successful fix is stored in the static LatLonPoint lp and in the shared SignBean, and that
 * SignBean later supplies the coordinates, title and address. The user writes a log text and may
 * pick a customer or an address through other screens. Up to four camera photos are collected in
 * the shared Bimp.tempSelectBitmap list. Submitting uploads all of this with request code 1, and
 * the reply comes back through RequestSuccess or RequestFailure.
 */
package com.crm.main.newactivitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnMapTouchListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.crm.entity.SignBean;
import com.crm.interfaces.OnItemChooseListener;
import com.crm.main.LocationChooseActivity;
import com.crm.signpic.Bimp;
import com.crm.signpic.ImageItem;
import com.crm.signpic.SignPicGridAdapter;
import com.crm.util.ACache;
import com.crm.util.HttpUtils;
import com.crm.util.HttpUtils.RequestCallback;
import com.crm.util.MyApplication;
import com.crm.util.MyStringUtils;
import com.crm.util.NoScrollGridView;
import com.crm.util.OpenSourceTools;
import com.crm.util.OtherStatic;
import com.crm.util.TimeUtils;
import com.crm.util.Urls;
import com.kkrote.crm.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到内容界面
 */
@SuppressLint("SdCardPath")
public class VisitCustom extends AppCompatActivity implements OnTouchListener,
		RequestCallback {
	private EditText content_et;
	public static MapView mapview;
	private AMap aMap;
	private RelativeLayout parent, chooseCustomer;
	private LinearLayout left_btn, right_sure_btn, choose_address,
			choose_address1, head_ll;
	private TextView location_tv, sign_piccount, title, sure, cName;
	private ImageView menu,current_img;
	private NoScrollGridView sign_gv;
	private SignPicGridAdapter adapter;
	/**
	 * Pieces of the photo counter label, joined around two numbers: photos already chosen, then
	 * photos that can still be added.
	 */
	private String STR1 = "已选择", STR2 = "张，还可以添加", STR3 = "张";
	private ACache mCache;
	private Button bt1, bt2;
	private Dialog mSaveDialog, mSaveDialog1;
	private LayoutInflater inflater;
	private FragmentManager manager;
	/**
	 * Request codes passed to startActivityForResult; only FLAG_TAKE_PHOTO is matched in
	 * onActivityResult.
	 */
	private static final int FLAG_TAKE_PHOTO = 6, FLAG_MODIFY_FINISH = 7;
	public static final String IMAGE_PATH = "CRM";
	public static final File FILE_SDCARD = Environment
			.getExternalStorageDirectory();
	public static final File FILE_LOCAL = new File(FILE_SDCARD, IMAGE_PATH);
	private static String localTempImageFileName = "";
	/**
	 * Folder CRM/images/screenshots under external storage, where photo() asks the camera to save
	 * each picture.
	 */
	public static final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL,
			"images/screenshots");
	private int current_position = 0;
	List<String> file_list = new ArrayList<String>();
	private Context con;
	private SignBean sign_sure;
	private JSONObject sign_obj;
	private ScrollView scrollView;
	private String response;
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;
	LocationSource.OnLocationChangedListener mListener;
	private String province, city, flag;
	public static LatLonPoint lp;
	private LatLonPoint current_latlng;
	private String customer_id;
	private String cname = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_contents);
		MyApplication.initWindow(VisitCustom.this);
		con = this;
		mSaveDialog1 = OtherStatic.createLoadingDialogBlack(con, "正在提交中，请稍等....");
		mSaveDialog=OtherStatic.createLoadingDialog(con, "查询数据，请稍等....");
		findView();
		// The map view is created after findView so that the views setUpMap uses, such as
		// scrollView, are already bound. MapView needs the saved state passed to onCreate and each
		// later lifecycle call passed on.
		mapview = (MapView) findViewById(R.id.map);
		mapview.onCreate(savedInstanceState);// 此方法必须重写
		// aMap is null on the first pass, so the map is fetched and the location source is
		// registered once.
		if (aMap == null) {
			aMap = mapview.getMap();
			setUpMap();
		}
		OpenSourceTools sourcetool = new OpenSourceTools();
		if (sourcetool.checkPermission()) {
			sourcetool.showFullScreenDialog(this);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true marks every touch delivered to this listener as consumed.
		return true;
	}

	/**
	 * 相关初始化
	 */
	private void findView() {
		init();
		listener();
	}

	/**
	 * 设置点击监听事件
	 */
	private void listener() {
		left_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// 提交数据
		right_sure_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.d("提交按钮~~~~~~~~~~~~~~~", "onClickTime="
						+ TimeUtils.getCurrentTimeInString());
				// The shared SignBean is filled only by a successful location fix that carries
				// extras. Without it the upload is refused with a "location not obtained" toast.
				sign_sure = SignBean.getSignbean();
				if (sign_sure != null && !sign_sure.equals("")) {
					LatLonPoint ss = sign_sure.getLatLon();
					String address = sign_sure.getLocation(), tite = sign_sure
							.getName(), log_content = content_et.getText()
							.toString();
					// The point's text form is split on commas; the first piece is sent as x and
					// the second as y.
					String[] xy = ss.toString().split(",");
					String x = xy[0];
					String y = xy[1];
					String url = Urls.getQian() + "m=sign&a=sign_in";
					if (log_content != null && !log_content.equals("")) {
						Map<String, String> params = new HashMap<String, String>();
						params.put("x", x);
						params.put("y", y);
						params.put("title", tite);
						params.put("address", address);
						params.put("log", log_content);
						if (mSaveDialog1 == null) {
							mSaveDialog1 = OtherStatic.createLoadingDialogBlack(
									con, "正在提交中，请稍等....");
						}
						mSaveDialog1.show();
						// customer_id comes from the launching Intent or from the customer
						// chooser, and it is sent only when it is non-empty.
						if (customer_id != null && !customer_id.equals("")) {
							params.put("customer_id", customer_id);
						}
						// The path list is rebuilt from the shared photo list on every tap, so a
						// repeated submit does not send duplicate paths.
						file_list.clear();
						for (ImageItem im : Bimp.tempSelectBitmap) {
							file_list.add(im.getImagePath());
						}
						// Request code 1 is the only code RequestSuccess acts on.
						HttpUtils.FH_UpLoad(url, params, file_list, OtherStatic.getSession_id(), 1,
								VisitCustom.this);
					} else {
						Toast.makeText(con, "内容不能为空！", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(con, "位置未获取！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// 选择地址事件
		choose_address1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The chooser opens only after a fix has set the static lp; before that, the tap
				// does nothing.
				if (lp != null) {
					Intent it = new Intent(con, LocationChooseActivity.class);
					it.putExtra("province",
							MyStringUtils.isEmpty(province) ? "" : province);
					it.putExtra("location", lp);
					startActivityForResult(it, 3);
				}
			}
		});
		// Only the cell whose position equals the current photo count opens the camera; taps on
		// existing photos are ignored here.
		sign_gv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 点击最后的“添加”格子时拍照
				if (position == Bimp.tempSelectBitmap.size()) {
					photo();
				}
			}

		});
		// A long press shakes each visible cell's image and sets the adapter's delete mode from
		// each cell's delete mark. Because setCheck runs once per cell, the last cell decides. If
		// its mark is GONE, delete mode turns on. Returning true stops a click from following.
		sign_gv.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   int position, long id) {
				Animation shakeAnim = AnimationUtils.loadAnimation(con,
						R.anim.shake_x);

				for (int i = 0; i < parent.getChildCount(); i++) {
					View view1 = parent.getChildAt(i);
					final ImageView image_detele = (ImageView) view1
							.findViewById(R.id.delete_markView);
					ImageView image = (ImageView) view1
							.findViewById(R.id.item_grida_image);
					image.startAnimation(shakeAnim);
					if (image_detele.getVisibility() == View.GONE) {
						adapter.setCheck(true);
					} else {
						adapter.setCheck(false);
					}

				}

				return true;
			}
		});
		chooseCustomer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent itCustomer=new Intent(con,RelateChooseCustomerActivity.class);
				// Request code 4 is handled in onActivityResult, which reads back the name and id
				// extras.
				startActivityForResult(itCustomer, 4);
			}
		});
	}

	/**
	 * Passed to the grid adapter when it is built. It reads the list size at call time, so the
	 * label is correct only once the picture has left Bimp.tempSelectBitmap.
	 */
	OnItemChooseListener del = new OnItemChooseListener() {
		@Override
		public void onItemChoose(int position, Object modle) {
			// Counts the pictures left after the delete, with the same 4-picture limit as the
			// camera result: with 1 left it shows 1 chosen and 3 still allowed.
			current_position = Bimp.tempSelectBitmap.size() - 1;
			sign_piccount.setText(STR1 + (current_position + 1) + STR2
					+ (4 - current_position - 1) + STR3);
		}
	};

	/**
	 * Builds a file name from the current time in milliseconds, makes sure the screenshots folder
	 * exists, and asks the camera to write there. The path is kept in mCurrentPhotoPath, because
	 * onActivityResult takes the picture from that path and not from the result Intent. Any
	 * exception is printed and no camera is started.
	 */
	public void photo(){
		try {
			localTempImageFileName = String.valueOf((new Date()).getTime())+".jpg";
			File filePath = VisitCustom.FILE_PIC_SCREENSHOT;
			if (!filePath.exists()) {
				filePath.mkdirs();
			}
			File f = new File(filePath, localTempImageFileName);
			mCurrentPhotoPath = f.getAbsolutePath();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (intent.resolveActivity(getPackageManager()) != null) {
				if (f != null) {
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
				}
			}
			startActivityForResult(intent, FLAG_TAKE_PHOTO);

		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 初始化组件
	 */
	private void init() {
		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		left_btn = (LinearLayout) findViewById(R.id.sign_left_button);
		mCache = ACache.get(con);
		head_ll = (LinearLayout) findViewById(R.id.conent_title_relay);
		menu = (ImageView) findViewById(R.id.sign_iv);
		title = (TextView) findViewById(R.id.sign_main_title);
		sure = (TextView) findViewById(R.id.sign_sure);
		OtherStatic.ChangeHeadColor1(con, mCache, head_ll, menu, title, sure);
		// The shared photo list is cleared so that pictures picked on an earlier screen do not
		// carry over.
		Bimp.tempSelectBitmap.clear();
		left_btn = (LinearLayout) findViewById(R.id.sign_left_button);
		right_sure_btn = (LinearLayout) findViewById(R.id.sign_right_button);
		location_tv = (TextView) findViewById(R.id.sign_item_name);
		choose_address = (LinearLayout) findViewById(R.id.sign_choose);
		choose_address1 = (LinearLayout) findViewById(R.id.sign_choose1);
		sign_piccount = (TextView) findViewById(R.id.sign_content_piccount);
		sign_gv = (NoScrollGridView) findViewById(R.id.sign_gv);
		content_et = (EditText) findViewById(R.id.log_content_edittext);
		sign_gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The starting label shows 0 chosen and 4 still allowed.
		sign_piccount.setText(STR1 + "0" + STR2 + "4" + STR3);
		adapter = new SignPicGridAdapter(con, del);
		sign_gv.setAdapter(adapter);

		flag=getIntent().getStringExtra("flagc");
		chooseCustomer=(RelativeLayout) findViewById(R.id.sign_customer);
		cName=(TextView) findViewById(R.id.sign_customer_name);
		try{
			// Customer extras are optional; cname stays null when the extra is absent, and then
			// the name view is left unchanged.
			customer_id=getIntent().getStringExtra("customer_id");
			cname=getIntent().getStringExtra("customer_name");
		}catch (Exception e){}
		if(cname!=null){
			cName.setText(cname);
		}


	}

	/**
	 * 设置定位圆图及其他属性，比如缩放级别
	 */
	private void setUpMap() {
		// AMap calls activate once my-location is enabled below, which starts a fix. deactivate
		// stops the client and drops the listener, and the location callback checks that listener
		// before doing anything.
		aMap.setLocationSource(new LocationSource() {

			@Override
			public void activate(OnLocationChangedListener listener) {
				Log.d("VisitCustom", "activate开始定位");
				mListener = listener;
				startLocation();
			}

			@Override
			public void deactivate() {
				Log.d("VisitCustom", "activate结束定位");
				mlocationClient.stopLocation();
				mListener = null;
			}
		});
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		aMap.getUiSettings().setScaleControlsEnabled(true);
		// Starts at zoom level 15.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
		aMap.setMyLocationEnabled(true);
		// LOCATE mode moves the camera to the fix.
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
		aMap.setOnMapTouchListener(new OnMapTouchListener() {

			@Override
			public void onTouch(MotionEvent motionEvent) {
				// Stops the surrounding ScrollView from taking touches, so dragging on the map
				// pans the map instead of scrolling the page.
				scrollView.requestDisallowInterceptTouchEvent(true);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The location client exists only if activate ran, hence the null check.
		mapview.onDestroy();
		// The location client that activate created is released with the screen.
		if (mlocationClient != null) {
			mlocationClient.onDestroy();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapview.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapview.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapview.onSaveInstanceState(outState);
	}

	/**
	 * 开始定位
	 */
	private void startLocation() {
		// 初始化定位
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			// 设置定位监听
			mlocationClient.setLocationListener(mapLocationListener);
			// 设置高精度定位模式
			mLocationOption
					.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			mLocationOption.setGpsFirst(true);
			mLocationOption.setOnceLocation(true);
			mlocationClient.setLocationOption(mLocationOption);
		}
		// 启动定位
		mlocationClient.startLocation();
	}

	AMapLocationListener mapLocationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation aMapLocation) {
			// Results that arrive after deactivate, and fixes with a nonzero error code, are
			// dropped without changing the label.
			if (mListener != null && aMapLocation != null) {
				if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
					Log.d("VisitCustom", "activate定位成功"
							+ aMapLocation.toStr());
					mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
					Double geoLat = aMapLocation.getLatitude();
					Double geoLng = aMapLocation.getLongitude();
					province = aMapLocation.getProvince();
					// city holds the city and district joined together, and it is reused later to
					// build the chosen-address label.
					city = aMapLocation.getCity()
							+ aMapLocation.getDistrict();
					lp = new LatLonPoint(geoLat, geoLng);
					Bundle bundle = aMapLocation.getExtras();
					// With no extras the label reports failure and the previous SignBean is left
					// as it was.
					if (bundle != null) {
						location_tv.setText(aMapLocation.getAddress());
						SignBean sign = new SignBean();
						sign.setLatLon(lp);
						// The SignBean location, sent as address, is province + city + district;
						// its name, sent as title, is road + POI name.
						sign.setLocation(aMapLocation.getProvince()
								+ aMapLocation.getCity()
								+ aMapLocation.getDistrict());
						sign.setName(aMapLocation.getRoad()+aMapLocation.getPoiName());
						SignBean.setSignbean(sign);
					} else {
						location_tv.setText("没有定位到信息！");
					}
				}
			}
		}
	};

	String mCurrentPhotoPath = "";

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled, so a cancelled camera or chooser changes nothing.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 3:// 选择地址

					// The chosen point is read back from the shared SignBean and not from the
					// result Intent. The label joins the province and city kept from the last fix
					// with the bean's name.
					SignBean signbean = SignBean.getSignbean();
					String title = province + city + signbean.getName();
					current_latlng = signbean.getLatLon();
					location_tv.setText(title);

					break;
				case 4://选择人
					cname=data.getExtras().getString("name");
					customer_id=data.getExtras().getString("id");
					cName.setText(""+cname);
					break;

				case FLAG_TAKE_PHOTO:
					Log.d("数据",data+"**999");
					// Caps the list at four photos. With 2 already stored, current_position
					// becomes 2 and the label reads 3 chosen, 1 more allowed. With 4 stored, the
					// new picture is ignored.
					if (Bimp.tempSelectBitmap.size() < 4) {
						current_position = Bimp.tempSelectBitmap.size();
						sign_piccount.setText(STR1 + (current_position + 1)
								+ STR2 + (4 - current_position - 1) + STR3);

						ImageItem takePhoto = new ImageItem();// 在点击图标之后，返回获取新的data
						takePhoto.setImagePath(mCurrentPhotoPath);

						Bimp.tempSelectBitmap.add(takePhoto);

						adapter.notifyDataSetChanged();
					}
					break;
			}
		}
	}

	@Override
	public void RequestSuccess(Object t, int RequestCode) {
		// The submit dialog is closed before the reply is read, whatever the outcome.
		dismissDialog();
		if (RequestCode == 1) {
			response = t.toString();
			try {
				JSONObject json = new JSONObject(response);
				// Status 1 means the sign-in was accepted and the screen closes. Any other status
				// shows the server's info text, and the user stays on the form to retry.
				if (json.getInt("status") == 1) {
					Toast.makeText(this, "签到成功！", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(this, json.getString("info"),
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void RequestFailure(int errorNo, String strMsg, int RequestCode) {
		// A failed request only closes the dialog; no message is shown.
		dismissDialog();
	}

	private void dismissDialog() {
		if (mSaveDialog1 != null && mSaveDialog1.isShowing()) {
			mSaveDialog1.dismiss();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
