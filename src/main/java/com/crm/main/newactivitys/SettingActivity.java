package com.crm.main.newactivitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crm.eventbus.ChengeThemColor;
import com.crm.util.ACache;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.kkrote.crm.R;
import com.ypy.eventbus.EventBus;

/**
 * 设置: the theme colour (stored in the cache as "theme_color" and announced to the open screens
 * as a ChengeThemColor event) and the version.
 */
public class SettingActivity extends Activity {
    private static final int[] SWATCHES = {R.id.setting_color_blue, R.id.setting_color_green,
            R.id.setting_color_red, R.id.setting_color_orange};
    private static final int[] COLORS = {R.color.theme_blue, R.color.theme_green, R.color.theme_red, R.color.theme_orange};
    private ACache cache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.initWindow(this);
        setContentView(R.layout.setting);
        cache = ACache.get(this);
        recolour();
        findViewById(R.id.setting_back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        for (int i = 0; i < SWATCHES.length; i++) {
            final int color = getResources().getColor(COLORS[i]);
            findViewById(SWATCHES[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cache.put("theme_color", String.valueOf(color));
                    recolour();
                    EventBus.getDefault().post(new ChengeThemColor(color));
                }
            });
        }
        findViewById(R.id.setting_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String version = "";
                try {
                    version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(SettingActivity.this, getString(R.string.app_name) + " " + version, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void recolour() {
        OtherStatic.ChangeHeadColor1(this, cache, (LinearLayout) findViewById(R.id.setting_head_ll),
                (ImageView) findViewById(R.id.setting_back_iv), (TextView) findViewById(R.id.setting_title));
    }
}
