/*
 * Shows a paged, pull-to-refresh list of owners loaded from the server and returns the tapped
 * owner's name and id to the calling screen. requestServerData posts a page number, and the
 * HttpUtils callbacks receive the reply. RequestSuccess reads the total page count and a JSON
 * list, converts the list with Gson and hands it to addData, which fills the list shared with the
 * adapter. The page and totalpage fields control when loadMore may request another page. A failed
 * request rolls page back by one.
 */
package com.crm.versionupdateactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crm.adapter.ChoseOwnerAdapter;
import com.crm.entity.ChoseOwnerBean;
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
import org.json.JSONException;
import org.json.JSONObject;

public class ChoseOwnerListActivity extends Activity implements HttpUtils.RequestCallback{
    private Context context;
    private ACache mCache;
    private Dialog loadingDialog;
    private ChoseOwnerAdapter oadapter;
    /*
     * 页码
     */
    private int totalpage;
    /**
     * Page the next response belongs to. It starts at 1, refresh resets it to 1, and loadMore
     * raises it only while it is below totalpage; a failed load-more lowers it again.
     */
    private int page=1;
    /**
     * Holds the most recently parsed response, replaced on every successful reply.
     */
    private JSONObject OwnerListJson;
    /**
     * The same list instance is given to the adapter in init, so it is changed in place and then
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<ChoseOwnerBean.OwnerBean.OwnerList> owner_list=new ArrayList<>();
    @Bind(R.id.choseowner_back_iv)
    ImageView choseOwnerBackIv;
    @Bind(R.id.choseowner_back_ll)
    LinearLayout choseownerBackLl;
    @Bind(R.id.choseowner_title_tv)
    TextView choseownerTitleTv;
    @Bind(R.id.choseowner_sure_tv)
    TextView choseownerSureTv;
    @Bind(R.id.choseowner_sure_ll)
    LinearLayout choseownerSureLl;
    @Bind(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;
    @Bind(R.id.nomessage_view)
    LinearLayout nomessageView;
    @Bind(R.id.refreshlistview)
    XListView2 refreshlistview;
    @Bind(R.id.choseowner_head_ll)
    LinearLayout choseownerHeadLl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choseowner_activity);
        MyApplication.initWindow(this);
        context=this;
        mCache=ACache.get(context);
        // Binding has to happen before init and initListener, because both use the bound views.
        ButterKnife.bind(this);
        init();
        initListener();
        // The first load is always page 1. The loading dialog shown in init() is dismissed in
        // RequestSuccess or RequestFailure.
        requestServerData(1);
    }

    private void init(){
        OtherStatic.ChangeHeadColor1(context,mCache,choseownerHeadLl,choseOwnerBackIv,choseownerTitleTv,choseownerSureTv);
        // The dialog stays visible from creation until the first reply or failure dismisses it.
        loadingDialog = OtherStatic.createLoadingDialog(context, "正在加载数据...");
        loadingDialog.show();
        oadapter=new ChoseOwnerAdapter(context,owner_list);
        refreshlistview.setAdapter(oadapter);
    }
    /**
     * The parameter shadows the page field and leaves it unchanged. The value is sent as "p", and
     * request code 1 is passed with this activity as the callback.
     */
    private void requestServerData(int page){
        Map<String, String> params = new HashMap<String, String>();
        params.put("p", page + "");
        HttpUtils.FH_POST(Urls.getQian() + "m=user&a=listdialog", params, OtherStatic.getSession_id(), 1, this);
    }
    private void initListener(){
        choseownerBackLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                refreshlist();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                loadMore();
            }
        });
        /*
         * 这是listView的条目的点击事件
         */
        refreshlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // position indexes owner_list directly. The name and role id go back under
               // "ownername" and "ownerid" with RESULT_OK, and the screen then closes.
               String owner=owner_list.get(position).getUser_name();
                String owner_id=owner_list.get(position).getRole_id();
                Intent intent=new Intent();
                intent.putExtra("ownername",owner);
                intent.putExtra("ownerid",owner_id);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }
    private void refreshlist(){
        // Resetting the field before the request makes addData clear the old rows instead of
        // appending to them.
        page=1;
        requestServerData(1);
    }
    private void loadMore(){
        // Example: with totalpage 3 and page 3, no request is sent. A toast appears and the pull
        // animation is ended as a success.
        if(page<totalpage){
            page++;
            requestServerData(page);
        }else{
            Toast.makeText(context, "数据加载完毕", Toast.LENGTH_SHORT).show();
            stopAction(PullToRefreshLayout.SUCCEED);
        }
    }
    @Override
    public void RequestSuccess(Object t, int RequestCode) {
        // Animations and the dialog are stopped before parsing, so a malformed reply that throws
        // JSONException does not leave them running.
        stopAction(PullToRefreshLayout.SUCCEED);
        loadingDialog.dismiss();
        try {
            OwnerListJson=new JSONObject(t.toString());
            // Only status 1 is processed, and any other status leaves the list unchanged.
            // totalpage comes from the "page" key inside "data".
            if(OwnerListJson.getInt("status")==1){
                JSONObject ojson=new JSONObject(OwnerListJson.getString("data"));
                totalpage=ojson.getInt("page");
                Gson gson=new Gson();
                JSONArray arraylist=new JSONArray(ojson.getString("list"));
                List<ChoseOwnerBean.OwnerBean.OwnerList> list=gson.fromJson(arraylist.toString(),new TypeToken<List<ChoseOwnerBean.OwnerBean.OwnerList>>(){}.getType());
                addData(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /*
     * 往list里填数据
     */
    private void addData(List<ChoseOwnerBean.OwnerBean.OwnerList> list){
        // An empty page hides the whole list area and shows the empty view. owner_list itself is
        // not cleared here.
        if(list.size()==0){
            nomessageView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }else{
            nomessageView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            // Page 1 replaces the contents. Example: after two pages of 10, a refresh leaves 10
            // rows, not 30.
            if(page==1){
                owner_list.clear();
            }
            owner_list.addAll(list);
            oadapter.notifyDataSetChanged();
            stopAction(PullToRefreshLayout.SUCCEED);
        }
    }
    /*
     * 停止刷新动作
     */
    private void stopAction(int result) {
        // Both finish calls are made because the screen does not track whether a refresh or a
        // load-more is in progress.
        refreshLayout.refreshFinish(result);
        refreshLayout.loadmoreFinish(result);
    }
    @Override
    public void RequestFailure(int errorNo, String strMsg, int RequestCode) {
        Toast.makeText(context, "数据加载异常", Toast.LENGTH_SHORT).show();
        stopAction(PullToRefreshLayout.FAIL);
        loadingDialog.dismiss();
        // Example: if the request for page 3 fails, page drops back to 2, so the next loadMore
        // asks for page 3 again.
        if(page>1){
            page--;
        }
    }
}
