/*
 * Shows one CRM record as a list of fields and switches between three modes held in type: look
 * shows read-only detail with an edit/delete menu, while add and edit show editable fields with a
 * save button. onCreate binds the views and calls init, which reads the mode and the CurrentBean
 * from the intent, builds the presenter and adapter, then lets chengeTypeStatus fetch data. The
 * presenter reports results back through upDataAdapter. The back button, popup menu and delete
 * confirmation either move between modes or call presenter actions.
 */
package com.crm.main.newactivitys;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crm.entity.CurrentBean;
import com.crm.entity.ViewPermission;
import com.crm.mvp.adel.ADEL_Adapter;
import com.crm.mvp.adel.ADEL_Presenter;
import com.crm.mvp.adel.ADEL_View;
import com.crm.mvp.adel.FieldEntity;
import com.crm.util.CrmModuleUtil;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.crm.view.ActionSheet;
import com.crm.view.EmptyRecyclerView;
import com.kkrote.crm.R;

import java.util.List;

public class ADEL_Detail_Act extends AppCompatActivity implements ADEL_View<FieldEntity>,ActionSheet.ActionSheetListener {

    @Bind(R.id.native_detail_back_iv)
    ImageView nativeDetailBackIv;
    @Bind(R.id.native_detail_back_ll)
    LinearLayout nativeDetailBackLl;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.native_detail_alter_iv)
    ImageView nativeDetailAlterIv;
    @Bind(R.id.menu_rel)
    RelativeLayout menuRel;
    @Bind(R.id.save_tv)
    TextView saveTv;
    @Bind(R.id.native_detail_head_ll)
    LinearLayout nativeDetailHeadLl;
    @Bind(R.id.recycleview)
    EmptyRecyclerView recycleview;
    @Bind(R.id.nomessage_t1)
    TextView nomessageT1;
    @Bind(R.id.nomessage_t2)
    TextView nomessageT2;
    @Bind(R.id.nomessage_view)
    LinearLayout nomessageView;
    private ADEL_Adapter adapter;
    PopupWindow popupWindow;
    LinearLayout commonPopEditLay;
    View populine;
    LinearLayout commonPopDeleteLay;
    TextView commonEditPopTv;
    TextView commonPopDeleteTv;
    View popuv;
    private ADEL_Presenter presenter;
    private CurrentBean currentBean;
    /**
     * Mode string; only "look", "add" and "edit" are acted on, and init replaces this default with
     * the intent's "type" extra.
     */
    private String type = "add";
    private String modleName = "";
    ViewPermission permission;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.initWindow(ADEL_Detail_Act.this);
        setContentView(R.layout.activity_adel__detail_);
        setTheme(R.style.ActionSheetStyleIOS7);
        // Binding must come before init, because init reads the @Bind fields straight away.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        OtherStatic.ChangeADEL_Head(ADEL_Detail_Act.this,nativeDetailHeadLl,nativeDetailBackIv,titleTv,nativeDetailAlterIv,saveTv);
        initPopu();
        recycleview.setEmptyView(nomessageView);
        try {
            type  = getIntent().getStringExtra("type");
        }catch (Exception e){
            e.printStackTrace();
        }
        // The record arrives as a Serializable extra under key "b"; the presenter and the module
        // name both depend on it, so it is read before either is built.
        currentBean = (CurrentBean) getIntent().getExtras().getSerializable("b");
        presenter = new ADEL_Presenter(this,currentBean,ADEL_Detail_Act.this);
        modleName = CrmModuleUtil.getModleName(currentBean.getType());
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        adapter=new ADEL_Adapter();
        recycleview.setAdapter(adapter);
        // Runs last because it uses the presenter, modleName and the adapter that the previous
        // lines set up.
        chengeTypeStatus();
    }

    /**
     * 根据操作类型改变状态
     */
    private void chengeTypeStatus() {
        boolean isLook = false;
        // Worked case: type "edit" gives isLook false, so the menu is hidden, save is shown, the
        // title becomes 编辑 plus the module name, and fields are requested for editing. A value
        // outside the three cases still sets visibility but changes no title and loads nothing.
        isLook = type.equals("look");
        menuRel.setVisibility(isLook?View.VISIBLE:View.GONE);
        saveTv.setVisibility(!isLook?View.VISIBLE:View.GONE);

        switch (type){
            case "look":
                titleTv.setText(modleName+"详情");
                presenter.requestDetail();
                break;
            case "add":
                titleTv.setText("添加"+modleName);
                presenter.requestFields(type);
                break;
            case "edit":
                titleTv.setText("编辑"+modleName);
                presenter.requestFields(type);
                break;
        }
    }

    /*****PopuWindow*******/
    private void initPopu() {
        // The popup is built once and reused; later calls only change the visibility of its rows
        // before showing it.
        View popuv = LayoutInflater.from(this).inflate(R.layout.common_alter_pop, null);
        commonPopEditLay=(LinearLayout) popuv.findViewById(R.id.common_pop_edit_lay);
        populine=popuv.findViewById(R.id.populine);
        commonPopDeleteLay=(LinearLayout) popuv.findViewById(R.id.common_pop_delete_lay);
        commonEditPopTv=(TextView) popuv.findViewById(R.id.common_edit_pop_tv);
        commonPopDeleteTv=(TextView) popuv.findViewById(R.id.common_pop_delete_tv);
        popupWindow = new PopupWindow(popuv, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        commonEditPopTv.setText("编辑"+modleName);
        commonPopDeleteTv.setText("删除"+modleName);
        commonPopEditLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing edit switches the mode in place instead of opening a new screen, so
                // chengeTypeStatus reloads the fields as editable.
                type = "edit";
                chengeTypeStatus();
                popupWindow.dismiss();
            }
        });
        commonPopDeleteLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyDelete();
                popupWindow.dismiss();
            }
        });
    }
    /*****PopuWindow End*******/
    @OnClick({R.id.native_detail_back_ll, R.id.menu_rel,R.id.save_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.native_detail_back_ll:
                // Back from edit returns to look mode and reloads the detail instead of closing;
                // from look or add it closes the screen.
                if(type.equals("edit")){
                    type = "look";
                    chengeTypeStatus();
                }else {
                    finish();
                }
                break;
            case R.id.menu_rel:
                shoowPopu();
                break;
            case R.id.save_tv:
                presenter.save();
                break;
        }
    }

    private void verifyDelete(){
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("确定删除")
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    private void shoowPopu() {
        // Permission is fetched from the presenter each time the menu opens. With edit=1 and
        // delete=0, the delete row and the divider are hidden and only the edit row shows. When
        // neither value equals 1, a toast appears and no popup opens.
        permission = presenter.getPermission();
        if(permission == null){
            Toast.makeText(this, "没有编辑和删除权限！",Toast.LENGTH_SHORT).show();
            return;
        }else if(permission.getDelete()!=1&&permission.getEdit()!=1){
            Toast.makeText(this, "没有编辑和删除权限！",Toast.LENGTH_SHORT).show();
            return;
        }else{
            if(permission.getEdit()!=1){
                commonPopEditLay.setVisibility(View.GONE);
                // The divider sits between the two rows, so it is hidden whenever either row is.
                populine.setVisibility(View.GONE);
            }
            if(permission.getDelete()!=1){
                commonPopDeleteLay.setVisibility(View.GONE);
                populine.setVisibility(View.GONE);
            }
            popupWindow.showAsDropDown(menuRel, 0, 0);
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Index 0 is the only other button, 确定删除, so deletion happens only after that
        // confirmation.
        if(index == 0){
            presenter.delete();
        }
    }

    @Override
    public void upDataAdapter(List<FieldEntity> lists) {
        // Fields are editable in "add" and "edit" mode, so this must run after the mode is set.
        adapter.initData(lists,!type.equals("look"));
        recycleview.setAdapter(adapter);
        recycleview.setEmptyView(nomessageView);
        adapter.notifyDataSetChanged();
    }
}
