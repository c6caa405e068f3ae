package com.crm.versionupdateactivitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.crm.util.ACache;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.kkrote.crm.R;

/**
 * The 任务 entry of the 办公 tab: 我的任务 (flag 1) or 我下达的任务 (flag 2), then a kind
 * (未启动/推迟/进行中/完成/关闭) opens TaskKindListActivity on it; + opens a new task.
 */
public class MissionListActivity extends Activity implements View.OnClickListener {
    /**
     * KIND_IDS and KINDS are parallel: the button at index i opens the kind at index i, so both
     * arrays must keep the same length and order.
     */
    private static final int[] KIND_IDS = {R.id.mission_unstart, R.id.mission_delayed, R.id.mission_doing,
            R.id.mission_finished, R.id.mission_closed};
    private static final String[] KINDS = {"unstart", "delayed", "doing", "finished", "closed"};
    private int flag = 1;
    private TextView mine, create;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_list);
        MyApplication.initWindow(this);
        OtherStatic.ChangeHeadColor1(this, ACache.get(this), findViewById(R.id.mission_head_ll));
        mine = (TextView) findViewById(R.id.mission_mine_tv);
        create = (TextView) findViewById(R.id.mission_create_tv);
        mine.setOnClickListener(this);
        create.setOnClickListener(this);
        findViewById(R.id.mission_back_ll).setOnClickListener(this);
        findViewById(R.id.mission_add_ll).setOnClickListener(this);
        for (int id : KIND_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // Starts on 我的任务 so both toggles are coloured before the first tap.
        showFlag(1);
    }

    private void showFlag(int f) {
        flag = f;
        int on = OtherStatic.getThemColor(this);
        int off = getResources().getColor(R.color.gray);
        // Exactly one toggle gets the theme colour: f equal to 1 lights mine, and any other value
        // lights create.
        mine.setTextColor(f == 1 ? on : off);
        create.setTextColor(f == 1 ? off : on);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mission_back_ll) {
            finish();
        } else if (id == R.id.mission_mine_tv) {
            showFlag(1);
        } else if (id == R.id.mission_create_tv) {
            showFlag(2);
        } else if (id == R.id.mission_add_ll) {
            Intent intent = new Intent(this, TaskAddActivity.class);
            intent.putExtra("task_flag", "task_add");
            startActivity(intent);
        } else {
            // Any other id is looked up among the kind buttons; an id that is not in KIND_IDS does
            // nothing.
            for (int i = 0; i < KIND_IDS.length; i++) {
                if (KIND_IDS[i] == id) {
                    Intent intent = new Intent(this, TaskKindListActivity.class);
                    intent.putExtra("which", KINDS[i]);
                    // flag goes as an int extra, 1 or 2, while which goes as a string.
                    intent.putExtra("flag", flag);
                    startActivity(intent);
                }
            }
        }
    }
}
