/*
 * Form screen for creating or editing a general approval request with two fields, content and
 * applicant, plus a single approver. The "action" extra picks the mode: "add" starts with empty
 * content and the current user as applicant, and any other value fills the form from an
 * ApproveCommonListEnity passed under "ad". The approver is picked in AchiveReviewerListActivity,
 * and the result sets examine_role_id. On confirm, submitConfer checks that the content and the
 * approver are filled in. submit then posts a JSON object to the add endpoint (request code 1) or
 * the edit endpoint (request code 2). The screen then broadcasts a finish event and closes, and
 * the server reply is shown as a toast.
 */
package com.crm.versionupdateactivitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.crm.adapter.ReviewListAdapter;
import com.crm.entity.ApproveCommonListEnity;
import com.crm.entity.ReviewListEnity;
import com.crm.entity.ReviewerFieldsEnity;
import com.crm.eventbus.DestoryActivityPage;
import com.crm.util.ACache;
import com.crm.util.HttpUtils;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.crm.util.PreferencesUtils;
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
 * 这是普通流程列表
 * */
public class CommonReviewListActivity extends Activity implements HttpUtils.RequestCallback {
    private ListView listView;
    private LinearLayout review_head_ll;
    private RelativeLayout review_confer_ll, review_back_ll, round_head_img_ll_rl, round_add_img_ll_rl;
    /**
     * Form rows shown by ReviewListAdapter. The adapter gets this same list, and submit and
     * submitConfer read each row's field name and entered data from it.
     */
    private List<ReviewListEnity> commenlist = new ArrayList<>();
    private List<ReviewListEnity> submitlist=new ArrayList<>();
    private ReviewListAdapter reviewListAdapter;
    private ImageView review_back_iv, round_head_img, delete_review_iv, round_add_img;
    private TextView review_title_tv, revie_confer_tv, reviewer_title, reviewerman_tv;
    /**
     * reviewer is read from the approver label in initView and later replaced by the name picked
     * in onActivityResult.
     */
    private String name, imgurl, reviewer = "";
    /**
     * examine_role_id is set from the edit data in initData or from the picker result, and it is
     * sent as "examine_role_id" on submit.
     */
    private String examine_role_id,urli,action,applyman,creator_role_id;
    private Context context;
    private ACache mCache;
    /**
     * Rebuilt on every submit and sent as the "params" form value.
     */
    private JSONObject submitJson=null;
    /**
     * Set only in edit mode. Its examine id identifies the record in the edit request.
     */
    private ApproveCommonListEnity enityy=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commen_review_list);
        MyApplication.initWindow(this);
        context = this;
        mCache=ACache.get(context);
        // initView must come first because initData writes to views it finds and uses applyman.
        // initData creates the adapter before the listeners are attached.
        initView();
        initData();
        initlistener();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.common_review_listview);
        review_head_ll=(LinearLayout)findViewById(R.id.review_head_ll);
        review_confer_ll=(RelativeLayout)findViewById(R.id.review_confer_ll);
        review_back_ll = (RelativeLayout) findViewById(R.id.review_back_ll);
        round_head_img_ll_rl =(RelativeLayout) findViewById(R.id.round_head_img_rl);
        round_add_img_ll_rl =(RelativeLayout)findViewById(R.id.round_add_img_rl);
        review_back_iv = (ImageView) findViewById(R.id.review_back_iv);
        round_head_img = (ImageView) findViewById(R.id.round_head_img);
        delete_review_iv = (ImageView) findViewById(R.id.delete_reviewer_iv);
        round_add_img = (ImageView) findViewById(R.id.round_add_img);
        review_title_tv = (TextView) findViewById(R.id.review_title_tv);
        revie_confer_tv = (TextView) findViewById(R.id.review_confer_tv);
        reviewer_title = (TextView) findViewById(R.id.reviewer_title);
        reviewerman_tv = (TextView) findViewById(R.id.reviewerman_tv);
        OtherStatic.ChangeHeadColor1(context,mCache,review_head_ll,review_back_iv,review_title_tv,revie_confer_tv);
        review_title_tv.setText("新建普通审批");
        reviewer_title.setText("审批人");
        // The stored user name pre-fills the applicant row in add mode. The stored role id
        // replaces that row's value when the form is submitted.
        applyman = PreferencesUtils.getString(context,"user_name");
        creator_role_id=PreferencesUtils.getString(context,"role_id");
        Log.d("申请人的姓名",""+applyman);
        Log.d("申请人的id",""+creator_role_id);
        reviewer = reviewerman_tv.getText().toString();
    }
    private void initData() {
        action=getIntent().getStringExtra("action");
        Log.d("添加还是修改",action);
        // Both rows are built in either mode, and only the data they carry differs.
        ReviewListEnity enity1 = new ReviewListEnity("审批内容", "content", "edittext", "CommonList");
        ReviewListEnity enity2 = new ReviewListEnity("申请人", "creator_role_id", "edittext", "CommonList");
        // Only the exact string "add" selects create mode, and every other value goes down the
        // edit branch.
        if(action.equals("add")){
            commenlist.add(enity1);
            commenlist.add(enity2);
            enity2.setData(applyman);
        }else{
            review_title_tv.setText("修改普通审批");
            enityy=(ApproveCommonListEnity)getIntent().getExtras().getSerializable("ad");
            ApproveCommonListEnity.CreateRole creatorRole=enityy.getCreate_role_info();
            String creatorName=creatorRole.getUser_name();
            String content=enityy.getContent();
            List<ApproveCommonListEnity.OpinionList> opinionEnity=enityy.getOpinion_list();
            // Each pass overwrites name, urli and examine_role_id, so only the last opinion
            // entry's approver ends up shown and submitted. With an empty list they keep their
            // earlier values.
            for(int i=0;i<opinionEnity.size();i++){
               ApproveCommonListEnity.OpinionList.OpData opinionRole=opinionEnity.get(i).getRole_info();
               name=opinionRole.getUser_name();
                urli=opinionRole.getImg();
                examine_role_id=opinionRole.getRole_id();
            }
            enity1.setData(content);
            enity2.setData(creatorName);
            commenlist.add(enity1);
            commenlist.add(enity2);
            // Shows the approver avatar and hides the add button, the same view state as after
            // picking an approver.
            round_head_img_ll_rl.setVisibility(View.VISIBLE);
            round_add_img_ll_rl.setVisibility(View.GONE);
            Glide.with(context).load(Urls.getHost()+urli).into(round_head_img);
            reviewerman_tv.setText(name);
        }
        reviewListAdapter = new ReviewListAdapter(context, commenlist);
        listView.setAdapter(reviewListAdapter);
        // Runs after the adapter is set, because the height is computed from the adapter's rows.
        setListViewHeightBasedOnChildren(listView);
    }

    private void initlistener() {
        review_back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        round_add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CommonReviewListActivity.this, AchiveReviewerListActivity.class);
                // The add button and the avatar open the same picker with "type1" and request code
                // 1. onActivityResult does not check the request code.
                intent.putExtra("tagg","type1");
                startActivityForResult(intent, 1);
            }
        });
        round_head_img_ll_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CommonReviewListActivity.this, AchiveReviewerListActivity.class);
                intent.putExtra("tagg","type1");
                startActivityForResult(intent, 1);
            }
        });
        delete_review_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the label and the visibility change, and examine_role_id keeps its old
                // value. Because submitConfer checks the label text, submitting is blocked until a
                // new approver is picked.
                reviewerman_tv.setText("");
                round_head_img_ll_rl.setVisibility(View.GONE);
                round_add_img_ll_rl.setVisibility(View.VISIBLE);
            }
        });
        review_confer_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("提交的数据",commenlist.toString());
                submitConfer();
            }
        });
    }
    /*
    *这是提交普通的审批流程
    */
    public void submit(){
        Map<String,String> params=new HashMap<>();
        try {
            submitJson=new JSONObject();
            // The applicant row shows a user name, but its role id from preferences is what gets
            // sent under "creator_role_id". Every other row sends its entered data under its field
            // name.
            for(ReviewListEnity enity:commenlist){
                if(enity.getField().equals("creator_role_id")){
                    submitJson.put(enity.getField(),creator_role_id);
                }else{
                    submitJson.put(enity.getField(),enity.getData());
                }
            }
            submitJson.put("examine_role_id",examine_role_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("提交的数据submitJson", submitJson.toString());
        // Add sends only "params" with request code 1. Edit also sends the record id under "id",
        // with request code 2.
        if(action.equals("add")){
            params.put("params",submitJson.toString());
            HttpUtils.FH_POST(Urls.getQian() + "m=examine&a=add&type=1", params, OtherStatic.getSession_id(), 1, this);
        }else{
            params.put("id",enityy.getExamine_id());
            params.put("params",submitJson.toString());
            HttpUtils.FH_POST(Urls.getQian() + "m=examine&a=edit", params, OtherStatic.getSession_id(), 2, this);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. The picked approver arrives as a serializable under "b".
        if (resultCode == RESULT_OK) {
            ReviewerFieldsEnity enity = (ReviewerFieldsEnity) data.getExtras().getSerializable("b");
            if (enity != null) {
                reviewer = enity.getUser_name();
                imgurl = enity.getImg();
                examine_role_id=enity.getRole_id();
                Log.d("commenreviewer", "" + reviewer);
                Log.d("commenimgurl", Urls.getHost() + imgurl);
                // An empty or null name only reveals the add button, and the avatar container is
                // left as it was.
                if (reviewer != null&&!reviewer.equals("")) {
                    round_head_img_ll_rl.setVisibility(View.VISIBLE);
                    round_add_img_ll_rl.setVisibility(View.GONE);
                    Glide.with(context).load(Urls.getHost() + imgurl).into(round_head_img);
                    reviewerman_tv.setText(reviewer);
                } else {
                    round_add_img_ll_rl.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void submitConfer() {
        for (ReviewListEnity enity:commenlist){
            // The checks run only when the content row is reached, and each failure uses break, so
            // nothing is sent. On success, submit is followed at once by the event and finish,
            // without waiting for the server reply.
            if(enity.getField().equals("content")){
                if(enity.getData()==null||enity.getData().equals("")){
                    Toast.makeText(context,"审批内容不能为空",Toast.LENGTH_LONG).show();
                    break;
                }
                if(reviewerman_tv.getText().toString()==null||reviewerman_tv.getText().toString().equals("")){
                    Toast.makeText(context,"请选择审批人",Toast.LENGTH_LONG).show();
                    break;
                }
                submit();
                // Sends a DestoryActivityPage event with "FinishPage" to other EventBus
                // subscribers just before this screen closes.
                EventBus.getDefault().post(new DestoryActivityPage("FinishPage"));
                finish();
            }
        }

    }

    // 按各子项高度之和设置ListView的高度
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null) {
            return;
        }
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        // Each row is measured with unspecified size limits and the heights are added up, with one
        // divider between each pair of rows. Example: 2 rows of 120 px and a divider of 2 px give
        // 242.
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            if (listItem == null) {
                listItem.measure(0, 0);
            } else {
                totalHeight+=listItem.getMeasuredHeight();
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
    @Override
    public void RequestSuccess(Object t, int RequestCode) {
        // status is read as a string. "1" shows the "data" text, anything else shows "info", and
        // both request codes are handled the same way.
        try {
            JSONObject jsonObject=new JSONObject(t.toString());
            String status=jsonObject.getString("status");
            if(RequestCode==1){

                if(status.equals("1")){
                    Toast.makeText(context,jsonObject.getString("data"),Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(context,jsonObject.getString("info"),Toast.LENGTH_LONG).show();
                }
            }
            if(RequestCode==2){
                if(status.equals("1")){
                    Toast.makeText(context,jsonObject.getString("data"),Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(context,jsonObject.getString("info"),Toast.LENGTH_LONG).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void RequestFailure(int errorNo, String strMsg, int RequestCode) {
        // A failure shows the same toast for both add and edit requests.
        Toast.makeText(context,"网络访问异常",Toast.LENGTH_LONG).show();
    }
}
