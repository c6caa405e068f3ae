/*
 * Lets the user pick one value for a form field and hands it back to the screen that asked for it.
 * onCreate reads the field's Data, themes the header and builds a list whose adapter is backed
 * directly by labels. The choices come from one of two places: for most fields they are copied
 * from the field's options at once; for a user field they arrive later through RequestSuccess,
 * which appends to labels and ids together. A tap writes the chosen label and its id into the same
 * Data object and returns it with the caller's index.
 */
package com.crm.main.newactivitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.crm.entity.Data;
import com.crm.util.ACache;
import com.crm.util.HttpUtils;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.crm.util.Urls;
import com.kkrote.crm.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The choice editor of a form row (FieldItemView, form_type box or user): "b" the row's Data,
 * "index" its position. The choices are the field's options, or for a user field the users of
 * m=user&a=listdialog. A tap answers RESULT_OK with "data" (the choice shown, its id in tempdata)
 * and "group" (the position).
 */
public class CustomerContactAddContentBox extends Activity implements HttpUtils.RequestCallback {

    private Data data;
    /**
     * Parallel to ids: entry i of each list describes the same choice, and the tap handler reads
     * both at one position.
     */
    private final List<String> labels = new ArrayList<String>();
    private final List<String> ids = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_contact_add_box);
        MyApplication.initWindow(this);
        data = (Data) getIntent().getSerializableExtra("b");
        TextView title = (TextView) findViewById(R.id.add_box_title_tv);
        title.setText(data.getName());
        OtherStatic.ChangeHeadColor1(this, ACache.get(this), (LinearLayout) findViewById(R.id.add_box_head_ll),
                (ImageView) findViewById(R.id.add_box_back_iv), title);
        findViewById(R.id.add_box_back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.add_box_listview);
        // The adapter wraps labels itself rather than a copy, so appending to labels and then
        // calling notifyDataSetChanged is enough to show new rows.
        adapter = new ArrayAdapter<String>(this, R.layout.select_pop_item, R.id.select_pop_item_tv, labels);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The shown text becomes default_value and the matching id becomes tempdata; for a
                // plain options field both are the same string, for a user field tempdata is the
                // role_id.
                data.setDefault_value(labels.get(position));
                data.setTempdata(ids.get(position));
                Intent intent = new Intent();
                intent.putExtra("data", data);
                // The row position the caller passed in is echoed back so it knows which row to
                // update; it is -1 if the caller sent no "index".
                intent.putExtra("group", getIntent().getIntExtra("index", -1));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // A user field lists people from the server instead of fixed options; only page 1 is
        // requested, and request code 1 is not checked in the callbacks.
        if ("user".equals(data.getForm_type())) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("p", "1");
            HttpUtils.FH_POST(Urls.getQian() + "m=user&a=listdialog", params, OtherStatic.getSession_id(), 1, this);
        } else if (data.getOptions() != null) {
            labels.addAll(data.getOptions());
            ids.addAll(data.getOptions());
        }
    }

    @Override
    public void RequestSuccess(Object response, int requestCode) {
        try {
            // The users sit under data.list; a missing key or bad JSON lands in the catch, and
            // rows added before the failure stay in both lists.
            JSONArray list = new JSONObject(response.toString()).getJSONObject("data").getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                labels.add(list.getJSONObject(i).getString("user_name"));
                ids.add(list.getJSONObject(i).getString("role_id"));
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Toast.makeText(this, "数据解析异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void RequestFailure(int errorNo, String msg, int requestCode) {
        Toast.makeText(this, "网络访问异常", Toast.LENGTH_SHORT).show();
    }
}
