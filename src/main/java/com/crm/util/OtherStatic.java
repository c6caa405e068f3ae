/*
 * Static state and helpers shared by the screens. The session id lives only in memory, while the
 * user's head image, role id and role name are read from preferences on every call. Loading
 * dialogs are built in code, and every header, tab and title helper paints with getThemColor,
 * which reads the cached theme colour. Two static lists carry data from one screen to the next.
 */
package com.crm.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kkrote.crm.R;

/** What the screens share: the session, the signed-in user, loading dialogs and the theme colour. */
public class OtherStatic {

    /** This build is the open-source edition (see OpenSourceTools). */
    private static final int open_source = 1;

    /**
     * Null until setSession_id is called; while it is null, HttpUtils sends no session cookie.
     */
    private static String session_id;

    public static int getOpen_source() {
        return open_source;
    }

    public static String getSession_id() {
        return session_id;
    }

    public static void setSession_id(String id) {
        session_id = id;
    }

    /**
     * These getters return null when the key was never stored, and need MyApplication to have
     * started.
     */
    public static String getHead_url() {
        return PreferencesUtils.getString(MyApplication.getInstance(), "head_url");
    }

    public static String getRole_id() {
        return PreferencesUtils.getString(MyApplication.getInstance(), "role_id");
    }

    public static String getRole_name() {
        return PreferencesUtils.getString(MyApplication.getInstance(), "role_name");
    }

    /** A modal dialog with a spinner and the message, on a light panel. */
    public static Dialog createLoadingDialog(Context context, String msg) {
        return loadingDialog(context, msg, Color.WHITE, Color.DKGRAY);
    }

    /** The same on a dark panel. */
    public static Dialog createLoadingDialogBlack(Context context, String msg) {
        // The same panel with white text on a partly transparent dark background.
        return loadingDialog(context, msg, 0xCC000000, Color.WHITE);
    }

    private static Dialog loadingDialog(Context context, String msg, int background, int textColor) {
        LinearLayout panel = new LinearLayout(context);
        // 16 dp in pixels, used for the panel's padding and for the gap between spinner and text.
        int pad = (int) ScreenUtils.dip2px(context, 16);
        panel.setPadding(pad, pad, pad, pad);
        panel.setBackgroundColor(background);
        panel.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(textColor);
        text.setPadding(pad, 0, 0, 0);
        panel.addView(text);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        // Not cancellable, so Back does not close it; the caller must dismiss it when its work
        // ends.
        dialog.setCancelable(false);
        return dialog;
    }

    /** The theme colour that the theme setting stored in the cache, or the default blue. */
    public static int getThemColor(Context context) {
        // The colour is stored as the decimal text of an ARGB int; for example "-1" parses to -1,
        // opaque white. Text that is not a number falls through to the default.
        String color = ACache.get(context).getAsString("theme_color");
        if (color != null) {
            try {
                return Integer.parseInt(color);
            } catch (NumberFormatException e) {
                // falls back to the default
            }
        }
        return context.getResources().getColor(R.color.theme_blue);
    }

    /** Paints a title bar in the theme colour; the views on it stay as they are. */
    public static void ChangeHeadColor1(Context context, ACache cache, View head, View... onHead) {
        // cache and onHead are not used; only the header's background changes.
        head.setBackgroundColor(getThemColor(context));
    }

    /**
     * This variant and the ones below do exactly what ChangeHeadColor1 does.
     */
    public static void ChangeHeadColor2(Context context, ACache cache, View head, View... onHead) {
        ChangeHeadColor1(context, cache, head);
    }

    public static void ChangeHeadColorDongTai(Context context, ACache cache, View head, View... onHead) {
        ChangeHeadColor1(context, cache, head);
    }

    public static void ChangeHeadColorBusiness(Context context, ACache cache, View head, View... onHead) {
        ChangeHeadColor1(context, cache, head);
    }

    public static void ChangeHeadColorContactCustomer(Context context, ACache cache, View head, View... onHead) {
        ChangeHeadColor1(context, cache, head);
    }

    public static void ChangeHeadColorCompact(Context context, ACache cache, View head, View... onHead) {
        ChangeHeadColor1(context, cache, head);
    }

    public static void ChangeHeadColorCustomerPool(Context context, ACache cache, View head, View... onHead) {
        ChangeHeadColor1(context, cache, head);
    }

    public static void ChangeADEL_Head(Activity activity, View head, View... onHead) {
        ChangeHeadColor1(activity, null, head);
    }

    /** Tints the 我的 button of the bottom bar in the theme colour. */
    public static void ChangeHeadColorMainIndex(Context context, ACache cache, ImageView icon) {
        // The ImageView's colour filter tints whatever drawable it shows, so a later image keeps
        // the theme tint.
        icon.setColorFilter(getThemColor(context));
    }

    /** Marks a selected bottom tab: icon and label in the theme colour. */
    public static void ChangeBottomIconColor(Context context, ACache cache, View tab, ImageView icon, TextView label) {
        // On the drawable, where MainIndexActivity.resetImg clears it.
        icon.getDrawable().mutate().setColorFilter(getThemColor(context), PorterDuff.Mode.SRC_ATOP);
        label.setTextColor(getThemColor(context));
    }

    public static void ChangeTitleBackgroundColor(Context context, View title) {
        title.setBackgroundColor(getThemColor(context));
    }

    public static void ChangeTitleBackImageColor(Context context, ImageView back) {
        // The back arrow and title text are white in every theme; context is not used.
        back.setColorFilter(Color.WHITE);
    }

    public static void ChangeTitleTextColor(Context context, TextView title) {
        title.setTextColor(Color.WHITE);
    }

    /**
     * Held as a plain static reference: the list passed in is not copied, so changes made by
     * either screen are seen by the other.
     */
    private static java.util.List<com.crm.entity.DiaryGsonBeans.LogBeanLists> log_lt;

    /** The log list a list screen hands to DiaryActivity's pager. */
    public static void setLog_lt(java.util.List<com.crm.entity.DiaryGsonBeans.LogBeanLists> list) {
        log_lt = list;
    }

    public static java.util.List<com.crm.entity.DiaryGsonBeans.LogBeanLists> getLog_lt() {
        // Null until a list screen sets it.
        return log_lt;
    }

    /** The people picked last in BusinessTravelChoseTravelerActivity. */
    private static java.util.List<com.crm.entity.ContactUserBean> choose_lt = new java.util.ArrayList<com.crm.entity.ContactUserBean>();

    /**
     * Returns the shared list itself; a caller that adds or removes people changes what the next
     * caller sees.
     */
    public static java.util.List<com.crm.entity.ContactUserBean> getChoose_lt() {
        return choose_lt;
    }

    public static void setChoose_lt(java.util.List<com.crm.entity.ContactUserBean> list) {
        // Replaces the list outright; passing null makes getChoose_lt return null.
        choose_lt = list;
    }
}
