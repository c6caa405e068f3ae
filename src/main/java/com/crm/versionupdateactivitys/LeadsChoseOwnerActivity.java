/*
 * Lets the user pick an owner from a paged server list and returns the choice to the calling
 * screen. onCreate reads the Data descriptor and group/child positions from the intent and
 * requests page one of m=user&a=listdialog. RequestSuccess parses each page, stores the total page
 * count, sets pull states through checkPage and hands the rows to addData, which replaces or
 * appends olist depending on olist_page. olist_page is shared by refresh, loadMore and addData, so
 * it must be set before the request whose result it describes. Tapping a row writes the owner's
 * name and role id into data and returns it with the positions through setResult.
 */
package com.crm.versionupdateactivitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crm.adapter.CompactAddChoseOwnerAdapter;
import com.crm.entity.CompactAddChoseOwnerBean.CompactChoseOwner.ChoseOwnerList;
import com.crm.entity.Data;
import com.crm.listview.XListView;
import com.crm.util.ACache;
import com.crm.util.HttpUtils;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.crm.util.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kkrote.crm.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择所有者界面
 */
public class LeadsChoseOwnerActivity extends Activity implements HttpUtils.RequestCallback {


    // 顶部导航条布局
    private LinearLayout choseowner_save_ll, choseowner_back_ll, choseowner_head_ll;
    /**
     * Used for toasts and adapter creation from inner listeners.
     */
    private Context context;
    /**
     * Group and child positions from the caller, echoed back unchanged in the result.
     */
    private int index, index2;
    /**
     * title
     */
    private TextView choseowner_title_tv;
    /**
     * 保存按钮
     */
    private ImageView choseowner_back_iv, choseowner_save_iv;
    /**
     * 所有者ListView
     */
    private XListView choseowner_listview;
    /**
     * 所有者ListView适配器
     */
    private CompactAddChoseOwnerAdapter oadapter;
    /**
     * 所有者数据集合
     */
    private List<ChoseOwnerList> olist = new ArrayList<>();
    /**
     * Holds only the latest page's rows; it is replaced on every response.
     */
    private List<ChoseOwnerList> olistC = new ArrayList<>();
    /**
     * 所有者列表当前页
     */
    private int olist_page = 1;
    /**
     * 所有者列表总页数
     */
    private int olist_total_page;
    // 向业务详细信息界面传值
    private Data data;
    /**
     * Last parsed response body.
     */
    private JSONObject owner_json;
    private ACache mCache;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compact_add_chose_owner);
        MyApplication.initWindow(this);
        context = this;
        // Created before findViewById because the header colouring there reads it.
        mCache = ACache.get(context);
        // findViewById must run first: it assigns the views listener uses and starts the first
        // request.
        findViewById();
        listener();
    }

    private void findViewById() {
        choseowner_listview = (XListView) findViewById(R.id.compact_add_choseowner_listview);
        choseowner_save_ll = (LinearLayout) findViewById(R.id.compact_add_choseowner_save_ll);
        choseowner_back_ll = (LinearLayout) findViewById(R.id.compact_add_choseowner_back_ll);
        choseowner_head_ll = (LinearLayout) findViewById(R.id.choseowner_add_head_ll);
        choseowner_title_tv = (TextView) findViewById(R.id.compact_add_choseowner_title_tv);
        choseowner_save_iv = (ImageView) findViewById(R.id.compact_add_choseowner_search_iv);
        choseowner_back_iv = (ImageView) findViewById(R.id.compact_add_choseowner_back_iv);
        // 改变头部颜色
        OtherStatic.ChangeHeadColorContactCustomer(context, mCache, choseowner_head_ll, choseowner_back_iv,
                choseowner_title_tv, choseowner_save_iv);
        // 这里接收传过来后值的用法和接收intent传过来的值的用法一样，其中getSerializable()方法中的括号中的"data"就是传过来的data
        // 的"data"。然后取到之后将其转成Data类的对象
        Bundle extras = this.getIntent().getExtras();
        // Both default to 0 when the caller omits them.
        index = this.getIntent().getIntExtra("group", 0);
        index2 = this.getIntent().getIntExtra("child", 0);
        // The extras must carry a Data under "data"; its name becomes the title.
        data = (Data) extras.getSerializable("data");
        // 顶部显示的文字
        choseowner_title_tv.setText(data.getName());
        // 调用 默认数据 方法
        defaultData();
    }

    @SuppressWarnings("unchecked")
    private void defaultData() {
        // The adapter wraps olist itself, so addData's in-place changes show after
        // notifyDataSetChanged.
        oadapter = new CompactAddChoseOwnerAdapter(context, olist);
        choseowner_listview.setAdapter(oadapter);
        Map<String, String> params = new HashMap<String, String>();
        // The first request sends no "p"; olist_page is already 1, so addData replaces the list.
        HttpUtils.FH_POST(Urls.getQian() + "m=user&a=listdialog", params, OtherStatic.getSession_id(), 1, this);
    }

    private void listener() {

        choseowner_back_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 下拉刷新和加载监听
        choseowner_listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // ListView 点击事件
        choseowner_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position - 1 maps the clicked list position onto olist, so position 0 has no
                // matching entry.
                String owner = olist.get(position - 1).getUser_name();
                String role_id = olist.get(position - 1).getRole_id();
                Log.d("线索Id", role_id);
                // default_value receives the display name and tempdata the role id.
                data.setDefault_value(owner);
                // 存储线索Id
                data.setTempdata(role_id);
                Intent intent = new Intent();
                Bundle b = new Bundle();
                // 把data对象放到b中
                b.putSerializable("data", data);
                intent.putExtras(b);
                intent.putExtra("group", index);
                intent.putExtra("child", index2);
                intent.putExtra("role_id", role_id);
                // The role id is returned both inside data, as tempdata, and as
                // the "role_id" extra.
                LeadsChoseOwnerActivity.this.setResult(RESULT_OK, intent);
                LeadsChoseOwnerActivity.this.finish();
            }
        });

    }

    // 根据返回的URL和参数请求数据
    public void Requests(String url, int requestcode, int curpage) {
        Map<String, String> params = new HashMap<String, String>();
        // The page number is sent as a decimal string; request code 1 is always used, so
        // RequestSuccess treats every reply alike.
        params.put("p", curpage + "");
        HttpUtils.FH_POST(Urls.getQian() + url, params, OtherStatic.getSession_id(), requestcode, this);
    }

    protected void refresh() {
        // 当前页置为第一页
        olist_page = 1;
        // 请求获取第一页数据
        Requests("m=user&a=listdialog", 1, olist_page);
    }

    protected void loadMore() {
        // 判断是否可以加载更多
        // 当前页不大于总页数可以加载
        olist_page++;
        if (olist_page <= olist_total_page) {
            Requests("m=user&a=listdialog", 1, olist_page);
        } // 否则提示已经加载完所有数据
        else {
            Toast.makeText(context, "数据加载完毕", Toast.LENGTH_LONG).show();
            // No request follows, so load-more is disabled and the indicators are stopped here.
            choseowner_listview.setPullLoadEnable(false);
            this.stopAction();
        }
    }


    @Override
    public void RequestSuccess(Object t, int RequestCode) {
        try {
            owner_json = new JSONObject(t.toString());
            // Only status 1 is parsed; any other status just toasts, and a JSONException is logged
            // without stopping the indicators.
            int status = owner_json.getInt("status");
            if (status == 1) {
                JSONObject ob = owner_json.getJSONObject("data");
                JSONArray arr = ob.getJSONArray("list");
                // The "page" value is treated as the total page count and applied through
                // checkPage before the rows are added.
                olist_total_page = ob.getInt("page");
                checkPage(olist_total_page);
                Gson gson = new Gson();
                // The TypeToken keeps the element type so Gson builds ChoseOwnerList items rather
                // than maps.
                List<ChoseOwnerList> lt = gson.fromJson(arr.toString(),
                        new TypeToken<List<ChoseOwnerList>>() {
                        }.getType());
                addData(lt);
            } else {
                Toast.makeText(context, "status=-1", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing happens on failure, so the refresh or load indicators keep running and olist_page
     * keeps its advanced value.
     */
    @Override
    public void RequestFailure(int errorNo, String strMsg, int RequestCode) {

    }

    // 把获取的数据放到适配器中
    private void addData(List<ChoseOwnerList> lt) {
        // 第一页时清除目前所有Item 更新数据
        if (olist_page == 1) {
            olist.clear();
            olist.addAll(lt);
        } // 否则直接添加
        else {
            olist.addAll(lt);
        }
        // Replaced with the latest page even when olist was appended to.
        olistC.clear();
        olistC.addAll(lt);

        // 更新数据
        oadapter.notifyDataSetChanged();
        // 停止刷新
        this.stopAction();
    }

    // 根据总页数设置刷新和加载状态
    private void checkPage(int page) {
        // With 0 pages both gestures are disabled; with 1 only load-more is disabled and refresh
        // keeps its prior state; with more both are enabled.
        if (page == 0) {
            // 设置不可以下拉刷新
            choseowner_listview.setPullRefreshEnable(false);
            // 设置不可以加载更多
            choseowner_listview.setPullLoadEnable(false);
        } else if (page == 1) {
            choseowner_listview.setPullLoadEnable(false);
        } else {
            choseowner_listview.setPullLoadEnable(true);
            // 可以上拉下拉刷新
            choseowner_listview.setPullRefreshEnable(true);
        }
    }

    /**
     * 停止刷新功能
     */
    private void stopAction() {
        // Called after each applied page and when load-more runs past the last page.
        choseowner_listview.stopAutoRefresh();
        choseowner_listview.stopLoadMore();
    }
}
