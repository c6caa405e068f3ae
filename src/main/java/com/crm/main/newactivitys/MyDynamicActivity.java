package com.crm.main.newactivitys;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crm.adapter.HomeDynamicAdapter;
import com.crm.entity.CurrentGsonBean;
import com.crm.util.ACache;
import com.crm.util.HttpUtils;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.crm.util.Urls;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.kkrote.crm.R;

import java.util.HashMap;
import java.util.Map;

/** 我的动态: the feed of one user ("role_id", titled with "name"), refreshed and paged as the 动态 tab. */
public class MyDynamicActivity extends AppCompatActivity implements HttpUtils.RequestCallback {
    private HomeDynamicAdapter adapter;
    private EasyRecyclerView list;
    private int page = 1, pages = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.initWindow(this);
        setContentView(R.layout.my_dynamic);
        TextView title = (TextView) findViewById(R.id.my_dynamic_title);
        title.setText(getIntent().getStringExtra("name") + "的动态");
        OtherStatic.ChangeHeadColor1(this, ACache.get(this), (LinearLayout) findViewById(R.id.my_dynamic_head_ll),
                (ImageView) findViewById(R.id.my_dynamic_back_iv), title);
        findViewById(R.id.my_dynamic_back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list = (EasyRecyclerView) findViewById(R.id.my_dynamic_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapterWithProgress(adapter = new HomeDynamicAdapter(this));
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (page < pages) {
                    load(page + 1);
                } else {
                    adapter.stopMore();
                }
            }
        });
        list.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(1);
            }
        });
        load(1);
    }

    private void load(int p) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("p", "" + p);
        params.put("module", "all");
        params.put("role_id", getIntent().getStringExtra("role_id"));
        HttpUtils.FH_POST(Urls.getQian() + "m=Index&a=home", params, OtherStatic.getSession_id(), p, this);
    }

    /** The request code is the page asked for. */
    @Override
    public void RequestSuccess(Object json, int p) {
        CurrentGsonBean bean = new Gson().fromJson(json.toString(), CurrentGsonBean.class);
        if (bean.getStatus() != 1) {
            adapter.pauseMore();
            return;
        }
        page = p;
        pages = bean.getPage();
        if (p == 1) {
            adapter.clear();
        }
        if (page >= pages) {
            adapter.setNoMore(R.layout.view_nomore);
        }
        adapter.addAll(bean.getUserbeanList());
    }

    @Override
    public void RequestFailure(int errorNo, String msg, int p) {
        adapter.pauseMore();
        list.showError();
    }
}
