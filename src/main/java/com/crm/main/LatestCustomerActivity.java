/*
 * Shows one server list page by page. load(p) posts action() with p as both the page parameter and
 * the request code. RequestSuccess replaces the rows for page 1 and appends them for later pages,
 * and the two pulls call load(1) or load(page + 1). page and pages decide whether a pull up asks
 * for more or only ends with a notice. title() and action() are the hooks a subclass overrides;
 * onCreate and load read them.
 */
package com.crm.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crm.listview.PullToRefreshLayout;
import com.crm.listview.XListView2;
import com.crm.util.ACache;
import com.crm.util.HttpUtils;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.crm.util.TimeUtils;
import com.crm.util.Urls;
import com.kkrote.crm.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最新客户: the newest customers (by=add), name and creation time, with pull to refresh and to load
 * the next page. LastestBusinessActivity is the same list of businesses.
 */
public class LatestCustomerActivity extends Activity implements HttpUtils.RequestCallback {
    private final List<JSONObject> rows = new ArrayList<JSONObject>();
    /**
     * page is the last page answered successfully and pages is the total the server reported. Both
     * start at 1, so before any answer a pull up only shows the notice.
     */
    private int page = 1, pages = 1;
    private PullToRefreshLayout refreshLayout;
    private XListView2 listView;
    private BaseAdapter adapter;

    protected String title() {
        return "最新客户";
    }

    protected String action() {
        return "m=customer&a=index&by=add";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.initWindow(this);
        setContentView(R.layout.activity_lastest_log);
        TextView title = (TextView) findViewById(R.id.custom_new_titletv);
        title.setText(title());
        OtherStatic.ChangeHeadColor1(this, ACache.get(this), (LinearLayout) findViewById(R.id.lastest_log_head_ll),
                (ImageView) findViewById(R.id.custom_iv), title);
        findViewById(R.id.custom_content_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (XListView2) findViewById(R.id.lastest_log_ListView);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return rows.size();
            }

            @Override
            public Object getItem(int position) {
                return rows.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View v, ViewGroup parent) {
                // Reuses the row view the list passes back, if any; rows use the platform's
                // two-line item layout.
                if (v == null) {
                    v = LayoutInflater.from(LatestCustomerActivity.this).inflate(android.R.layout.simple_list_item_2, parent, false);
                }
                JSONObject row = rows.get(position);
                ((TextView) v.findViewById(android.R.id.text1)).setText(row.optString("name"));
                ((TextView) v.findViewById(android.R.id.text2)).setText(
                        TimeUtils.getTimeMillis(row.optString("create_time"), TimeUtils.DEFAULT_DATE_FORMAT2));
                return v;
            }
        };
        listView.setAdapter(adapter);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout_lastest_log_ll);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout layout) {
                // A refresh always asks for page 1, and the answer for page 1 clears the old rows.
                load(1);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout layout) {
                // With page 3 of 3 loaded, no request is sent. The pull is ended here because no
                // answer will come to end it.
                if (page >= pages) {
                    Toast.makeText(LatestCustomerActivity.this, "数据加载完毕！", Toast.LENGTH_SHORT).show();
                    layout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    load(page + 1);
                }
            }
        });
        load(1);
    }

    private void load(int p) {
        Map<String, String> params = new HashMap<String, String>();
        // The same page number is passed as the request code, so the answer knows which page it
        // holds.
        params.put("p", "" + p);
        HttpUtils.FH_POST(Urls.getQian() + action(), params, OtherStatic.getSession_id(), p, this);
    }

    /** The request code is the page asked for. */
    @Override
    public void RequestSuccess(Object json, int p) {
        // Both pulls are ended on every answer, whatever the status, since the answer does not say
        // which pull asked.
        stop(PullToRefreshLayout.SUCCEED);
        try {
            JSONObject answer = new JSONObject(json.toString());
            // A refused request leaves rows, page and pages unchanged and skips the list update
            // below.
            if (answer.getInt("status") != 1) {
                Toast.makeText(this, answer.optString("info"), Toast.LENGTH_SHORT).show();
                return;
            }
            // Stored only after status 1, so a failed load leaves page unchanged and the next pull
            // up asks for the same page again.
            page = p;
            // The answer's page field is the total page count; if it is missing, it counts as 1.
            pages = answer.optInt("page", 1);
            if (p == 1) {
                rows.clear();
            }
            // A missing list adds no rows.
            JSONArray list = answer.optJSONArray("list");
            for (int i = 0; list != null && i < list.length(); i++) {
                rows.add(list.getJSONObject(i));
            }
        } catch (Exception e) {
            // A parse error stops adding rows but still reaches the list update below.
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
        // Pull-up stays allowed only while pages remain: 2 of 5 allows it, 5 of 5 does not.
        listView.setCanPullUp(page < pages);
        // With no rows the list is hidden and lastest_log_ll is shown instead; INVISIBLE keeps the
        // list's space in the layout.
        listView.setVisibility(rows.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.lastest_log_ll).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void RequestFailure(int errorNo, String msg, int p) {
        // Only the pulls are ended, with the failure state; rows and page stay as they were.
        stop(PullToRefreshLayout.FAIL);
    }

    private void stop(int state) {
        refreshLayout.refreshFinish(state);
        refreshLayout.loadmoreFinish(state);
    }
}
