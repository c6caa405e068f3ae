/*
 * Shows one MyApproveList fragment with two drop-down filters, one for approval type and one for
 * status. onCreate binds the views, tints the title bar and finds the popup anchor. It then places
 * the fragment with entity id 0 and finally wires the two filter rows. Tapping a row opens a popup
 * under the anchor listing that filter's options. Picking an option updates both labels and
 * arrows, then asks the fragment to reload with an ApproveListFliter. The fields type and pos
 * carry the chosen filter and position from the popup to requestFiltered, and kind_anim holds
 * whichever arrow animation ran last.
 */
package com.crm.versionupdateactivitys;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crm.adapter.SelectPopAdapter;
import com.crm.entity.ApproveListFliter;
import com.crm.entity.SelectFlag;
import com.crm.util.ACache;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.kkrote.crm.R;

import github.chenupt.multiplemodel.ItemEntity;
import github.chenupt.multiplemodel.ItemEntityUtil;

import java.util.ArrayList;
import java.util.List;

public class ApproveMyselfActivity extends FragmentActivity {
    @Bind(R.id.about_back_iv)
    ImageView backIV;
    @Bind(R.id.about_title_tv)
    TextView titleTV;
    @Bind(R.id.about_head_ll)
    LinearLayout titlebgLL;

    @Bind(R.id.ll_approve_type)
    LinearLayout ll_approve_type;
    @Bind(R.id.ll_approve_status)
    LinearLayout ll_approve_status;
    @Bind(R.id.iv_kind)
    ImageView iv_kind;
    @Bind(R.id.iv_status)
    ImageView iv_status;
    @Bind(R.id.tv_approve_kind)
    TextView tv_approve_kind;
    @Bind(R.id.tv_approve_status)
    TextView tv_approve_status;

    /**
     * Set to this in onCreate, before any animation or popup adapter uses it.
     */
    private Context context;
    private Animation kind_anim;
    /**
     * Created in onCreate and passed to ChangeBottomIconColor each time an arrow and label are
     * highlighted.
     */
    private ACache mCache;
    /**
     * Created in init; requestFiltered calls it directly, so it must exist before any filter can
     * be picked.
     */
    MyApproveList fragment;
    /**
     * Anchor found in changeColor; each popup drops down directly beneath it.
     */
    private View pop_location_view;
    private View mApprovePopView;
    private PopupWindow mApprovePop;//popDialog
    private SelectPopAdapter mAdapter;
    private ListView mApprovePopListView;
    /**
     * One list shared by every popup. It is cleared and refilled each time a popup opens, and the
     * new adapter reads from it.
     */
    private List<String> mPopLists = new ArrayList<>();

