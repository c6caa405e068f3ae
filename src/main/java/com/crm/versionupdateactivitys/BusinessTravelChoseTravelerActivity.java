/*
 * Loads the whole user list page by page into a multi-choice list and hands back the people the
 * user ticks. onCreate sets up the list and the two buttons, then request asks for the current
 * page. RequestSuccess appends that page's users to users and their names to names in step, so one
 * list position indexes both. It then asks for the next page until it reaches the page count the
 * server reports. 确定 walks the checked positions, copies the matching users into OtherStatic's
 * shared choose list and finishes with RESULT_OK; back finishes without setting a result.
 */
package com.crm.versionupdateactivitys;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.crm.entity.ContactUserBean;
import com.crm.util.ACache;
import com.crm.util.HttpUtils;
import com.crm.util.MyApplication;
import com.crm.util.OtherStatic;
import com.crm.util.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kkrote.crm.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks one or more people from the user list (m=user&a=listdialog, every page): 确定 puts the
 * ticked ones in OtherStatic.getChoose_lt() and returns RESULT_OK.
 */
public class BusinessTravelChoseTravelerActivity extends Activity implements HttpUtils.RequestCallback {
    /**
     * Parallel to names: index i in both lists is the same person, and the 确定 handler relies on
     * this.
     */
    private final List<ContactUserBean> users = new ArrayList<ContactUserBean>();
    private final List<String> names = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private ListView listView;
    /**
     * The next page to ask for, starting at 1; only RequestSuccess moves it on.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_travel_chose_traveler);
        MyApplication.initWindow(this);
        OtherStatic.ChangeHeadColor1(this, ACache.get(this), findViewById(R.id.traveler_head_ll));
        listView = (ListView) findViewById(R.id.traveler_listview);
        // Multiple-choice mode makes the list keep the checked positions that 确定 reads.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // The adapter shows names directly, so names must change before notifyDataSetChanged is
        // called.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names);
        listView.setAdapter(adapter);
        findViewById(R.id.traveler_back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.traveler_sure_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ContactUserBean> picked = new ArrayList<ContactUserBean>();
                // Keyed by list position; a position that was never ticked reads as false.
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                // Looping over users rather than over the checked array keeps the result in list
                // order: ticks at 3 and then 0 still give users 0 and 3.
                for (int i = 0; i < users.size(); i++) {
                    if (checked.get(i)) {
                        picked.add(users.get(i));
                    }
                }
                // Replaces any earlier choice, and stores an empty list when nothing is ticked.
                OtherStatic.setChoose_lt(picked);
                setResult(RESULT_OK);
                finish();
            }
        });
        request();
    }

    private void request() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("p", page + "");
        // The request code is always 1; RequestSuccess ignores it and uses page instead.
        HttpUtils.FH_POST(Urls.getQian() + "m=user&a=listdialog", params, OtherStatic.getSession_id(), 1, this);
    }

    @Override
    public void RequestSuccess(Object t, int RequestCode) {
        try {
            JSONObject json = new JSONObject(t.toString());
            // Any status other than 1 shows the server's info and stops the paging here.
            if (json.getInt("status") != 1) {
                Toast.makeText(this, json.getString("info"), Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject data = json.getJSONObject("data");
            List<ContactUserBean> list = new Gson().fromJson(data.getString("list"),
                    new TypeToken<List<ContactUserBean>>() {
                    }.getType());
            for (ContactUserBean u : list) {
                users.add(u);
                names.add(u.getUser_name());
            }
            adapter.notifyDataSetChanged();
            // The picker shows everyone: the next page follows until the last.
            if (page < data.getInt("page")) {
                page++;
                request();
            }
        } catch (JSONException e) {
            // A malformed answer ends the paging without a message and keeps the pages that
            // already arrived.
            e.printStackTrace();
        }
    }

    @Override
    public void RequestFailure(int errorNo, String strMsg, int RequestCode) {
        // A failed page is not asked for again, so the pages after it are not loaded.
        Toast.makeText(this, "网络访问失败", Toast.LENGTH_SHORT).show();
    }
}
