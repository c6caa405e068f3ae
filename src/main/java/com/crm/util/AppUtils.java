package com.crm.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;

import com.crm.entity.MenuCountBean;

/** What the older screens share: the user's authority, the menu counts, the avatar and dialogs. */
public class AppUtils {

    private static MenuCountBean menuCount;
    private static Bitmap avatar;

    /** The signed-in user's permission string (the "permission" setting), or null: all entries. */
    public static String getAuthority() {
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

    public static Bitmap getAvatar() {
        return avatar;
    }

    public static void setAvatar(Bitmap bitmap) {
        avatar = bitmap;
    }
}
