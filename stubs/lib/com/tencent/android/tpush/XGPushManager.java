// Stand-in for the XG push service (XGPushManager): push is not rebuilt; registration reports success at once, everything else does nothing.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;

public class XGPushManager {

	private XGPushManager() {
	}

	public static void registerPush(Context context) {
	}

	/** No device token is issued here, so success carries an empty one. */
	public static void registerPush(Context context, XGIOperateCallback callback) {
		if (callback != null) {
			callback.onSuccess("", 0);
		}
	}

	public static void unregisterPush(Context context) {
	}

	public static void onActivityStarted(Activity activity) {
	}

	public static void onActivityStoped(Activity activity) {
	}
}