    private SelectFlag fl = null;
    /**
     * 返回按钮
     */
    @OnClick(R.id.about_back_ll)
    void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myself_approve);
        MyApplication.initWindow(this);
        context = this;
        mCache = ACache.get(context);
        // Must come before changeColor and init, which read the bound fields.
        ButterKnife.bind(this);

        changeColor();
        init();
        // Listeners go on last, so a filter tap can never reach requestFiltered before the
        // fragment exists.
        initListener();
    }

    /**
     * 改变颜色
     */
    private void changeColor() {
        pop_location_view = findViewById(R.id.pop_location_view);

        OtherStatic.ChangeTitleBackImageColor(this, backIV);//返回按钮
        OtherStatic.ChangeTitleBackgroundColor(this, titlebgLL);//标题背景色
        OtherStatic.ChangeTitleTextColor(this, titleTV);//标题文字颜色
    }

    private void init() {
        // Both labels start black, the same idle color that popDissmissAnim restores.
        tv_approve_kind.setTextColor(tv_approve_status.getResources().getColor(R.color.black));
        tv_approve_status.setTextColor(tv_approve_status.getResources().getColor(R.color.black));

        // Id 0 marks this single list, unlike ids 1 and 2 used by the tabs in ApproveMyActivity.
        ItemEntity<MyApproveList> model = ItemEntityUtil.create(0).setModelView(MyApproveList.class);
        fragment = new MyApproveList();
        Bundle b = new Bundle();
        // The entity reaches the fragment through its arguments under the key "data".
        b.putSerializable("data", model);
        fragment.setArguments(b);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        //显示默认的fragment
        ft.replace(R.id.content, fragment, "MySelf");
        // commit only schedules the transaction, so the fragment is attached after onCreate
        // returns.
        ft.commit();

    }

    private void initListener() {
        ll_approve_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 means the type filter and 1 means the status filter. The index picks
                // both the option list and which arrow and label react.
                showPop(0,iv_kind,tv_approve_kind);
            }
        });
        ll_approve_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop(1,iv_status,tv_approve_status);
            }
        });
    }
    /**
     * type is written when a popup opens and pos when an item is picked; requestFiltered reads
     * both.
     */
    int type = 0;//记录用户点击的那个pop
    private int pos;
    private void showPop(final int index, final ImageView iv, final TextView tv) {
        type= index;
        popShowAnim(iv, tv);
        mApprovePopView = LayoutInflater.from(this).inflate(R.layout.custom_pop1, null);
        // A new popup and content view are built on every tap. Only the latest popup is held in
        // the fields.
        mApprovePop = new PopupWindow(mApprovePopView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mApprovePop.setAnimationStyle(R.style.animation);       //出现dissmiss时默认动画
        // Outside taps and focus let the popup close without a pick, which still fires the dismiss
        // listener below.
        mApprovePop.setOutsideTouchable(true);
        mApprovePop.setFocusable(true);
        mApprovePop.setBackgroundDrawable(new BitmapDrawable());        //不加这句返回按钮机器点击外部pop消失不了
        mApprovePop.showAsDropDown(pop_location_view, 0, 0);
        // Runs on every dismissal, including an outside tap with no pick. It turns the arrow gray
        // and the label black but leaves the label text as it was.
        mApprovePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popDissmissAnim(iv, tv);
            }
        });
        mApprovePopListView = (ListView) mApprovePopView.findViewById(R.id.custom_pop_listview);
        /**
         * 初始化 ListView 数据源
         */
        mPopLists.clear();
        // List positions are the filter codes sent by requestFiltered, so entries must keep
        // this order, and position 0 is the "all" entry. Any index other than 0 or 1 leaves the
        // list empty.
        switch (index) {
            case 0:
                mPopLists.add("全部审批");
                mPopLists.add("普通审批");
                mPopLists.add("请假单");
                mPopLists.add("报销单");
                mPopLists.add("差旅单");
                mPopLists.add("借款单");
                break;
            case 1:
                mPopLists.add("全部状态");
                mPopLists.add("审批中的");
                mPopLists.add("审批完成");
                break;
        }

        mAdapter = new SelectPopAdapter(context, mPopLists);
        mApprovePopListView.setAdapter(mAdapter);
        mApprovePopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mApprovePop.dismiss();
                popDissmissAnim(iv, tv);
                // Example: picking 报销单 in the type popup gives i = 3, so requestFiltered sends
                // ApproveListFliter(3, 0, 0).
                pos = i;
                // A pick resets the other filter to its "all" label. This matches
                // requestFiltered, which sends 0 for the filter that was not chosen.
                if (index == 0) {
                    tv_approve_status.setText("全部状态");
                    popDissmissAnim(iv_status, tv_approve_status);
                    tv_approve_kind.setText(mPopLists.get(i));
                    // Runs after the dismiss animation, so the chosen filter ends highlighted with
                    // the colored arrow.
                    popListSelectAnim(iv_kind, tv_approve_kind);
                } else {
                    tv_approve_kind.setText("全部审批");
                    popDissmissAnim(iv_kind, tv_approve_kind);
                    tv_approve_status.setText(mPopLists.get(i));
                    popListSelectAnim(iv_status, tv_approve_status);
                }
                // Runs after both labels are updated, using the type and pos just stored.
                requestFiltered();
            }
        });

    }

    /**
     * 按筛选条件重新请求审批列表
     */
    private void requestFiltered() {
        // This local fl hides the field of the same name; the field is left untouched.
        ApproveListFliter fl;
        if(type == 0){
            // The type position goes in the first argument and the status position in the third;
            // the middle one is always 0. Example: picking 审批完成 (pos 2) in the status popup gives
            // (0, 0, 2).
            fl = new ApproveListFliter(pos, 0, 0);
        }else{
            fl = new ApproveListFliter(0, 0, pos);
        }
        fragment.requestApproveList(fl,true);
    }

    /**
     * 弹出pop动画
     */
    private void popShowAnim(final ImageView iv, final TextView tv) {
        // setFillAfter keeps the arrow in the animation's final state instead of letting it snap
        // back.
        kind_anim = AnimationUtils.loadAnimation(context, R.anim.approve_select_pop_show_anim);
        iv.startAnimation(kind_anim);
        kind_anim.setFillAfter(true);
        iv.setImageResource(R.drawable.down_back);
        // Recolors the arrow and label for the open filter, passing the cache along.
        OtherStatic.ChangeBottomIconColor(getApplicationContext(), mCache, null, iv, tv);
    }

    /**
     * 点击list在pop消失前执行动画
     */
    private void popListSelectAnim(ImageView iv, final TextView tv) {
        // Uses the dismiss animation but keeps the colored down_back image, so the filter just
        // picked stays marked as active.
        kind_anim = AnimationUtils.loadAnimation(context, R.anim.approve_select_pop_dissmiss_anim);
        iv.startAnimation(kind_anim);
        kind_anim.setFillAfter(true);
        iv.setImageResource(R.drawable.down_back);
        OtherStatic.ChangeBottomIconColor(getApplicationContext(), mCache, null, iv, tv);
    }

    /**
     * 收回 pop 动画
     */
    private void popDissmissAnim(ImageView iv,TextView tv) {
        kind_anim = AnimationUtils.loadAnimation(context, R.anim.approve_select_pop_dissmiss_anim);
        iv.startAnimation(kind_anim);
        kind_anim.setFillAfter(true);
        // A gray arrow and black text mark the filter as idle, the opposite of the highlight set
        // in popShowAnim and popListSelectAnim.
        iv.setImageResource(R.drawable.down_gray_back);
        tv.setTextColor(tv.getResources().getColor(R.color.black));
    }
}
