/*
 * Edits one text field of a form row. The Data from "b" supplies the title, the current value and
 * the input tips. Save writes the trimmed text into that same Data and returns it with the row's
 * position so the form can swap the row. Back finishes with no result, which leaves the form's row
 * unchanged.
 */
package com.crm.main.newactivitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crm.entity.Data;
import com.crm.util.ACache;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.kkrote.crm.R;

/**
 * The text editor of a form row (FieldItemView): "b" the row's Data, "index" its position. Save
 * answers RESULT_OK with "data" (the text as its value) and "group" (the position).
 */
public class CusotmerContactAddContentEditText extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_contact_add_edit);
        MyApplication.initWindow(this);
        final Data data = (Data) getIntent().getSerializableExtra("b");
        TextView title = (TextView) findViewById(R.id.add_edit_title_tv);
        title.setText(data.getName());
        OtherStatic.ChangeHeadColor1(this, ACache.get(this), (LinearLayout) findViewById(R.id.add_edit_head_ll),
                (ImageView) findViewById(R.id.add_edit_back_iv), title);
        final EditText edit = (EditText) findViewById(R.id.add_edit_et);
        edit.setText(data.getDefault_value());
        edit.setHint(data.getInput_tips());
        findViewById(R.id.add_edit_back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.add_edit_save_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so whitespace-only input saves as an empty value.
                data.setDefault_value(edit.getText().toString().trim());
                Intent intent = new Intent();
                intent.putExtra("data", data);
                // The position is passed back unchanged, or -1 when the caller sent no "index";
                // CustomerContactAddActivity ignores -1.
                intent.putExtra("group", getIntent().getIntExtra("index", -1));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
