/*
 * Shows one task's detail, loaded once by the id of the task passed in, and opens the edit form on
 * it. The answer is kept twice. Its raw data string goes into taskInfo, which the 编辑 button needs
 * before it will open the form. A parsed copy fills the text fields and rebuilds the
 * related-person rows. The activity registers on the default EventBus in onCreate and unregisters
 * in onDestroy; while it is registered, a "task_detail_finish" event closes it.
 */
package com.crm.versionupdateactivitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crm.entity.TaskDetailProgressEnity;
import com.crm.entity.TaskEntity;
import com.crm.eventbus.UpdateDataEvent;
import com.crm.fragment.dummy.TaskPersonViewItem;
import com.crm.util.ACache;
import com.crm.util.HttpUtils;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.crm.util.TimeUtils;
import com.crm.util.Urls;
import com.google.gson.Gson;
import com.kkrote.crm.R;
import com.ypy.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A task's detail (extra "TaskEntity"): loads m=task&a=detail and shows the task and its related
 * people; 编辑 opens TaskAddActivity on it, which sends "task_detail_finish" when saved.
 */
public class TaskDetailNewActivity extends Activity implements HttpUtils.RequestCallback {
    /**
     * Read from the intent; onCreate uses its id at once, so the extra must be present.
     */
    private TaskEntity task;
    /** The loaded task as the server gave it; the edit form reads it as "task_info". */
    private String taskInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail_new);
        MyApplication.initWindow(this);
        // Registration lasts until onDestroy, so the edit form's event can reach this page while
        // it is in the background.
        EventBus.getDefault().register(this);
        task = (TaskEntity) getIntent().getSerializableExtra("TaskEntity");
        OtherStatic.ChangeHeadColor1(this, ACache.get(this), findViewById(R.id.task_detail_head_ll));
        findViewById(R.id.task_detail_back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.task_detail_edit_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the detail has loaded there is nothing to edit, so the button does
                // nothing.
                if (taskInfo == null) {
                    return;
                }
                Intent intent = new Intent(TaskDetailNewActivity.this, TaskAddActivity.class);
                // task_alter asks TaskAddActivity to edit an existing task, as task_add in
                // MissionListActivity asks for a new one.
                intent.putExtra("task_flag", "task_alter");
                intent.putExtra("task_id", task.getTask_id());
                intent.putExtra("task_info", taskInfo);
                startActivity(intent);
            }
        });
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", task.getTask_id());
        HttpUtils.FH_POST(Urls.getQian() + "m=task&a=detail", params, OtherStatic.getSession_id(), 1, this);
    }

    @Override
    public void RequestSuccess(Object t, int RequestCode) {
        try {
            JSONObject json = new JSONObject(t.toString());
            if (json.getInt("status") != 1) {
                Toast.makeText(this, json.getString("info"), Toast.LENGTH_SHORT).show();
                return;
            }
            // Kept as the raw JSON of data, before any parsing, for the edit form.
            taskInfo = json.getString("data");
            // The same text is parsed a second time, with Gson, to get typed fields for display.
            TaskDetailProgressEnity.ProgressData detail = new Gson().fromJson(t.toString(), TaskDetailProgressEnity.class).getData();
            setText(R.id.task_detail_subject, detail.getSubject());
            setText(R.id.task_detail_description, detail.getDescription());
            setText(R.id.task_detail_owner, detail.getOwner_role_name());
            setText(R.id.task_detail_creator, detail.getCreator_role_name());
            // The due date is turned into a string before TimeUtils formats it with the date
            // pattern.
            setText(R.id.task_detail_due, TimeUtils.getTimeMillis("" + detail.getDue_date(), TimeUtils.DATE_FORMAT_DATE));
            setText(R.id.task_detail_status, detail.getStatus());
            setText(R.id.task_detail_priority, detail.getPriority());
            // A task without module info shows an empty module field.
            setText(R.id.task_detail_module, detail.getModule_info() == null ? "" : detail.getModule_info().getName());
            LinearLayout persons = (LinearLayout) findViewById(R.id.task_detail_persons);
            // The rows are cleared first so they never double if the detail is loaded again.
            persons.removeAllViews();
            if (detail.getAbout_person() != null) {
                for (TaskDetailProgressEnity.ProgressData.AboutPerson person : detail.getAbout_person()) {
                    persons.addView(new TaskPersonViewItem(this, person));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null value becomes an empty string, so each field is reset even when the server leaves
     * that value out.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text == null ? "" : text);
    }

    @Override
    public void RequestFailure(int errorNo, String strMsg, int RequestCode) {
        Toast.makeText(this, "网络访问失败", Toast.LENGTH_SHORT).show();
    }

    /** The edit form saved this task: the list below reloads, and this page closes. */
    public void onEventMainThread(UpdateDataEvent msg) {
        // Other messages on the bus are ignored.
        if ("task_detail_finish".equals(msg.getUmsg())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops calling this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
