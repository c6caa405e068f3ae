/*
 * Searches the task list it was opened from. The stored list URL is sent with the typed text as
 * "search" and page 1. Each status-1 answer replaces the shown tasks. Any other status shows the
 * server's info text, and tapping a task opens its detail and closes the dialog.
 */
package com.crm.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.crm.adapter.TaskAdapter;
import com.crm.entity.TaskEntity;
import com.crm.entity.TaskList;
import com.crm.util.HttpUtils;
import com.crm.util.OtherStatic;
import com.crm.util.Urls;
import com.crm.versionupdateactivitys.TaskDetailNewActivity;
import com.google.gson.Gson;
import com.kkrote.crm.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Searches the task list it was opened on (url = the list's m=task&a=index&by=..&ab=..) by
 * subject: the keyword goes as "search"; a found task opens its detail.
 */
public class TaskS_Dialog1 extends DialogFragment implements HttpUtils.RequestCallback {
    /**
     * The list call of the screen that opened the dialog, query included, appended to the server
     * base.
     */
    private final String url;
    /**
     * Shared with the TaskAdapter, which reads this list directly.
     */
    private final List<TaskEntity> tasks = new ArrayList<TaskEntity>();
    private TaskAdapter adapter;
    private TextView empty;

    public TaskS_Dialog1(String url) {
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_task_search, container, false);
        final EditText keyword = (EditText) v.findViewById(R.id.task_search_et);
        empty = (TextView) v.findViewById(R.id.task_search_empty);
        ListView listView = (ListView) v.findViewById(R.id.task_search_list);
        adapter = new TaskAdapter(getActivity(), tasks);
        listView.setAdapter(adapter);
        v.findViewById(R.id.task_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("p", "1");
                // The trimmed text is sent even when empty.
                params.put("search", keyword.getText().toString().trim());
                HttpUtils.FH_POST(Urls.getQian() + url, params, OtherStatic.getSession_id(), 1, TaskS_Dialog1.this);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), TaskDetailNewActivity.class);
                // The whole task object is passed to the detail screen under "TaskEntity".
                intent.putExtra("TaskEntity", tasks.get(position));
                startActivity(intent);
                // Closes the search once a task is opened.
                dismiss();
            }
        });
        return v;
    }

    @Override
    public void RequestSuccess(Object t, int RequestCode) {
        if (getActivity() == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(t.toString());
            if (json.getInt("status") == 1) {
                // Reads the task page from the "data" object and keeps only its list.
                TaskList tl = new Gson().fromJson(json.getString("data"), TaskList.class);
                // Each answer replaces the previous results.
                tasks.clear();
                tasks.addAll(tl.getList());
                adapter.notifyDataSetChanged();
                empty.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                Toast.makeText(getActivity(), json.getString("info"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A malformed answer leaves the shown tasks unchanged and shows nothing to the user.
            e.printStackTrace();
        }
    }

    @Override
    public void RequestFailure(int errorNo, String strMsg, int RequestCode) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "网络访问失败", Toast.LENGTH_SHORT).show();
        }
    }
}
