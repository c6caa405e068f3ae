/*
 * Shows an AMap map centred on the device position and lists nearby points of interest in a list
 * that can load more pages. onCreateView inflates the views; onActivityCreated then configures the
 * map and binds the click and list listeners. Turning on the map's location layer makes the map
 * call activate, which starts location requests. Each good fix stores currentLatLon and restarts
 * the POI search at page 0 within 5000 metres of it. onPoiSearched turns each page into SignBean
 * rows, replacing the list on a fresh search or appending to it after loadNextPage, with loadMode
 * and pageIndex as the shared state that ties these together.
 */
package com.crm.fragment;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.crm.adapter.SignBeanAdapter;
import com.crm.entity.SignBean;
import com.crm.listview.XListView;
import com.crm.main.MainActivity;
import com.crm.util.AppUtils;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.kkrote.crm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description： 签到模块
 * 
 */
public class SignFragment extends Fragment implements AMapLocationListener,
		LocationSource, PoiSearch.OnPoiSearchListener {

	/**
	 * Static, so every instance shares the most recently inflated MapView, and the lifecycle calls
	 * below forward to that one.
	 */
	public static MapView mapView;// 地图
	private View rootView;
	Context context;
	SlidingMenu slidingMenu; // 侧滑菜单控件

	private LinearLayout leftButton;
	private LinearLayout rightButton;

	private Dialog loadingDialog;

	/**
	 * Non-null only between activate and deactivate; activate checks it so location data is
	 * requested only once.
	 */
	private LocationManagerProxy locationManager;// 定位
	/**
	 * Handed in by the map in activate and cleared in deactivate; onLocationChanged ignores fixes
	 * while it is null.
	 */
	private LocationSource.OnLocationChangedListener locationChangedListener;// 定位

	private AMap aMap;// 高德地图

	private PoiSearch.Query poiQuery;
	private PoiSearch poiSearch;
	/**
	 * Zero-based page of the current query: searchPoi sets it to 0 and loadNextPage increments it.
	 */
	private int pageIndex;
	/**
	 * Last result that matched poiQuery; loadNextPage reads its page count.
	 */
	private PoiResult poiResult; // poi返回的结果
	private List<PoiItem> poiItems;// poi数据

	/**
	 * Null until the first good fix, and searchPoi sends no request while it is null.
	 */
	private LatLonPoint currentLatLon; // 当前的地理坐标点
	private XListView listView;
	List<SignBean> signBeans;
	SignBeanAdapter adapter;
	SignBean firstBean;
	Handler handler = new Handler();

	/**
	 * Read in onPoiSearched: 1 appends the page to the adapter, 2 replaces the list and builds a
	 * new adapter.
	 */
	private int loadMode = 2; // 加载模式，1：加载更多模式，2：刚加载到界面模式
	int selectedPosition = -1;

	/**
	 * StrictMode policies apply to the whole process, not just this fragment. permitAll lets the
	 * main thread do disk and network work. penaltyLog reports any leaked SQLite or Closeable
	 * object.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 根据主线程设计的严格模式的方法
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.permitAll().build());

		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
				.penaltyLog().build());

		context = getActivity();
		slidingMenu = MainActivity.slidingMenu;
		loadingDialog = AppUtils.createLoadingDialog(context, "查询数据，请稍等。。。。");
		rootView = inflater.inflate(R.layout.sign_content, container, false);
		mapView = (MapView) rootView.findViewById(R.id.map);
		// Must run before initMap calls getMap; it is given the saved state held by MainActivity,
		// not this fragment's bundle.
		mapView.onCreate(MainActivity.savedState);

		leftButton = (LinearLayout) rootView
				.findViewById(R.id.sign_left_button);
		rightButton = (LinearLayout) rootView
				.findViewById(R.id.sign_right_button);
		listView = (XListView) rootView.findViewById(R.id.sign_listview);
		// Pull-to-refresh stays off; load-more is switched on later by onPoiSearched when a full
		// page arrives.
		listView.setPullRefreshEnable(false);
		signBeans = new ArrayList<SignBean>();
		return rootView;
	}

	/**
	 * 初始化事件
	 * 
	 * @param view
	 */
	private void initialize(View view) {
		// initMap turns on the location layer, which is what starts the first location request.
		initMap();// 创建地图
		bindListeners();// 绑定监听器
	}

	/**
	 * 地图初始化
	 */
	private void initMap() {
		// The null check makes configureMap run only once per fragment instance.
		if (aMap == null) {
			// 实例化地图
			aMap = mapView.getMap();
			configureMap();// 配置地图
		}
	}

	/**
	 * 地图配置
	 */
	private void configureMap() {

		// The location source is set before setMyLocationEnabled below, so enabling the layer
		// calls this fragment's activate.
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.getUiSettings().setScaleControlsEnabled(true);
		aMap.moveCamera(CameraUpdateFactory.zoomTo(15));// 设置缩放级别
		aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

	}

	/**
	 * 监听绑定
	 */
	private void bindListeners() {
		leftButton.setOnClickListener(new SignLeftClickListener(this));
		listView.setXListViewListener(new SignListRefreshListener(this)); // 刷新
		listView.setOnItemClickListener(new SignListItemClickListener(this)); // item的点击事件
		rightButton.setOnClickListener(new SignRightClickListener(this));
	}

	/**
	 * 加载下一页
	 */
	final void loadNextPage() {
		// Does nothing until a first search has returned a result.
		if (poiQuery != null && poiSearch != null && poiResult != null) {
			// For example, with 3 pages and pageIndex 1, 2 > 1 so page 2 is requested; at
			// pageIndex 2 the test fails and the toast is shown.
			if (poiResult.getPageCount() - 1 > pageIndex) {
				pageIndex++;
				// Set before the request so the callback appends rather than replaces.
				loadMode = 1;
				poiQuery.setPageNum(pageIndex);// 设置后一页
				poiSearch.searchPOIAsyn();
			} else {
				Toast.makeText(context, "没有结果", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * POI搜索
	 */
	protected void searchPoi() {
		Log.e("开始进行poi搜索", "开始进行poi搜索");
		aMap.setOnMapClickListener(null);
		pageIndex = 0;
		loadMode = 2;
		// Empty keyword, so the search is driven by the category list and city only.
		poiQuery = new PoiSearch.Query(
				"",
				"16|17|18|19|01|02|03|04|05|06|07|08|09|10|11|12|13|14|15|20",
				"郑州市");
		// Page size 10 matches the test in onPoiSearched that turns load-more on only for a full
		// page.
		poiQuery.setPageSize(10);// 设置每页最多返回多少条poiitem
		poiQuery.setPageNum(pageIndex);// 设置查第一页
		if (currentLatLon != null) {
			poiSearch = new PoiSearch(context, poiQuery);
			poiSearch.setOnPoiSearchListener(this);
			poiSearch.setBound(new PoiSearch.SearchBound(currentLatLon, 5000,
					true));
			poiSearch.searchPOIAsyn();
		}
	}

	@Override
	public void activate(
			com.amap.api.maps.LocationSource.OnLocationChangedListener listener) {
		// The listener is stored on every call, but a new proxy is made only when none exists.
		this.locationChangedListener = listener;
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(context);
			// Asks for location data with a 60-second time argument and a 10-metre distance
			// argument, delivered to onLocationChanged(AMapLocation).
			locationManager.requestLocationData("lbs", 60 * 1000, 10, this);
		}
	}

	@Override
	public void deactivate() {
		// Cleared first so any fix arriving during teardown is ignored.
		locationChangedListener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();
		}
		// Nulled so the next activate creates a fresh proxy after destroy.
		locationManager = null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs here because the views it uses were created in onCreateView.
		initialize(rootView);
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	/**
	 * Unused overload; fixes arrive through the AMapLocation version below.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Only error code 0 counts as a fix; failed fixes leave currentLatLon and the list as they
		// were.
		if (locationChangedListener != null && amapLocation != null
				&& amapLocation.getAMapException().getErrorCode() == 0) {
			locationChangedListener.onLocationChanged(amapLocation);// 显示系统小蓝点
			Double geoLat = amapLocation.getLatitude();
			Double geoLng = amapLocation.getLongitude();
			currentLatLon = new LatLonPoint(geoLat, geoLng);
			Bundle locBundle = amapLocation.getExtras();
			if (locBundle != null) {
				// The "desc" extra is shown as a toast, and may be null if the bundle lacks it.
				String locStr = locBundle.getString("desc");
				Toast.makeText(context, locStr, Toast.LENGTH_SHORT).show();
			}
			// Every good fix restarts the search at page 0, so pages loaded earlier are replaced
			// by the fresh first page.
			searchPoi();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		// Stops location updates while the fragment is not in front.
		deactivate();
	}

	/*
	 * 查询回调方法
	 */

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		Log.e("aaaaa", rCode + "********");
		// Code 0 is success; every other code only shows a toast, and any code not listed gets the
		// generic error toast.
		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				// A result for an older query is dropped without a message.
				if (result.getQuery().equals(poiQuery)) {// 是否是同一条
					poiResult = result;
					poiItems = poiResult.getPois();// 取得当前页的poiitem数据
					// Its return value is not used.
					poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有一些搜索建议

					if (poiItems != null && poiItems.size() > 0) {
						Log.e("是不是加载的更多", loadMode + "aaaaaaaa");

						List<SignBean> resultList = new ArrayList<SignBean>();
						for (int i = 0; i < poiItems.size(); i++) {
							Log.e("搜索到的",
									poiItems.get(i).getTitle() + "***"
											+ poiItems.get(i).getSnippet()
											+ poiItems.get(i).getLatLonPoint());
							SignBean bean = new SignBean();
							bean.setName(poiItems.get(i).getTitle());
							bean.setLocation(poiItems.get(i).getSnippet());
							bean.setLatLon(poiItems.get(i).getLatLonPoint());
							resultList.add(bean);
						}

						// A full page of 10 turns load-more on; a short page, for example 7 items,
						// is taken as the last one and turns it off.
						if (resultList != null && resultList.size() >= 10) {
							listView.setPullLoadEnable(true);
						} else {
							listView.setPullLoadEnable(false);
						}

						if (loadMode == 1) {// 加载更多
							adapter.addItems(resultList);
							adapter.notifyDataSetChanged();
						} else {// 初次加载数据
							signBeans.clear();
							signBeans.addAll(resultList);
							adapter = new SignBeanAdapter(context, signBeans);
							listView.setAdapter(adapter);

							// signBeans is not empty here because the page had at least one item.
							firstBean = new SignBean();
							firstBean.setLatLon(signBeans.get(0).getLatLon());
							firstBean.setLocation(signBeans.get(0)
									.getLocation());
							firstBean.setName(signBeans.get(0).getName());

						}

					} else {
						// The query matched but the page was empty.
						Toast.makeText(context, "没有搜索结果", Toast.LENGTH_SHORT)
								.show();
					}
				}
			} else {
				// A null result or a result without a query gets the same empty-result toast.
				Toast.makeText(context, "没有搜索结果", Toast.LENGTH_SHORT).show();
			}
		} else if (rCode == 27) {
			Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
		} else if (rCode == 32) {
			Toast.makeText(context, "key错误", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "其他错误", Toast.LENGTH_SHORT).show();

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The MapView needs its own resume call to redraw after onPause.
		mapView.onResume();
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

}
