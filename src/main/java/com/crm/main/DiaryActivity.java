/*
 * Picks one of two pager adapters from the launching intent, then moves to the requested page. A
 * string-list log_ids gives one LogDetailFragment per id. Otherwise, when launched with from lan
 * and the shared log list present, DiaryDetailsAdapter pages through that list. In any other case
 * the single log_ids string becomes a one-page pager.
 */
package com.crm.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crm.adapter.DiaryDetailsAdapter;
import com.crm.entity.DiaryGsonBeans;
import com.crm.fragment.LogDetailFragment;
import com.crm.util.ACache;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.kkrote.crm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志详情: a pager of logs opened at intoPosition. From a log list ("from" lan) the pages are
 * that list (OtherStatic.getLog_lt()) through DiaryDetailsAdapter, with the reply box when
 * "isreply" is "1"; otherwise "log_ids" (a list of ids, or one id) become LogDetailFragment pages.
 */
public class DiaryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.initWindow(this);
        setContentView(R.layout.activity_diary);
        OtherStatic.ChangeHeadColor1(this, ACache.get(this), (LinearLayout) findViewById(R.id.diary_head_ll),
                (ImageView) findViewById(R.id.diary_back_iv), (TextView) findViewById(R.id.diary_title));
        findViewById(R.id.diary_back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager pager = (ViewPager) findViewById(R.id.diary_pager);
        Intent it = getIntent();
        int position = it.getIntExtra("intoPosition", 0);
        // Null both when the extra is missing and when log_ids was sent as a single string; that
        // null is what tells the launch forms apart.
        ArrayList<String> ids = it.getStringArrayListExtra("log_ids");
        List<DiaryGsonBeans.LogBeanLists> logs = OtherStatic.getLog_lt();
        if (ids == null && "lan".equals(it.getStringExtra("from")) && logs != null) {
            // Here log_ids is read as a single string, and the reply flag is 1 only for an isreply
            // of exactly "1".
            pager.setAdapter(new DiaryDetailsAdapter(this, logs, it.getStringExtra("log_ids"),
                    "1".equals(it.getStringExtra("isreply")) ? 1 : 0));
        } else {
            if (ids == null) {
                ids = new ArrayList<String>();
                ids.add(it.getStringExtra("log_ids"));
                // A one-page pager has only index 0, so intoPosition is dropped: intoPosition 4
                // with a single id still opens that log.
                position = 0;
            }
            final List<String> pages = ids;
            pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int i) {
                    // A fragment is made on demand for each id; the second argument is always
                    // empty here.
                    return LogDetailFragment.newInstance(pages.get(i), "");
                }

                @Override
                public int getCount() {
                    return pages.size();
                }
            });
        }
        // Runs after the adapter is set. Ids ["7", "9", "12"] with intoPosition 2 open on "12".
        pager.setCurrentItem(position);
    }
}
