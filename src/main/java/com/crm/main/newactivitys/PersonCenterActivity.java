package com.crm.main.newactivitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.crm.util.ACache;
import com.crm.util.GlideRoundTransform;
import com.crm.util.HttpUtils;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.crm.util.Urls;
import com.kkrote.crm.R;

import org.json.JSONObject;

import java.util.HashMap;

/** 个人信息: the signed-in user's avatar, name, department and role (m=User&a=index). */
public class PersonCenterActivity extends Activity implements HttpUtils.RequestCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.initWindow(this);
        setContentView(R.layout.person_center);
        OtherStatic.ChangeHeadColor1(this, ACache.get(this), (LinearLayout) findViewById(R.id.person_head_ll),
                (ImageView) findViewById(R.id.person_back_iv), (TextView) findViewById(R.id.person_title));
        findViewById(R.id.person_back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        HttpUtils.FH_POST(Urls.getQian() + "m=User&a=index", new HashMap<String, String>(),
                OtherStatic.getSession_id(), 1, this);
    }

    @Override
    public void RequestSuccess(Object json, int code) {
        try {
            JSONObject answer = new JSONObject(json.toString());
            if (answer.getInt("status") != 1) {
                Toast.makeText(this, answer.optString("info"), Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject data = answer.getJSONObject("data");
            ((TextView) findViewById(R.id.person_name)).setText(data.optString("name"));
            ((TextView) findViewById(R.id.person_department)).setText(data.optString("department_name"));
            ((TextView) findViewById(R.id.person_role)).setText(data.optString("role_name"));
            Glide.with(this).load(Urls.getHost() + data.optString("img").replace("./", ""))
                    .transform(new GlideRoundTransform(this, 4)).into((ImageView) findViewById(R.id.person_pic));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void RequestFailure(int errorNo, String msg, int code) {
        Toast.makeText(this, "网路访问异常", Toast.LENGTH_SHORT).show();
    }
}
