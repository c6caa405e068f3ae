// Stand-in for the self-update checker (com.loveplusplus.update.UpdateChecker): the update service is not rebuilt, so a check shows nothing.
package com.loveplusplus.update;

import android.content.Context;

public class UpdateChecker {

	private UpdateChecker() {
	}

	public static void checkForDialog(Context context, String url) {
	}
}
