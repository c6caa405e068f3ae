// Stand-in for AMap's MapView: a plain view that shows the my-location layer's point and the zoom, no map tiles.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {

	private final AMap map = new AMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setWillNotDraw(false);
		setBackgroundColor(Color.rgb(0xE6, 0xEE, 0xE0));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(14 * getResources().getDisplayMetrics().density);
	}

	public AMap getMap() {
		return map;
	}

	/**
	 * Empty in this stub; AMap's MapView sets up its map here and needs this call before the map
	 * is used.
	 */
	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
		map.activate();
	}

	public void onPause() {
		map.deactivate();
	}

	public void onDestroy() {
		map.deactivate();
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	/** The map is centred on the my-location point: a tap names that point. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (map.touchListener != null) {
			map.touchListener.onTouch(event);
		}
		// AMap passes the coordinates of the tapped spot to onMapClick; this stub always passes
		// the my-location point, and makes no call until a fix has arrived.
		if (event.getAction() == MotionEvent.ACTION_UP && map.clickListener != null
				&& map.myLocation != null) {
			map.clickListener.onMapClick(new LatLng(map.myLocation.getLatitude(),
					map.myLocation.getLongitude()));
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float x = getWidth() / 2f, y = getHeight() / 2f;
		float density = getResources().getDisplayMetrics().density;
		paint.setColor(Color.DKGRAY);
		canvas.drawText("zoom " + (int) map.zoom, x, paint.getTextSize() + 4 * density, paint);
		if (map.myLocation != null) {
			paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
			canvas.drawCircle(x, y, 8 * density, paint);
			paint.setColor(Color.DKGRAY);
			canvas.drawText(String.format(java.util.Locale.US, "%.6f, %.6f",
					map.myLocation.getLatitude(), map.myLocation.getLongitude()),
					x, y + 28 * density, paint);
		}
	}
}
