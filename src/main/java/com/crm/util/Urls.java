/*
 * Builds the CRM server's addresses from a host that comes from a setting.
 */
package com.crm.util;

import android.content.Context;
import android.text.TextUtils;

import com.kkrote.crm.R;

/**
 * The CRM server's addresses. The server is a setting: the string resource server_url, overridden
 * by the preference of the same name.
 */
public class Urls {

    /** Where the version check reads the newest version. */
    public static final String UPDARA_URL = "index.php?m=index&a=version";

    public static String getHost() {
        Context context = MyApplication.getInstance();
        String host = PreferencesUtils.getString(context, "server_url");
        // An empty or missing preference falls back to the resource value.
        if (TextUtils.isEmpty(host)) {
            host = context.getString(R.string.server_url);
        }
        // Appends a slash when it is missing, so relative paths such as UPDARA_URL can be joined
        // directly.
        return host.endsWith("/") ? host : host + "/";
    }

    public static String getQian() {
        // Callers append the query itself, for example m=examine&a=add.
        return getHost() + "index.php?";
    }
}
