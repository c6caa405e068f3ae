/*
 * Shows one field of a customer-contact form, taken from the Data in its model: an optional group
 * header, a required marker, a label, the current value and an input tip. bindView fills the views
 * and keeps the bound Data in item. GotoOther then opens an editing screen chosen by the field's
 * form type, passing the Data and this view's position, and starts it for a result from the
 * hosting Activity.
 */
package com.crm.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.crm.entity.Data;
import com.crm.main.newactivitys.CusotmerContactAddContentEditText;
import com.crm.main.newactivitys.CustomerContactAddChoseCustomerActivity;
import com.crm.main.newactivitys.CustomerContactAddContentBox;
import com.kkrote.crm.R;

import github.chenupt.multiplemodel.BaseItemView;

public class FieldItemView extends BaseItemView<Data> {

    private TextView groupName;
    private TextView name;
    private TextView nameinfo;
    private TextView tv_isnull;
    private TextView tv_inputtips;
    private Context context;
    Data item;

    /**
     * The layout is inflated by calling onFinishInflate directly here, so the child views exist as
     * soon as the object is built.
     */
    public FieldItemView(Context context) {
        super(context);
        this.context=context;
        onFinishInflate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Attaches the row layout to this view itself, so the findViewById calls below search
        // inside it.
        LayoutInflater.from(getContext()).inflate(R.layout.customer_contact_add_item2, this, true);
        groupName = (TextView) findViewById(R.id.group_name);
        name = (TextView) findViewById(R.id.add_name);
        nameinfo = (TextView)findViewById(R.id.add_content);
        tv_isnull = (TextView)findViewById(R.id.is_null);
        tv_inputtips=(TextView)findViewById(R.id.input_tips);

    }

    @Override
    public void bindView() {

         item= model.getContent();

        String groupname = item.getGroupName();
        // The group header appears only for a non-null, non-empty group name.
        if (groupname!=null&&!groupname.equals("")) {
            groupName.setVisibility(View.VISIBLE);
            groupName.setText(groupname);
        } else {
            groupName.setVisibility(View.GONE);
        }

        // The required marker shows only when both flags equal "1".
        if (item.getIs_null().equals("1")&&item.getIs_validate().equals("1")) {
            tv_isnull.setVisibility(View.VISIBLE);
        }else {
            tv_isnull.setVisibility(View.GONE);
        }

        name.setText(item.getName());
        nameinfo.setText(item.getDefault_value());
        if(item.getInput_tips()==null||item.getInput_tips().equals(""))
        {
            tv_inputtips.setVisibility(View.GONE);
        }
        else {
            tv_inputtips.setVisibility(View.VISIBLE);
            tv_inputtips.setText("(注:"+item.getInput_tips()+")");
        }
		// Address fields never show the tip, even when one is set.
		if(item.getField().equals("address"))
		{
			tv_inputtips.setVisibility(View.GONE);
		}


    }

    /**
     * Relies on bindView having run, since it reads item, and on context being an Activity. Each
     * branch uses request code 1, and "datetime" fields open nothing.
     */
    public void GotoOther(){
        String formtype = item.getForm_type();
        if(formtype.equals("box") || formtype.equals("user")){
            Intent intent = new Intent(context, CustomerContactAddContentBox.class);

            Bundle bu=new Bundle();
            bu.putSerializable("b", item);
            intent.putExtras(bu);
            intent.putExtra("index", viewPosition);
            ((Activity) context).startActivityForResult(intent, 1);
        }else if(formtype.equals("customer")){
            Intent intent = new Intent(context, CustomerContactAddChoseCustomerActivity.class);

            Bundle bu=new Bundle();
            bu.putSerializable("data", item);
            // Passes on the hosting screen's own "b" extra along with the field, and sends the
            // position under "group" instead of "index".
            bu.putSerializable("b", ((Activity) context).getIntent().getSerializableExtra("b"));
            intent.putExtras(bu);
            intent.putExtra("group", viewPosition);
            ((Activity) context).startActivityForResult(intent, 1);
        }else if(formtype.equals("datetime")){

        }else {
            Intent intent = new Intent(context, CusotmerContactAddContentEditText.class);
            Bundle bun=new Bundle();
            bun.putSerializable("b", item);
            intent.putExtras(bun);
            intent.putExtra("index", viewPosition);
            ((Activity) context).startActivityForResult(intent, 1);
        }
    }

}
