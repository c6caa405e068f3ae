package com.crm.util;

import android.app.Dialog;
import android.content.Context;

import com.crm.entity.DiaryGsonBean;

import java.util.ArrayList;
import java.util.List;

/** What the older screens share: their dialogs and the log list that a log detail pages through. */
public class AppUtils {

    private static List<DiaryGsonBean.LogBeanList> logList = new ArrayList<DiaryGsonBean.LogBeanList>();

    /** A modal dialog with a spinner and the message. */
    public static Dialog createLoadingDialog(Context context, String msg) {
        return OtherStatic.createLoadingDialog(context, msg);
    }

    /** The same dialog, shown while a list loads. */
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
}
