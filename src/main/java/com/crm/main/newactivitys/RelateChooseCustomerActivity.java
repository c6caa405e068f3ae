/*
 * Shows a pageable list of customers and returns the one tapped to the caller. request(p) records
 * the page and posts it; RequestSuccess either replaces the lists (page 1) or appends to them,
 * then turns load-more on or off from the total page count. Pull-to-refresh restarts at page 1 and
 * load-more asks for the next page, both through the same callback.
 */
package com.crm.main.newactivitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.crm.listview.XListView;
import com.crm.util.HttpUtils;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.crm.util.Urls;
import com.kkrote.crm.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks the customer a sign-in is about: lists the customers (m=customer&a=customer_list, paged);
 * a tap returns RESULT_OK with the customer's "name" and "id".
 */
public class RelateChooseCustomerActivity extends Activity implements HttpUtils.RequestCallback {

    /**
     * Parallel to ids: entry i of both lists is the same customer, so the tap handler can read
     * name and id at one index.
     */
    private final List<String> names = new ArrayList<String>();
    private final List<String> ids = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private XListView list;
    /**
     * page is the page last requested, set before the answer arrives; pages is the total the
     * server reported.
     */
    private int page = 1, pages = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relate_choose_customer);
        MyApplication.initWindow(this);
        OtherStatic.ChangeHeadColor1(this, null, findViewById(R.id.relate_customer_head));
        findViewById(R.id.relate_customer_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list = (XListView) findViewById(R.id.relate_customer_list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // XListView counts its header rows in the position, so they are subtracted to
                // index the lists; with one header, a tap at position 1 reads entry 0.
                int i = position - list.getHeaderViewsCount();
                Intent data = new Intent();
                data.putExtra("name", names.get(i));
                data.putExtra("id", ids.get(i));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Asking for page 1 makes RequestSuccess clear the lists, so a refresh replaces
                // rather than duplicates rows.
                request(1);
            }

            @Override
            public void onLoadMore() {
                request(page + 1);
            }
        });
        request(1);
    }

    private void request(int p) {
        // Stored now because RequestSuccess decides whether to clear the lists from this value.
        page = p;
        Map<String, String> params = new HashMap<String, String>();
        params.put("p", "" + p);
        HttpUtils.FH_POST(Urls.getQian() + "m=customer&a=customer_list", params, OtherStatic.getSession_id(), 1, this);
    }

    @Override
    public void RequestSuccess(Object json, int requestCode) {
        // Both indicators are stopped because the callback cannot tell whether a refresh or a
        // load-more started the request.
        list.stopRefresh();
        list.stopLoadMore();
        try {
            JSONObject answer = new JSONObject(json.toString());
            // A status other than 1 only shows the server's info text; the lists stay as they
            // were.
            if (answer.getInt("status") != 1) {
                Toast.makeText(this, answer.optString("info"), Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject data = answer.getJSONObject("data");
            pages = data.getInt("page");
            // Only the first page replaces the lists; later pages are appended after the existing
            // rows.
            if (page == 1) {
                names.clear();
                ids.clear();
            }
            JSONArray rows = data.getJSONArray("list");
            for (int i = 0; i < rows.length(); i++) {
                names.add(rows.getJSONObject(i).getString("name"));
                ids.add(rows.getJSONObject(i).getString("customer_id"));
            }
            adapter.notifyDataSetChanged();
            // Load-more stays on only while pages remain: on page 2 of 3 it is enabled, on page 3
            // of 3 it is turned off.
            list.setPullLoadEnable(page < pages);
        } catch (JSONException e) {
            // A parse error is only logged; the user sees no message and the list keeps what it
            // had.
            e.printStackTrace();
        }
    }

    @Override
    public void RequestFailure(int errorNo, String msg, int requestCode) {
        list.stopRefresh();
        list.stopLoadMore();
        Toast.makeText(this, "网络访问异常", Toast.LENGTH_SHORT).show();
    }
}
