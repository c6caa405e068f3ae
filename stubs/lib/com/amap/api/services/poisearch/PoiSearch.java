// Stand-in for AMap's place search (PoiSearch): finds places with the platform Geocoder (around the bound's centre, else by keyword and city) and answers on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

	/** rCode of an answer: 0 done, 27 the geocoder's service could not be reached. */
	private static final int CODE_OK = 0;
	private static final int CODE_NETWORK = 27;
	private static final int MAX_RESULTS = 50;

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}

	public static class Query {
		private final String keyword;
		private final String city;
		private int pageSize = 20;
		private int pageNum;

		/** types are AMap category codes; the platform Geocoder has no categories, so they are not used to narrow the answer. */
		public Query(String keyword, String types, String city) {
			this.keyword = keyword == null ? "" : keyword;
			this.city = city == null ? "" : city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = Math.max(1, pageSize);
		}

		public void setPageNum(int pageNum) {
			this.pageNum = Math.max(0, pageNum);
		}
	}

	public static class SearchBound {
		private final LatLonPoint center;
		private final int radiusInMeters;
		private final boolean isDistanceSort;

		public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
			this.center = center;
			this.radiusInMeters = radiusInMeters;
			this.isDistanceSort = isDistanceSort;
		}
	}

	private final Context context;
	private final Query query;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnPoiSearchListener listener;
	private SearchBound bound;

	public PoiSearch(Context context, Query query) {
		this.context = context;
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	/**
	 * Unlike AMap's search, which asks AMap's place service, this asks the platform Geocoder: with
	 * a bound it reverse-geocodes only the centre and keeps the addresses that fall inside the
	 * radius, so the places are addresses near that point rather than a search across the whole
	 * area.
	 */
	public void searchPOIAsyn() {
		final OnPoiSearchListener target = listener;
		final SearchBound area = bound;
		final int pageNum = query.pageNum, pageSize = query.pageSize;
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<PoiItem> found;
				int code = CODE_OK;
				try {
					found = find(area);
				} catch (IOException e) {
					found = Collections.emptyList();
					code = CODE_NETWORK;
				}
				final PoiResult result = new PoiResult(query, found, pageNum, pageSize);
				final int rCode = code;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (target != null) {
							target.onPoiSearched(result, rCode);
						}
					}
				});
			}
		}).start();
	}

	private List<PoiItem> find(SearchBound area) throws IOException {
		List<PoiItem> items = new ArrayList<PoiItem>();
		// Where the device has no Geocoder, every search answers rCode 0 with no places, while
		// AMap's would still reach its own service.
		if (!Geocoder.isPresent()) {
			return items;
		}
		Geocoder geocoder = new Geocoder(context);
		List<Address> addresses;
		if (area != null) {
			addresses = geocoder.getFromLocation(area.center.getLatitude(),
					area.center.getLongitude(), MAX_RESULTS);
		} else if (query.keyword.length() > 0) {
			addresses = geocoder.getFromLocationName(query.city + query.keyword, MAX_RESULTS);
		} else {
			return items;
		}
		if (addresses == null) {
			return items;
		}
		for (Address a : addresses) {
			LatLonPoint point = a.hasLatitude() && a.hasLongitude()
					? new LatLonPoint(a.getLatitude(), a.getLongitude())
					: area != null ? area.center : null;
			String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
			String title = a.getFeatureName() != null ? a.getFeatureName() : line;
			String snippet = line != null ? line : "";
			if (point == null || title == null) {
				continue;
			}
			if (area != null && query.keyword.length() > 0
					&& !title.contains(query.keyword) && !snippet.contains(query.keyword)) {
				continue;
			}
			if (area != null && distance(area.center, point) > area.radiusInMeters) {
				continue;
			}
			items.add(new PoiItem(point, title, snippet));
		}
		if (area != null && area.isDistanceSort) {
			final LatLonPoint center = area.center;
			Collections.sort(items, new Comparator<PoiItem>() {
				@Override
				public int compare(PoiItem a, PoiItem b) {
					return Float.compare(distance(center, a.getLatLonPoint()),
							distance(center, b.getLatLonPoint()));
				}
			});
		}
		return items;
	}

	private static float distance(LatLonPoint from, LatLonPoint to) {
		float[] metres = new float[1];
		Location.distanceBetween(from.getLatitude(), from.getLongitude(),
				to.getLatitude(), to.getLongitude(), metres);
		return metres[0];
	}
}
