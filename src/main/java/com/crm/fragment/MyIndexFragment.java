/*
 * Shows the signed-in user's personal-center screen. onCreate inflates the layout, registers with
 * EventBus, wires the header rows, builds a three-group expandable menu and posts a user-info
 * request. A reply with status 1 fills the avatar, name and "department-role" line, and stores
 * role_id and name for the personal-news screen. Menu rows, header rows and the back row open
 * other activities or close this one. EventBus string events reload the avatar or close the
 * screen, and a theme event recolors the header. The registration made in onCreate is paired with
 * the unregister in onDestroy.
 */
package com.crm.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.crm.adapter.LayoutItemAdapter;
import com.crm.entity.LayoutItemEntity;
import com.crm.eventbus.ChengeThemColor;
import com.crm.main.newactivitys.InvitateFriendActivity;
import com.crm.main.PersonalNewsActivity;
import com.crm.main.newactivitys.PersonCenterActivity;
import com.crm.main.newactivitys.SettingActivity;
import com.crm.main.newactivitys.TimeWakeActivity;
import com.crm.util.ACache;
import com.crm.util.GlideRoundTransform;
import com.crm.util.HttpUtils;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.crm.util.Urls;
import com.kkrote.crm.R;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 个人中心
 */
public class MyIndexFragment extends AppCompatActivity implements View.OnClickListener, HttpUtils.RequestCallback {

