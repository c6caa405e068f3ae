package com.crm.main;

import android.graphics.drawable.BitmapDrawable;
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

/** The record's actions under the right button: 删除 deletes it (m=customer&a=delete: id). */
final class CustomRightClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {

    private final CustomDetailsActivity activity;

    CustomRightClickListener(CustomDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        View menu = activity.getLayoutInflater().inflate(R.layout.custom_pop1, null);
        ListView list = (ListView) menu.findViewById(R.id.custom_pop_listview);
        list.setAdapter(new KnowledgePopAdapter(Collections.singletonList("删除"), activity));
        list.setOnItemClickListener(this);
        activity.popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        activity.popupWindow.showAsDropDown(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.popupWindow.dismiss();
        activity.executingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", activity.customerId);
        RequestHelper.post(Urls.getQian() + "m=customer&a=delete", params, activity.handler, 1);
    }
}
