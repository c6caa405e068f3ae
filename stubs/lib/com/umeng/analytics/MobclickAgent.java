// Stand-in for Umeng analytics (MobclickAgent): usage statistics are not collected, so each call does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	private MobclickAgent() {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
