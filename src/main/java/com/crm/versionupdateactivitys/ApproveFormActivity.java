/*
 * Base screen for filing an approval. A subclass supplies the title, the examine type and the
 * rows; this class lays them out, fills date rows through a picker, takes a reviewer from
 * AchiveReviewerListActivity and posts the form. On success it posts a DestoryActivityPage event
 * and closes, otherwise it shows the server's info text. The rows list is shared with the adapter,
 * so edits to a row show after notifyDataSetChanged.
 */
package com.crm.versionupdateactivitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.crm.adapter.ReviewListAdapter;
import com.crm.entity.ReviewListEnity;
import com.crm.entity.ReviewerFieldsEnity;
import com.crm.eventbus.DestoryActivityPage;
import com.crm.util.ACache;
import com.crm.util.HttpUtils;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.crm.util.TimeUtils;
import com.crm.util.Urls;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.kkrote.crm.R;
import com.ypy.eventbus.EventBus;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A new approval of one kind (差旅, 请假, 借款) on the plain approval form's layout: the kind's rows
 * ("date" rows are picked), a reviewer from AchiveReviewerListActivity, and a submit that sends
 * m=examine&a=add&type=N with the rows as the JSON params.
 */
public abstract class ApproveFormActivity extends AppCompatActivity implements HttpUtils.RequestCallback {
    private ListView listView;
    private RelativeLayout headImgRl, addImgRl;
    private ImageView headImg;
    private TextView reviewerTv;
    private List<ReviewListEnity> rows;
    private ReviewListAdapter adapter;
    /**
     * Empty means no reviewer has been picked; submit refuses to send until it is set.
     */
    private String examine_role_id = "";

    /** The screen's title. */
    protected abstract String title();

    /** The examine type sent with the approval. */
    protected abstract int type();

    /** The form's rows. */
    protected abstract List<ReviewListEnity> rows();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commen_review_list);
        MyApplication.initWindow(this);
        listView = (ListView) findViewById(R.id.common_review_listview);
        headImgRl = (RelativeLayout) findViewById(R.id.round_head_img_rl);
        addImgRl = (RelativeLayout) findViewById(R.id.round_add_img_rl);
        headImg = (ImageView) findViewById(R.id.round_head_img);
        reviewerTv = (TextView) findViewById(R.id.reviewerman_tv);
        TextView titleTv = (TextView) findViewById(R.id.review_title_tv);
        OtherStatic.ChangeHeadColor1(this, ACache.get(this), findViewById(R.id.review_head_ll),
                findViewById(R.id.review_back_iv), titleTv, findViewById(R.id.review_confer_tv));
        titleTv.setText(title());
        ((TextView) findViewById(R.id.reviewer_title)).setText("审批人");
        // rows() is called once; the same list backs the adapter and is read again by submit.
        rows = rows();
        adapter = new ReviewListAdapter(this, rows);
        listView.setAdapter(adapter);
        CommonReviewListActivity.setListViewHeightBasedOnChildren(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row whose type is not "edittext" opens the date picker, so any other type
                // is handled as a date row.
                if (!"edittext".equals(rows.get(position).getType())) {
                    pickDate(rows.get(position));
                }
            }
        });
        View.OnClickListener pickReviewer = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ApproveFormActivity.this, AchiveReviewerListActivity.class);
                intent.putExtra("tagg", "type1");
                // The result comes back to onActivityResult with request code 1.
                startActivityForResult(intent, 1);
            }
        };
        findViewById(R.id.round_add_img).setOnClickListener(pickReviewer);
        headImgRl.setOnClickListener(pickReviewer);
        findViewById(R.id.delete_reviewer_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the id also brings back the add button, so submit again demands a
                // reviewer.
                examine_role_id = "";
                reviewerTv.setText("");
                headImgRl.setVisibility(View.GONE);
                addImgRl.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.review_back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.review_confer_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void pickDate(final ReviewListEnity row) {
        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        // The picked time is stored as text in yyyy-MM-dd HH:mm form, which is
                        // what submit sends for the row.
                        row.setData(TimeUtils.getTime(date.getTime(), TimeUtils.DEFAULT_DATE_FORMAT2));
                        adapter.notifyDataSetChanged();
                    }
                })
                .setInitialDate(new Date())
                .build()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked; the reviewer picker is the only activity this screen starts
        // for a result.
        if (resultCode == RESULT_OK) {
            // The chosen reviewer arrives as a Serializable extra under the key b.
            ReviewerFieldsEnity enity = (ReviewerFieldsEnity) data.getExtras().getSerializable("b");
            if (enity != null) {
                examine_role_id = enity.getRole_id();
                headImgRl.setVisibility(View.VISIBLE);
                addImgRl.setVisibility(View.GONE);
                // The reviewer's image path is relative to the server host.
                Glide.with(this).load(Urls.getHost() + enity.getImg()).into(headImg);
                reviewerTv.setText(enity.getUser_name());
            }
        }
    }

    /** Every row must be filled and a reviewer picked; then the approval is sent. */
    private void submit() {
        JSONObject json = new JSONObject();
        try {
            // Rows are checked in order, and the first empty one stops the submit with its name in
            // the message; for a row named X the toast reads X不能为空.
            for (ReviewListEnity row : rows) {
                if (row.getData() == null || row.getData().trim().isEmpty()) {
                    Toast.makeText(this, row.getName() + "不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                // Each row is keyed by its field and sent trimmed: a row with field reason and
                // data " trip " adds reason: "trip".
                json.put(row.getField(), row.getData().trim());
            }
            if (examine_role_id.isEmpty()) {
                Toast.makeText(this, "请选择审批人", Toast.LENGTH_LONG).show();
                return;
            }
            // If role_id was never stored, put with null leaves the key out of the JSON.
            json.put("creator_role_id", OtherStatic.getRole_id());
            json.put("examine_role_id", examine_role_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        // The whole form travels as a single form field, params, that holds the JSON text.
        params.put("params", json.toString());
        // Request code 1 is not read back in RequestSuccess.
        HttpUtils.FH_POST(Urls.getQian() + "m=examine&a=add&type=" + type(), params, OtherStatic.getSession_id(), 1, this);
    }

    @Override
    public void RequestSuccess(Object t, int requestCode) {
        try {
            JSONObject json = new JSONObject(t.toString());
            // status 1 means success, with the message in data; any other status carries its
            // reason in info.
            if (json.optInt("status") == 1) {
                Toast.makeText(this, json.optString("data"), Toast.LENGTH_LONG).show();
                // Posts FinishPage on the default EventBus before this screen closes.
                EventBus.getDefault().post(new DestoryActivityPage("FinishPage"));
                finish();
            } else {
                Toast.makeText(this, json.optString("info"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // A body that is not JSON is only logged; the screen stays open and shows no message.
            e.printStackTrace();
        }
    }

    @Override
    public void RequestFailure(int errorNo, String strMsg, int requestCode) {
        Toast.makeText(this, "网络访问异常", Toast.LENGTH_LONG).show();
    }
}
