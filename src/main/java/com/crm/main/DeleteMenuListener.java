/*
 * Shows a one-item popup under the tapped button. Picking the item shows the waiting dialog and
 * posts the delete with the record's id. The dialog and handler are read when the listener is
 * built, but the id only at the pick. The popup made in onClick is stored here, for onItemClick to
 * dismiss, and on the page through keep.
 */
package com.crm.main;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.crm.adapter.KnowledgePopAdapter;
import com.crm.util.RequestHelper;
import com.crm.util.Urls;
import com.kkrote.crm.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A details page's actions under the right button: 删除 deletes the record (deletePath: id), the
 * answer going to the page's handler as what 1. The record's id is asked for at the click, as a
 * page may bind this before it reads the id.
 */
abstract class DeleteMenuListener implements View.OnClickListener, AdapterView.OnItemClickListener {

    private final Activity activity;
    private final Dialog waitingDialog;
    private final Handler handler;
    private final String deletePath;
    private PopupWindow popupWindow;

    DeleteMenuListener(Activity activity, Dialog waitingDialog, Handler handler, String deletePath) {
        this.activity = activity;
        this.waitingDialog = waitingDialog;
        this.handler = handler;
        this.deletePath = deletePath;
    }

    /** The shown record's id. */
    abstract String recordId();

    /** Keeps the menu on the page. */
    abstract void keep(PopupWindow menu);

    @Override
    public void onClick(View v) {
        // A fresh menu and popup are built on every click.
        View menu = activity.getLayoutInflater().inflate(R.layout.custom_pop1, null);
        ListView list = (ListView) menu.findViewById(R.id.custom_pop_listview);
        // The list has one item, so any item click means 删除.
        list.setAdapter(new KnowledgePopAdapter(Collections.singletonList("删除"), activity));
        list.setOnItemClickListener(this);
        // The last argument makes the popup focusable, so it takes focus while shown.
        popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        keep(popupWindow);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // popupWindow is set by this point, since the clicked list only exists inside a menu made
        // by onClick.
        popupWindow.dismiss();
        waitingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", recordId());
        // Posts to the Urls.getQian() base plus deletePath, for example m=customer&a=delete with
        // id. The answer reaches handler as what 1, which DeleteAnswerHandler does not check.
        RequestHelper.post(Urls.getQian() + deletePath, params, handler, 1);
    }
}
