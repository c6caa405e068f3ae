/*
 * Sends the sign-in request when the button is tapped and shows the answer as a toast. onClick
 * picks the place, builds the form and uploads it with an empty file list under the current
 * session. The same object receives the answer, and an answer that cannot be parsed is routed to
 * the failure path.
 */
package com.crm.fragment;

import android.view.View;
import android.widget.Toast;

import com.crm.entity.SignBean;
import com.crm.util.HttpUtils;
import com.crm.util.OtherStatic;
import com.crm.util.Urls;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 签到: signs in at the chosen place, else at the nearest one (m=sign&a=sign_in with x latitude,
 * y longitude, title, address and log, as the visit sign-in sends them).
 */
final class SignRightClickListener implements View.OnClickListener, HttpUtils.RequestCallback {

    private final SignFragment fragment;

    SignRightClickListener(SignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A tapped row is used while selectedPosition lies inside signBeans. Otherwise firstBean
        // is used, as with -1 or with an index left over from a longer list.
        SignBean place = fragment.selectedPosition >= 0 && fragment.selectedPosition < fragment.signBeans.size()
                ? fragment.signBeans.get(fragment.selectedPosition) : fragment.firstBean;
        // Without a place or its coordinates nothing is sent; the toast tells the user the
        // position is missing.
        if (place == null || place.getLatLon() == null) {
            Toast.makeText(fragment.context, "位置未获取！", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("x", String.valueOf(place.getLatLon().getLatitude()));
        params.put("y", String.valueOf(place.getLatLon().getLongitude()));
        params.put("title", place.getName());
        params.put("address", place.getLocation());
        params.put("log", "快速签到");
        HttpUtils.FH_UpLoad(Urls.getQian() + "m=sign&a=sign_in", params, new ArrayList<String>(),
                OtherStatic.getSession_id(), 1, this);
    }

    @Override
    public void RequestSuccess(Object json, int requestCode) {
        JSONObject answer;
        try {
            // A body that is not a JSON object is reported as a failure with error number 401, so
            // the user sees 签到失败.
            answer = new JSONObject(json.toString());
        } catch (Exception e) {
            RequestFailure(401, e.toString(), requestCode);
            return;
        }
        // Status 1 shows 签到成功！; any other status shows the server's info text.
        Toast.makeText(fragment.context, answer.optInt("status") == 1 ? "签到成功！" : answer.optString("info"),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void RequestFailure(int errorNo, String msg, int requestCode) {
        Toast.makeText(fragment.context, "签到失败", Toast.LENGTH_SHORT).show();
    }
}
