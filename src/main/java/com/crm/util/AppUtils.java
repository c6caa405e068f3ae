/*
 * Static helpers and process-wide state for the older screens. The menu counts, avatar and log
 * list live in static fields, so every screen shares them and they last only while the process
 * runs. The authority is read from preferences on each call. The loading, progress and waiting
 * dialogs all come from OtherStatic.createLoadingDialog.
 */
package com.crm.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;

import com.crm.entity.DiaryGsonBean;
import com.crm.entity.MenuCountBean;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.util.ArrayList;
import java.util.List;

/** What the older screens share: the user's authority, the menu counts, the avatar and dialogs. */
public class AppUtils {

    private static MenuCountBean menuCount;
    private static Bitmap avatar;

    /** The signed-in user's permission string (the "permission" setting), or null: all entries. */
    public static String getAuthority() {
        // Read afresh on each call, so a change to the setting shows at once.
        return PreferencesUtils.getString(MyApplication.getInstance(), "permission");
    }

    /** The counts that MenuService fetched last, or null before the first answer. */
    public static MenuCountBean getMenuCount() {
        return menuCount;
    }

    public static void setMenuCount(MenuCountBean count) {
        menuCount = count;
    }

    public static Dialog createLoadingDialog(Context context, String msg) {
        return OtherStatic.createLoadingDialog(context, msg);
    }

    /** Told when the server answers status -1: the session has run out. */
    public static Dialog createAlertDialog(Context context) {
        return new AlertDialog.Builder(context).setTitle("提示").setMessage("登陆超时！")
                .setPositiveButton("确定", null).create();
    }

    public static Dialog createStatusDialog(Context context) {
        return createAlertDialog(context);
    }

    /** The signed-in user's avatar, once the profile has loaded it; else null. */
    public static Bitmap getAvatarBitmap() {
        return avatar;
    }

    /**
     * Returns the same field as getAvatarBitmap.
     */
    public static Bitmap getAvatar() {
        return avatar;
    }

    public static void setAvatar(Bitmap bitmap) {
        avatar = bitmap;
    }

    /**
     * Starts as an empty list, so getLogList gives null only after setLogList(null). setLogList
     * keeps the caller's list itself, not a copy.
     */
    private static List<DiaryGsonBean.LogBeanList> logList = new ArrayList<DiaryGsonBean.LogBeanList>();

    /** The loading dialog, shown while a list loads. */
    public static Dialog createProgressDialog(Context context, String msg) {
        return OtherStatic.createLoadingDialog(context, msg);
    }

    /** The logs of the list that opened the log detail, in list order. */
    public static List<DiaryGsonBean.LogBeanList> getLogList() {
        return logList;
    }

    public static void setLogList(List<DiaryGsonBean.LogBeanList> list) {
        logList = list;
    }

    /** The same dialog, shown while an action runs. */
    public static Dialog createWaitingDialog(Context context, String msg) {
        return OtherStatic.createLoadingDialog(context, msg);
    }

    /** The session as the cookie PHPSESSID for the server's host, or null without a session. */
    public static Cookie getCookie() {
        if (OtherStatic.getSession_id() == null) {
            return null;
        }
        BasicClientCookie cookie = new BasicClientCookie("PHPSESSID", OtherStatic.getSession_id());
        // Only the host name is taken from the server address, without scheme, port or path, and
        // the path "/" sends the cookie with every request to that host.
        cookie.setDomain(android.net.Uri.parse(Urls.getHost()).getHost());
        cookie.setPath("/");
        return cookie;
    }
}
