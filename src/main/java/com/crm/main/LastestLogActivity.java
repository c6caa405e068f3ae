/*
 * Shows the user's newest log entries as a paged list fetched from the server. init sends the
 * request for page 1, pull-down resets to page 1 and pull-up asks for the next page; every request
 * goes through HttpUtils.FH_POST with request code 1 and comes back to RequestSuccess or
 * RequestFailure. RequestSuccess reads status, total page count and the data array, then
 * addDataDiary and switchList update the list. current_log_page, diary_total_pages and diary_list
 * are shared by these steps, and diary_list is the adapter's backing list.
 */
package com.crm.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crm.adapter.LogAdapter;
import com.crm.entity.DiaryGsonBeans;
import com.crm.listview.PullToRefreshLayout;
import com.crm.listview.XListView2;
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
import org.json.JSONObject;

/**
 * 最新日志
 */
public class LastestLogActivity extends Activity implements HttpUtils.RequestCallback{

    /**
     * Loading dialog built in onCreate; RequestSuccess dismisses it once the response parses as a
     * JSON object.
     */
    private Dialog mSaveDialog;
    private Context context;
    private ACache mCache;
    PullToRefreshLayout refreshLayout;
    /**头部**/
    private LinearLayout lastest_log_ll,head_ll,back_ll;
    private ImageView back_iv;
    private TextView title_tv;
    private XListView2 mListView;
    private LogAdapter adapter;
    /**
     * current_log_page is the page last requested; diary_total_pages is overwritten from the
     * "page" field of each successful response.
     */
    private int current_log_page = 1, diary_total_pages;
    /**日志列表视图*/
    private List<DiaryGsonBeans.LogBeanLists>  current_diary_list = new ArrayList<DiaryGsonBeans.LogBeanLists>(),diary_list = new ArrayList<DiaryGsonBeans.LogBeanLists>();
    private JSONObject diary_json;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.initWindow(this);
        setContentView(R.layout.activity_lastest_log);
        context = this;
        mSaveDialog = OtherStatic.createLoadingDialogBlack(context,
                "查询数据，请稍等。。。");
        // init must come first, because listener attaches handlers to views that init looks up.
        init();
        listener();
    }

    private void init() {
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout_lastest_log_ll);
        lastest_log_ll = (LinearLayout) findViewById(R.id.lastest_log_ll);
        mCache = ACache.get(context);//自定义缓存
        head_ll = (LinearLayout) findViewById(R.id.lastest_log_head_ll);
        back_ll = (LinearLayout) findViewById(R.id.custom_content_left);
        back_iv = (ImageView) findViewById(R.id.custom_iv);
        title_tv = (TextView) findViewById(R.id.custom_new_titletv);
        OtherStatic.ChangeHeadColor1(context, mCache, head_ll, back_iv, title_tv);//设置头部的颜色
        mListView = (XListView2) findViewById(R.id.lastest_log_ListView);


        // Writes the jump markers into the cache: this screen's key is set and the log_fragment
        // key is blanked.
        mCache.put("lastest_log_activity", "lastest_log_activity");//跳转标识
        mCache.put("log_fragment", "");//跳转标识

        adapter = new LogAdapter(diary_list, context);
        mListView.setAdapter(adapter);


        // First load asks for page 1, the same as a pull-down refresh; the reply arrives in
        // RequestSuccess.
        Map<String, String>  params = new HashMap<String, String>();
        params.put("p", "" + current_log_page);
        params.put("name","");
        HttpUtils.FH_POST(Urls.getQian() + "m=User&a=mylog&act=new",
                params,OtherStatic.getSession_id(),1,this);
    }

    private void listener() {

        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                refresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                loadMore();
            }
        });

    }
    /**
     * 刷新数据请求
     * @param url 请求路径
     * @param requesttype 请求类型
     * @param currpage 请求页码
     * @param name 名称（未使用）
     */
    private void requestMothed(String url,int requesttype, int currpage, String name) {
        Map<String, String>  params = new HashMap<String, String>();
        params.put("p", "" + currpage);
        params.put("name","");
        HttpUtils.FH_POST(Urls.getQian() + url,
                params,OtherStatic.getSession_id(),requesttype,this);
    }

    private void refresh() {
        // Page 1 makes addDataDiary clear the old rows instead of appending to them.
        current_log_page = 1;
        String name = "";

        requestMothed("m=User&a=mylog&act=new",1, current_log_page, name);
    }

    private void loadMore() {
        // The page is raised before the check, e.g. with 3 pages in total a pull-up on page 3
        // gives page 4, which is over 3, so only the toast shows and no request is sent.
        current_log_page++;
        if (current_log_page > diary_total_pages) {
            Toast.makeText(context, "数据加载完毕！", Toast.LENGTH_SHORT).show();
        } else {
            String name = "";
            requestMothed("m=User&a=mylog&act=new",1, current_log_page, name);
        }
    }

    @Override
    public void RequestSuccess(Object response, int RequestCode) {
        try {
            // Both indicators stop before parsing, so they stop even when the JSON parsing below
            // throws.
            stopAction(PullToRefreshLayout.SUCCEED);

            diary_json = new JSONObject (response.toString());
            if (diary_json != null && !diary_json.equals("")) {
                mSaveDialog.dismiss();
                int status = diary_json.getInt("status");
                // The total is read before the status check; a missing "page" key throws, and the
                // list is left as it was.
                diary_total_pages = diary_json.getInt("page");

                if (status == 1) {
                    JSONArray dataArray = diary_json.getJSONArray("data");
                    Gson gson = new Gson ();
                    // The TypeToken keeps the generic element type, so Gson builds LogBeanLists
                    // objects rather than maps.
                    List<DiaryGsonBeans.LogBeanLists> logList = gson.fromJson(dataArray.toString(), new TypeToken<List<DiaryGsonBeans.LogBeanLists>>() {}.getType());
                    addDataDiary (logList);
                } else {
                    // Any status other than 1 leaves the current rows unchanged.
                    Toast.makeText(context, "status=-1 请先登录", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "访问异常", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception  e) {
            // A parse error is only printed; the list keeps its current rows.
            e.printStackTrace();
        }
    }

    synchronized void addDataDiary (List<DiaryGsonBeans.LogBeanLists> Data) {
        // Page 1 replaces the rows and later pages append, e.g. after paging to 3 a refresh sets
        // page 1 and clears all rows first.
        if (current_log_page == 1) {
            diary_list.clear ();
        }
        diary_list.addAll (Data);
        switchList ();
    }

    private void setPullUpable(int currpage,int pageSize){
        // Pull-up turns off once the requested page reaches the total, e.g. page 2 of 2, and turns
        // back on after a refresh to page 1.
        if(currpage >= pageSize) {
            mListView.setCanPullUp(false);
        } else {
            mListView.setCanPullUp(true);
        }
    }

    private synchronized void switchList() {
        current_diary_list.clear();
        setPullUpable(current_log_page,diary_total_pages);
        current_diary_list.addAll(diary_list);

        adapter.notifyDataSetChanged();

        // With no rows, the list is hidden and the lastest_log_ll placeholder is shown in its
        // place.
        if (adapter.getCount() == 0) {
            mListView.setVisibility(View.INVISIBLE);
            lastest_log_ll.setVisibility(View.VISIBLE);
        } else {
            lastest_log_ll.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }

    }
    /**
     * 刷新数据后停止下拉刷新
     */
    private void stopAction(int state) {
        // Both are finished because refresh and load-more share one callback, which cannot tell
        // which gesture started the request.
        refreshLayout.loadmoreFinish(state);
        refreshLayout.refreshFinish(state);
    }
    @Override
    public void RequestFailure(int errorNo, String strMsg, int RequestCode) {
        // On failure the indicators stop, with state 1, and the current rows stay; a load-more's
        // page goes back so that the next pull-up asks for it again.
        stopAction(PullToRefreshLayout.FAIL);
        if (current_log_page > 1) {
            current_log_page--;
        }
    }
}
