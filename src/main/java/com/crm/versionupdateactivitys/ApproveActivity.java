/*
 * Entry screen for approvals. A three-column grid of five form types opens each form's list
 * screen, two rows open ApproveMyselfActivity and ApproveMyActivity, and two counters show
 * create_count and examine_count from the server. onCreate sets the layout, registers with
 * EventBus, builds the grid, binds and recolors the header views, and then either shows a dialog
 * or requests the counts. RequestSuccess parses the reply into ApproveNumberBean and fills the
 * counters. A "FinishPage" event requests the counts again, and onDestroy unregisters from
 * EventBus.
 */
package com.crm.versionupdateactivitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crm.adapter.ApproveAdapter;
import com.crm.eventbus.DestoryActivityPage;
import com.crm.util.HttpUtils;
import com.crm.util.MyApplication;
import com.crm.util.MyStringUtils;
import com.crm.util.OpenSourceTools;
import com.crm.util.OtherStatic;
import com.crm.util.ScreenUtils;
import com.crm.util.Urls;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.kkrote.crm.R;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApproveActivity extends AppCompatActivity implements HttpUtils.RequestCallback {
    @Bind(R.id.about_back_ll) LinearLayout backLL;
    @Bind(R.id.about_back_iv) ImageView backIV;
    @Bind(R.id.about_title_tv) TextView titleTV;
    @Bind(R.id.about_head_ll) LinearLayout titlebgLL;
    @Bind(R.id.ll_myself_approve) LinearLayout myselfApproveLL;
    @Bind(R.id.ll_my_approve) LinearLayout myApproveLL;
    @Bind(R.id.tv_approve_myself_count) TextView myselfApproveCount;
    @Bind(R.id.tv_approve_my_count) TextView myApproveCount;

    /**
     * 主要审批项
     */
    private RecyclerView mApproveRecyclerView;
    /**
     * 主要审批项参数
     */
    private ApproveAdapter mApproveAdapter;
    private String[] mApproveItemName;
    /**
     * The array is indexed by adapter position, so its order must match the labels added to the
     * list in bindRecyclerView.
     */
    private int[] mApproveItemIcon;


    /**
     * The header row and its arrow image both finish the screen; the binder wires each one
     * separately.
     */
    @OnClick(R.id.about_back_ll)
    void back(){
        finish();
    }
    @OnClick(R.id.about_back_iv)
    void ivBack(){
        finish();
    }
    @OnClick(R.id.ll_myself_approve)
    void toApproveMyselfActivity(){
        Intent intent = new Intent(ApproveActivity.this, ApproveMyselfActivity.class);
        startActivity(intent);
    }
    @OnClick(R.id.ll_my_approve)
    void toApproveMyActivity(){
        Intent intent = new Intent(ApproveActivity.this, ApproveMyActivity.class);
        startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve);
        MyApplication.initWindow(this);
        //注册EventBus
        EventBus.getDefault().register(this);

        // bindRecyclerView uses findViewById and does not depend on ButterKnife. changeColor reads
        // bound fields, so it has to follow ButterKnife.bind or those fields would still be null.
        bindRecyclerView();
        ButterKnife.bind(this);
        changeColor();

        //获取动态 判断权限
        OpenSourceTools sourcetool = new OpenSourceTools();
        // When checkPermission returns true, the dialog is shown and the counts are not requested
        // here.
        if (sourcetool.checkPermission()) {
            sourcetool.showFullScreenDialog(ApproveActivity.this);
        } else {
            //执行网络请求
            requestApproveNumber();
        }
    }

    private void requestApproveNumber() {
        Map<String, String> params = new HashMap<>();
        // The request carries a single empty "params" value. Request code 2 is not checked by
        // either callback.
        params.put("params", "");
        HttpUtils.FH_POST(Urls.getQian() + "m=examine&a=dynamic", params,OtherStatic.getSession_id(), 2, this);
    }

    private void bindRecyclerView() {
        mApproveItemName = new String[]{"普通审批", "报销单", "差旅单", "请假单", "借款单", ""};
        mApproveItemIcon = new int[]{R.drawable.icon_ptsp1, R.drawable.icon_bxd1, R.drawable.icon_cld1, R.drawable.icon_qjd1, R.drawable.icon_jkd1, R.drawable.icon_null};
        // This puts a 1 dp gap between cells only, with no padding at the edges, start, header or
        // footer.
        SpaceDecoration itemDecoration = new SpaceDecoration((int) ScreenUtils.dip2px(this, 1));
        itemDecoration.setPaddingEdgeSide(false);
        itemDecoration.setPaddingStart(false);
        itemDecoration.setPaddingHeaderFooter(false);
        mApproveRecyclerView = (RecyclerView) findViewById(R.id.rv_approve);
        // With three columns, the six entries fill exactly two rows.
        mApproveRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mApproveRecyclerView.addItemDecoration(itemDecoration);

        List<String> list = new ArrayList<>();
        list.add("普通审批");
        list.add("报销单");
        list.add("差旅单");
        list.add("请假单");
        list.add("借款单");
        // The blank sixth label keeps its cell in the grid. setData gives it no text or icon, and
        // the click switch has no case for position 5, so tapping it does nothing.
        list.add("");

        RecyclerArrayAdapter adapter = new RecyclerArrayAdapter(this,list){
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new apprItem(parent);
            }
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Rows are bound from the local list by position, not from the adapter's own data.
                if (holder instanceof apprItem) {
                    ((apprItem) holder).setData(list.get(position));
                }
            }
        };
        mApproveRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions 0 to 4 each open the matching list screen with action "add". For
                // example, a tap on the third cell, position 2, opens BusinessTravelListActivity.
                // Any other position matches no case.
                switch (position){
                    case 0:
                        Intent intent = new Intent(ApproveActivity.this,CommonReviewListActivity.class);
                        intent.putExtra("action","add");
                        startActivity(intent);
                        break;
                    case 1:
                        Intent intent1 = new Intent(ApproveActivity.this,DispatchListActivity.class);
                        intent1.putExtra("action","add");
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(ApproveActivity.this,BusinessTravelListActivity.class);
                        intent2.putExtra("action","add");
                        startActivity(intent2);
                        break;
                    case 3:
                        Intent intent3 = new Intent(ApproveActivity.this,LeaveListActivity.class);
                        intent3.putExtra("action","add");
                        startActivity(intent3);
                        break;
                    case 4:
                        Intent intent4 = new Intent(ApproveActivity.this,BorrowMoneyListActivity.class);
                        intent4.putExtra("action","add");
                        startActivity(intent4);
                        break;
                }
            }
        });
    }

    private void changeColor() {
        // These helpers recolor the back arrow, header background and title, using the fields
        // ButterKnife bound.
        OtherStatic.ChangeTitleBackImageColor(this, backIV);
        OtherStatic.ChangeTitleBackgroundColor(this, titlebgLL);
        OtherStatic.ChangeTitleTextColor(this, titleTV);
    }

    /**
     * Inflates item_approve for each grid cell and finds its icon and label views.
     */
    private class apprItem extends BaseViewHolder<String> {
        ImageView iv;
        TextView tv;
        public apprItem(ViewGroup itemView) {
            super(itemView, R.layout.item_approve);
            iv = $(R.id.iv_approve_icon);
            tv = $(R.id.tv_approve_name);
        }

        @Override
        public void setData(String data) {
            super.setData(data);
            if (!MyStringUtils.isEmpty(data)) {
                tv.setText(data);
                // The icon comes from the cell's layout position. For example, position 1, the
                // second cell, shows icon_bxd1.
                iv.setImageResource(mApproveItemIcon[getLayoutPosition()]);
            } else {
                // A blank label only clears the text; the icon stays as the layout set it.
                tv.setText("");
            }
        }
    }
    @Override
    public void RequestSuccess(Object t, int RequestCode) {
        Gson gson =new Gson();
        // Gson maps status, info and data by field name from the dynamic request's reply.
        ApproveNumberBean result = gson.fromJson(t.toString(),ApproveNumberBean.class);
        // Status 1 means success. Any other status shows the server's info text in a toast.
        if (result.getStatus() == 1) {
            //获取数据成功
            if (result.getData() != null) {
                myselfApproveCount.setText(""+result.getData().getCreate_count());
                myApproveCount.setText(""+result.getData().getExamine_count());
            }else{
                myselfApproveCount.setText("0");
                myApproveCount.setText("0");
            }
        }else {
            Toast.makeText(getApplicationContext(),""+result.getInfo(),Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void RequestFailure(int errorNo, String strMsg, int RequestCode) {
        // A network failure shows a toast and leaves the counters as they were.
        Toast.makeText(getApplicationContext(),"网络错误",Toast.LENGTH_SHORT).show();
    }

    /**
     * EventBus calls this on the main thread for each posted DestoryActivityPage. Only the
     * "FinishPage" message refreshes the counters.
     */
    public void onEventMainThread(DestoryActivityPage event) {
        String msg = event.getMsg();
        if (msg.equals("FinishPage")) {
            requestApproveNumber();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregister pairs with the register call in onCreate, so events stop reaching the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 审批数量实体类
     */
    private static class ApproveNumberBean {
        /**
         * Gson fills these private fields by name; the setters are not needed for parsing.
         */
        private int status;
        private String info;
        private Data data;

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Both counts are held as strings and shown as given, with no numeric conversion.
         */
        static class Data {
            private String examine_count;
            private String create_count;

            public String getExamine_count() {
                return examine_count;
            }

            public void setExamine_count(String examine_count) {
                this.examine_count = examine_count;
            }

            public String getCreate_count() {
                return create_count;
            }

            public void setCreate_count(String create_count) {
                this.create_count = create_count;
            }
        }
    }
}
