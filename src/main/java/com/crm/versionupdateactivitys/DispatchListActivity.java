/*
 * Builds an expense-reimbursement form of expense rows, a reviewer and a content field, and posts
 * it to the server as a new or edited record. init picks add or edit mode from the "action" extra;
 * in edit mode it fills rows, content, total and reviewer from the serialized record under "ad".
 * DispatchAdapter reports row edits, deletions and date taps through the DispatchListener
 * callbacks, which keep list and the total label cptv in step, and a picked date returns through
 * dateTimeListener to the row at cdateindex. submitData serializes list with Gson and posts it
 * with request code 1 for add or 2 for edit, and RequestSuccess branches on that code. eid carries
 * the reviewer's role id and is set by init or onActivityResult and cleared by deletPerson.
 */
package com.crm.versionupdateactivitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.crm.adapter.DispatchAdapter;
import com.crm.entity.ApproveCommonListEnity;
import com.crm.entity.ReviewerFieldsEnity;
import com.crm.eventbus.DestoryActivityPage;
import com.crm.interfaces.DispatchListener;
import com.crm.mvp.modle.DispatchModle;
import com.crm.util.GlideCircleTransform;
import com.crm.util.HttpUtils;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.crm.util.Urls;
import com.crm.view.EmptyRecyclerView;
import com.crm.view.FullLinearLayoutManager;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.gson.Gson;
import com.kkrote.crm.R;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the adapter's row callback and as the HTTP callback for the submit request.
 */
public class DispatchListActivity extends AppCompatActivity implements DispatchListener, HttpUtils.RequestCallback {

    @Bind(R.id.review_head_ll)
    LinearLayout review_head_ll;
    @Bind(R.id.review_confer_ll)
    RelativeLayout review_confer_ll;
    @Bind(R.id.review_back_ll)
    RelativeLayout review_back_ll;
    @Bind(R.id.review_back_iv)
    ImageView review_back_iv;
    @Bind(R.id.review_confer_tv)
    TextView revie_confer_tv;
    @Bind(R.id.review_title_tv)
    TextView review_title_tv;
    @Bind(R.id.recycleview)
    EmptyRecyclerView lv;
    @Bind(R.id.addbtn)
    TextView addTv;
    @Bind(R.id.reviewer_title)
    TextView applyperson;//申请人
    @Bind(R.id.round_head_img)
    ImageView spheadImg;//审批人头像
    @Bind(R.id.delete_reviewer_iv)
    ImageView deleteImg;//删除按钮
    @Bind(R.id.reviewerman_tv)
    TextView spname;//审批人名字
    @Bind(R.id.cun_price)
    TextView cptv;//总计
    @Bind(R.id.content)
    EditText contenttv;
    DispatchModle dispatchModle;
    DispatchAdapter adapter = null;
    private String action;
    /**
     * Kept as a field, so if parsing fails in submitData the value from an earlier submit, or
     * null, is what gets sent.
     */
    JSONArray array;

