/*
 * Builds a form from server field definitions. Universal_AddDetail_Presenter fetches the module's
 * fields, showFields copies them into fields, lets a subclass prefill them and rebuilds one
 * FieldItemView row per Data. Editor results replace the matching Data in fields by position. Save
 * hands the whole list to the presenter, which answers through saved or showError. One loading
 * dialog covers both the field request and the save, and subclasses change only getModule,
 * getTitleText and prefill.
 */
package com.crm.main.newactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.crm.entity.CurrentBean;
import com.crm.entity.Data;
import com.crm.mvp.presenter.Universal_AddDetail_Presenter;
import com.crm.mvp.view.FieldItemView;
import com.crm.util.ACache;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.kkrote.crm.R;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import github.chenupt.multiplemodel.ItemEntity;
import github.chenupt.multiplemodel.ItemEntityUtil;
import github.chenupt.multiplemodel.ModelListAdapter;
import github.chenupt.multiplemodel.ViewManager;

/**
 * 添加客户: the module's form (its fields from the server, one FieldItemView row each); a tapped
 * row opens its editor (FieldItemView.GotoOther), whose result ("data", "group") replaces the row;
 * save posts the form and, once stored, tells the lists ("CustomerContactAddActivity.success").
 * "b" is a CurrentBean (type 3). Other modules' add screens extend this one.
 */
public class CustomerContactAddActivity extends Activity implements Universal_AddDetail_Presenter.AddView {

    protected CurrentBean bean;
    /**
     * This list is the form's source of truth: rows are rebuilt from it and save sends it, so an
     * edited value lives here at its row's position.
     */
    protected final List<Data> fields = new ArrayList<Data>();
    private ModelListAdapter adapter;
    private Universal_AddDetail_Presenter presenter;
    private Dialog loading;

    /** The module whose form this is (m=module&a=add). */
    protected String getModule() {
        return "customer";
    }

    protected String getTitleText() {
        return "新建客户";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_contact_add);
        MyApplication.initWindow(this);
        // bean may be null when the screen is opened without "b"; only prefill overrides read it.
        bean = (CurrentBean) getIntent().getSerializableExtra("b");
        LinearLayout head = (LinearLayout) findViewById(R.id.ccontact_add_head_ll);
        TextView title = (TextView) findViewById(R.id.ccontact_add_title_tv);
        title.setText(getTitleText());
        OtherStatic.ChangeHeadColor1(this, ACache.get(this), head, (ImageView) findViewById(R.id.ccontact_add_back_iv), title);
        findViewById(R.id.ccontact_add_back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ccontact_add_save_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays up until the presenter answers through saved or showError, both
                // of which dismiss it.
                loading.show();
                presenter.save(fields);
            }
        });
        ListView listView = (ListView) findViewById(R.id.ccontact_add_listview);
        // Every row uses the FieldItemView model; the adapter turns each ItemEntity into such a
        // view.
        adapter = new ModelListAdapter(this, ViewManager.begin().addModel(FieldItemView.class));
        listView.setAdapter(adapter);
        // The clicked row view is cast to FieldItemView and opens its own editor; the result comes
        // back through onActivityResult.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((FieldItemView) view).GotoOther();
            }
        });
        // The dialog is created before the presenter starts, so showFields and showError always
        // have it to dismiss.
        loading = OtherStatic.createLoadingDialog(this, "正在加载数据...");
        loading.show();
        presenter = new Universal_AddDetail_Presenter(this, getModule());
        presenter.requestFields();
    }

    /** Fills fields in before they show (the add-contact screen sets the customer it came from). */
    protected void prefill(List<Data> fields) {
    }

    @Override
    public void showFields(List<Data> list) {
        loading.dismiss();
        fields.clear();
        fields.addAll(list);
        // prefill runs after the copy and before rows are built, so a subclass's edits show in the
        // first rows.
        prefill(fields);
        showRows();
    }

    /**
     * Rebuilds every row from fields; it is called after loading and after each editor result.
     */
    private void showRows() {
        List<ItemEntity> rows = new ArrayList<ItemEntity>();
        for (Data d : fields) {
            ItemEntityUtil.create(d).setModelView(FieldItemView.class).attach(rows);
        }
        adapter.clearList();
        adapter.addList(rows);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, for example after Back in the editor, gives -1, and any position outside
        // fields is ignored.
        int position = data == null ? -1 : data.getIntExtra("group", -1);
        if (resultCode == RESULT_OK && position >= 0 && position < fields.size()) {
            // The editor returns a whole Data, which replaces the old entry rather than being
            // merged into it.
            fields.set(position, (Data) data.getSerializableExtra("data"));
            showRows();
        }
    }

    @Override
    public void saved() {
        loading.dismiss();
        Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
        // Broadcast on the default EventBus as a plain string, so subscribers must match this
        // exact text.
        EventBus.getDefault().post("CustomerContactAddActivity.success");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showError(String info) {
        loading.dismiss();
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }
}