    private LinearLayout myset_ll, mydynamic_ll, mecomment_ll, personalInfo_ll, commentme_ll, mytime_ll, myf_back_ll, invitatefriend_ll, head_ll;
    private Context mContext;
    private ImageView heard, back_iv;
    private TextView name_tv, depart_tv, person_title;
    private ExpandableListView elv;
    /**
     * Last parsed reply body; overwritten on every successful request.
     */
    private JSONObject person_json;
    private LayoutItemAdapter ladapter;
    /**
     * item1 to item3 each hold one menu entry; list wraps them in order, so group 0 is the
     * reminder row, group 1 the invite row and group 2 the settings row.
     */
    private List<LayoutItemEntity> item1 = new ArrayList<LayoutItemEntity>();
    private List<LayoutItemEntity> item2 = new ArrayList<LayoutItemEntity>();
    private List<LayoutItemEntity> item3 = new ArrayList<LayoutItemEntity>();
    private List<List<LayoutItemEntity>> list = new ArrayList<List<LayoutItemEntity>>();
    /**
     * role_id and name are set only by initData, so they stay null until a status-1 reply arrives.
     */
    private String role_id;
    private String name;
    private String username = "";
    /**
     * Cache that OtherStatic.ChangeHeadColor1 reads to color the header bar.
     */
    private ACache mCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up before listeners are attached and before the request is sent,
        // because both the listeners and the reply handler use them.
        setContentView(R.layout.my_fragment);
        MyApplication.initWindow(MyIndexFragment.this);
        mContext = this;
        mCache = ACache.get(mContext);
        EventBus.getDefault().register(this);
        findViewById();
        initListener();
        requestData();
    }


    private void requestData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("", "");
        // The result comes back through this object's RequestSuccess or RequestFailure; event code
        // 1 is passed but RequestSuccess does not check it.
        HttpUtils.FH_POST(Urls.getQian() + "m=User&a=index", params, OtherStatic.getSession_id(), 1, this);
    }

    /**
     * Each string is checked independently, and strings other than the three below are ignored.
     */
    public void onEventMainThread(String string) {
        if (string.equals("changeHeader")) {
            // This load has no rounded-corner transform; the requestData call that follows reloads
            // the avatar through initData, which applies one.
            Glide.with(MyIndexFragment.this).load(Urls.getHost() + OtherStatic.getHead_url()).centerCrop().crossFade().into(heard);
            requestData();
        }
        if (string.equals("FinishPage")) {
            finish();
        }
        if (string.equals("crm.logout")) {
            finish();
        }
    }


    private void findViewById() {
        myset_ll = (LinearLayout) findViewById(R.id.myset_ll);
        myf_back_ll = (LinearLayout) findViewById(R.id.myf_back_ll);
        mydynamic_ll = (LinearLayout) findViewById(R.id.mydynamic_ll);
        personalInfo_ll = (LinearLayout) findViewById(R.id.personalinfo_ll);
        mytime_ll = (LinearLayout) findViewById(R.id.mytime_ll);
        commentme_ll = (LinearLayout) findViewById(R.id.commentme_ll);
        mecomment_ll = (LinearLayout) findViewById(R.id.mecomment_ll);
        invitatefriend_ll = (LinearLayout) findViewById(R.id.invitatefriend_ll);
        heard = (ImageView) findViewById(R.id.imageView5);
        name_tv = (TextView) findViewById(R.id.textView2);
        depart_tv = (TextView) findViewById(R.id.textView3);
        head_ll = (LinearLayout) findViewById(R.id.topline);
        back_iv = (ImageView) findViewById(R.id.bback_iv);
        person_title = (TextView) findViewById(R.id.myf_title);

        elv = (ExpandableListView) findViewById(R.id.expand_listView);

        // The third constructor argument is the type key that the child-click listener dispatches
        // on.
        LayoutItemEntity dstx = new LayoutItemEntity(R.drawable.my_time, "定时提醒", "dstx");
        LayoutItemEntity yqts = new LayoutItemEntity(R.drawable.my_invitation, "邀请同事", "yqts");
        LayoutItemEntity sz = new LayoutItemEntity(R.drawable.my_set, "设置", "sz");

        item1.add(dstx);
        item2.add(yqts);
        item3.add(sz);

        list.add(item1);
        list.add(item2);
        list.add(item3);

        ladapter = new LayoutItemAdapter(MyIndexFragment.this, list);
        elv.setAdapter(ladapter);
        ladapter.notifyDataSetChanged();
        // Every group is expanded so all rows show without tapping the group header.
        for (int i = 0; i < ladapter.getGroupCount(); i++) {
            elv.expandGroup(i);
        }
        elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Only the three type keys built above are handled; returning false leaves the
                // click unconsumed.
                LayoutItemEntity entity = (LayoutItemEntity) ladapter.getChild(groupPosition, childPosition);
                if (entity.getType().equals("dstx")) {
                    Intent intent = new Intent(MyIndexFragment.this, TimeWakeActivity.class);
                    startActivity(intent);
                }
                if (entity.getType().equals("yqts")) {
                    Intent intent = new Intent(MyIndexFragment.this, InvitateFriendActivity.class);
                    startActivity(intent);
                }
                if (entity.getType().equals("sz")) {
                    Intent intent = new Intent(MyIndexFragment.this, SettingActivity.class);
                    startActivity(intent);
                }
                return false;
            }
        });
        exchengeTitle();
    }

    public void exchengeTitle() {
        OtherStatic.ChangeHeadColor1(mContext, mCache, head_ll, back_iv, person_title);

    }

    //换色的观察者
    public void onEventMainThread(ChengeThemColor event) {
        OtherStatic.ChangeHeadColor1(mContext, mCache, head_ll, back_iv, person_title);
        MyApplication.initWindow(MyIndexFragment.this);
    }


    public void initListener() {
        myset_ll.setOnClickListener(this);
        mydynamic_ll.setOnClickListener(this);
        mytime_ll.setOnClickListener(this);
        personalInfo_ll.setOnClickListener(this);
        invitatefriend_ll.setOnClickListener(this);
        myf_back_ll.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so no event reaches this activity while it is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child result with RESULT_OK closes this screen, whatever the requestCode.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mydynamic_ll://我的动态
                Intent intent = new Intent(MyIndexFragment.this,
                        PersonalNewsActivity.class);
                // Passes the values saved by initData, which are null if no successful reply has
                // arrived yet.
                intent.putExtra("role_id", role_id);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
            case R.id.myf_back_ll://返回
                finish();
                break;
            case R.id.personalinfo_ll:// 个人中心
                Intent intent2 = new Intent(MyIndexFragment.this, PersonCenterActivity.class);
                startActivity(intent2);
                break;
            case R.id.mytime_ll://定时提醒
                Intent intent4 = new Intent(MyIndexFragment.this, TimeWakeActivity.class);
                startActivity(intent4);
                break;
            case R.id.invitatefriend_ll://邀请好友
                Intent invitate = new Intent(MyIndexFragment.this, InvitateFriendActivity.class);
                startActivity(invitate);
                break;
            case R.id.myset_ll://设置
                Intent intentset = new Intent(MyIndexFragment.this, SettingActivity.class);
                startActivity(intentset);
                break;
        }

    }

    @Override
    public void RequestSuccess(Object result, int eventCode) {
        try {
            person_json = new JSONObject(result.toString());
            int status = person_json.getInt("status");
            if (1 == status) {
                JSONObject data_json = person_json
                        .getJSONObject("data");
                initData(data_json);
            } else {
                Toast.makeText(mContext,
                        "status=-1 请先登录", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void RequestFailure(int errorNo, String strMsg, int requestCode) {
        Toast.makeText(MyIndexFragment.this, "网路访问异常", Toast.LENGTH_SHORT).show();
    }

    private void initData(JSONObject json) {
        try {
            role_id = json.getString("role_id");
            name = json.getString("name");
            String url = json.getString("img");
            // Every "./" is removed before the host is prepended, so an img of "./upload/a.png"
            // loads from host + "upload/a.png".
            String headurl = Urls.getHost() + url.replace("./", "");
            Glide.with(MyIndexFragment.this).load(headurl).centerCrop().crossFade().transform(new GlideRoundTransform(mContext, 4)).into(heard);
            name_tv.setText(name);
            // Shows department and role joined by a dash, e.g. "Sales-Manager".
            depart_tv.setText(json.getString("department_name") + "-" + json.getString("role_name"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