    /**
     * Row position waiting for a date; onChooseDate sets it before opening the picker and
     * dateTimeListener reads it afterwards.
     */
    private int cdateindex = 0;
    private List<DispatchModle> list = new ArrayList<>();
    private ApproveCommonListEnity enityy = null;
    private SlideDateTimeListener dateTimeListener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date) {
            adapter.cheageItem(date, cdateindex);
        }
    };
    private Dialog pdg;
    private Context con;
    /**
     * eid starts as "" and is sent as examine_role_id, so an unset reviewer is posted as an empty
     * string.
     */
    private String name, urli,eid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the toasts shown from the HTTP callbacks.
        con = this;
        setContentView(R.layout.activity_dispatch_list_act);
        MyApplication.initWindow(this);
        // Must follow setContentView and precede init, because init reads the bound views straight
        // away.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // A missing extra makes action null and the equals call below throws; any value other than
        // "add" takes the edit path.
        action = getIntent().getStringExtra("action");
        // Created once here, shown in submitData and dismissed by stopAction.
        pdg = OtherStatic.createLoadingDialog(DispatchListActivity.this, "正在提交数据...");
        OtherStatic.ChangeHeadColor1(DispatchListActivity.this, null, review_head_ll, review_back_iv, review_title_tv, revie_confer_tv);
        if (action.equals("add")) {
            review_title_tv.setText("新建报销单");
            dispatchModle = new DispatchModle();
            list.add(dispatchModle);
            adapter = new DispatchAdapter(list, DispatchListActivity.this, DispatchListActivity.this);
        } else {
            review_title_tv.setText("修改报销单");
            enityy = (ApproveCommonListEnity) getIntent().getExtras().getSerializable("ad");
            ApproveCommonListEnity.CreateRole creatorRole = enityy.getCreate_role_info();
            List<ApproveCommonListEnity.OpinionList> opinions = enityy.getOpinion_list();
            // Each pass overwrites name, urli and eid, so the last opinion's reviewer is the one
            // shown; with no opinions they stay null, null and "".
            for (int i = 0; i < opinions.size(); i++) {
                ApproveCommonListEnity.OpinionList.OpData opinionRole = opinions.get(i).getRole_info();
                name = opinionRole.getUser_name();
                urli = opinionRole.getImg();
                eid=opinionRole.getRole_id();
            }
            List<ApproveCommonListEnity.ExpenseList> elist = enityy.getExpense_list();
            // Expense time and money arrive as strings and are parsed; a non-numeric value throws
            // NumberFormatException and init stops.
            for (ApproveCommonListEnity.ExpenseList expense : elist) {
                dispatchModle = new DispatchModle();
                dispatchModle.setCate(expense.getCate());
                dispatchModle.setExpense_time(Long.parseLong(expense.getExpense_time()));
                dispatchModle.setMoney(Double.parseDouble(expense.getMoney()));
                dispatchModle.setId(expense.getId());
                list.add(dispatchModle);
            }
            contenttv.setText(enityy.getContent());
            adapter = new DispatchAdapter(list, DispatchListActivity.this, DispatchListActivity.this);
            applyperson.setText(creatorRole.getUser_name());
            // The total starts as the server's money_sum string; countPrice only replaces it after
            // a row change or deletion.
            cptv.setText(enityy.getMoney_sum());
            deleteImg.setVisibility(View.VISIBLE);
            spname.setVisibility(View.VISIBLE);
            // The image path is relative to Urls.getHost(); a failed load falls back to
            // R.drawable.head, cropped round.
            Glide.with(this).load(Urls.getHost() + urli).error(R.drawable.head).transform(new GlideCircleTransform(this)).into(spheadImg);
            spname.setText(name);
        }
        FullLinearLayoutManager manager = new FullLinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        lv.setLayoutManager(manager);
        lv.setItemAnimator(new SlideInLeftAnimator());
        lv.setAdapter(adapter);
        // Runs in both modes, replacing the creator name set in edit mode with the current user's
        // role name; a null name shows as "null".
        applyperson.setText(OtherStatic.getRole_name() + "");
    }

    /**
     * Appends a blank row. The total label changes only when a row reports a change or is
     * deleted.
     */
    @OnClick(R.id.addbtn)
    void addApply() {
        DispatchModle dispatchModle = new DispatchModle();
        list.add(dispatchModle);
        // notifyDataSetChanged rebinds every row, so SlideInLeftAnimator does not animate the new
        // row.
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.delete_reviewer_iv)
    void deletPerson() {
        // Clearing eid to "" means the next submit posts no reviewer; the hidden name and delete
        // icon plus the placeholder image return the header to its unpicked state.
        eid = "";
        spname.setVisibility(View.INVISIBLE);
        deleteImg.setVisibility(View.INVISIBLE);
        spheadImg.setImageResource(R.drawable.review_add_reviewer);
    }

    @OnClick(R.id.round_head_img)
    void choosePerson() {
        // Request code 1 is sent, but onActivityResult does not check it.
        Intent intent = new Intent(this, AchiveReviewerListActivity.class);
        intent.putExtra("tagg", "type1");
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.review_back_ll)
    void onBack() {
        finish();
    }

    @OnClick(R.id.review_confer_ll)
    void submitData() {
        // Shown before the request is queued; either HTTP callback dismisses it through
        // stopAction.
        pdg.show();
        Map<String, String> params = new HashMap<String, String>();
        String url = Urls.getQian()+"m=examine&a=add&type=3";
        Gson gson = new Gson();
        // Every DispatchModle in list is serialized, including blank rows from addApply, then
        // parsed into a JSONArray so cate_list nests as an array rather than a quoted string.
        String cate_list = gson.toJson(list);
        try {
            array = new JSONArray(cate_list);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject json = new JSONObject();
        try {
            json.put("cate_list",array);
            json.put("creator_role_id", OtherStatic.getRole_id());
            json.put("examine_role_id",eid);
            json.put("content",contenttv.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
            params.put("params", "");
        }
        // Add posts to the type=3 add endpoint with code 1; edit also sends the record's examine
        // id as "id" and posts to the edit endpoint with code 2.
        if(action.equals("add")){
            params.put("params", json.toString());
            HttpUtils.FH_POST(url, params, OtherStatic.getSession_id(), 1, DispatchListActivity.this);
        }else{
            params.put("id",enityy.getExamine_id());
            params.put("params", json.toString());
            HttpUtils.FH_POST(Urls.getQian()+"m=examine&a=edit", params, OtherStatic.getSession_id(), 2, DispatchListActivity.this);
        }
        // Posted as soon as the request is queued, before any response, so subscribers act even
        // when the submit later fails.
        EventBus.getDefault().post(new DestoryActivityPage("FinishPage"));
    }

    @Override
    public void onDelete(int postion) {
        // postion must be a valid index into list; the total is recomputed after removal.
        list.remove(postion);
        adapter.notifyDataSetChanged();
        cptv.setText(countPrice() + "");
    }

    @Override
    public void onDataChange(int postion, DispatchModle modle) {
        // Both arguments are ignored; the total is rebuilt from list and so reflects the change
        // only once the model in list holds it.
        cptv.setText(countPrice() + "");
    }

    @Override
    public void onChooseDate(int position) {
        // Stored first because the picker reports back later through dateTimeListener; the picker
        // always opens at the current time, not the row's date.
        cdateindex = position;
        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(dateTimeListener)
                .setInitialDate(new Date())
                .build()
                .show();
    }

    /**
     * 返回总计
     */
    public double countPrice() {
        // Sums money over every row; rows of 12.5 and 30 give 42.5, which callers show as "42.5".
        double all = 0;
        for (DispatchModle d : list) {
            all += d.getMoney();
        }
        return all;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; the extras must exist, and a null "b" entity leaves the
        // current reviewer unchanged.
        if (resultCode == RESULT_OK) {
            ReviewerFieldsEnity enity = (ReviewerFieldsEnity) data.getExtras().getSerializable("b");
            if(enity!=null){
                eid = enity.getRole_id();
                spname.setVisibility(View.VISIBLE);
                deleteImg.setVisibility(View.VISIBLE);
                Glide.with(this).load(Urls.getHost() + enity.getImg()).error(R.drawable.head).transform(new GlideCircleTransform(this)).into(spheadImg);
                spname.setText(enity.getUser_name() + "");
            }
        }
    }

    @Override
    public void RequestSuccess(Object t, int RequestCode) {
        // The dialog is dismissed before parsing, so it closes even if the body is malformed.
        stopAction();
        JSONObject json;
        try {
            json = new JSONObject(t.toString());
            // Every response first toasts its "data" field, or "" when missing, so a success toast
            // repeats that text.
            Toast.makeText(this, json.optString("data") + "", Toast.LENGTH_SHORT).show();
            // Code 1 is an add: on status 1 the screen closes, otherwise the form stays open with
            // the server's "info" shown.
            if(RequestCode==1){
                if (json.getInt("status")==1) {
                    finish();
                    Toast.makeText(con,json.getString("data"),Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(con,json.getString("info"),Toast.LENGTH_LONG).show();
                }
            }if(RequestCode==2){
                if (json.getInt("status")==1) {
                    Toast.makeText(con,json.getString("data"),Toast.LENGTH_LONG).show();
                    // A successful edit posts FinishPage a second time before closing.
                    EventBus.getDefault().post(new DestoryActivityPage("FinishPage"));
                    finish();
                } else {
                    Toast.makeText(con,json.getString("info"),Toast.LENGTH_LONG).show();
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged; the screen stays open with the form intact.
            e.printStackTrace();
        }
    }

    @Override
    public void RequestFailure(int errorNo, String strMsg, int RequestCode) {
        stopAction();
        // The form is kept, so the user can submit again.
        Toast.makeText(DispatchListActivity.this, "请求失败！", Toast.LENGTH_SHORT).show();
    }

    private void stopAction() {
        // Dismisses only a dialog that exists and is showing, so calling it twice is harmless.
        if (pdg != null) {
            if (pdg.isShowing()) {
                pdg.dismiss();
            }
        }
    }
}
