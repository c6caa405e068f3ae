/*
 * Builds a vertical popup of text entries, one per target screen, and shows it at the bottom right
 * of the anchor's window. init() must run before showMoreWindow, because it creates the
 * PopupWindow that both showing the popup and each entry's click rely on.
 */
package com.crm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.crm.main.LastestLogActivity;
import com.crm.main.newactivitys.SettingActivity;
import com.crm.main.newactivitys.TimeWakeActivity;
import com.crm.service.MyCrmService;
import com.crm.util.ScreenUtils;
import com.kkrote.crm.R;

/** The pop-up of quick entries: each opens its screen and closes the pop-up. */
public class MoreWindow {
    private final Activity activity;
    private final MyCrmService service;
    /**
     * Created by init(); it is null until then.
     */
    private PopupWindow popup;

    public MoreWindow(Activity activity, MyCrmService service) {
        this.activity = activity;
        this.service = service;
    }

    public void init() {
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(activity.getResources().getColor(R.color.white));
        entry(panel, "个人中心", MyIndexFragment.class);
        entry(panel, "最新日志", LastestLogActivity.class);
        entry(panel, "定时提醒", TimeWakeActivity.class);
        entry(panel, "设置", SettingActivity.class);
        // The last argument makes the popup focusable, and touches outside it are enabled as well.
        popup = new PopupWindow(panel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
    }

    private void entry(LinearLayout panel, String label, final Class<?> screen) {
        TextView item = new TextView(activity);
        // 14 dp is converted to pixels, and the sides get twice that, so an entry has 28 dp
        // horizontal and 14 dp vertical padding.
        int pad = (int) ScreenUtils.dip2px(activity, 14);
        item.setPadding(pad * 2, pad, pad * 2, pad);
        item.setText(label);
        item.setTextColor(activity.getResources().getColor(R.color.black));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the new screen starts, so it does not stay over the activity.
                popup.dismiss();
                activity.startActivity(new Intent(activity, screen));
            }
        });
        panel.addView(item);
    }

    /** Shows the pop-up at the bottom right, above the anchor's window bottom. */
    public void showMoreWindow(View anchor, int flag) {
        // The y offset is the anchor's height, which lifts the popup that far above the bottom
        // edge.
        popup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.END, 0, anchor.getHeight());
    }
}
