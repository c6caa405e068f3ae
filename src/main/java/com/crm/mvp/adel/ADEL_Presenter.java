/*
 * Drives the record screen over HTTP: each public method posts one action to the module's URL with
 * its own request code, and RequestSuccess routes the answer by that code. detail also stores the
 * permissions; detail and form answers are parsed into FieldEntity rows kept in fields and passed
 * to the view; save sends those same rows back. Save and delete answers close the activity the
 * context must be.
 */
package com.crm.mvp.adel;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.crm.entity.CurrentBean;
import com.crm.entity.ViewPermission;
import com.crm.util.CrmModuleUtil;
import com.crm.util.HttpUtils;
import com.crm.util.OtherStatic;
import com.crm.util.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ypy.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads and changes one record of a module (the bean's type is the module code, its id the
 * record): m=module&a=detail (the fields with their values and permission_list), a=add / a=edit
 * (the form; with submit=1 the save) and a=delete. A save or delete reports to the lists (the
 * "CustomerContactAddActivity.success" message) and closes the screen.
 */
public class ADEL_Presenter implements HttpUtils.RequestCallback {

    /**
     * Request codes let the single callback tell which action an answer belongs to.
     */
    private static final int DETAIL = 1, FIELDS = 2, SAVE = 3, DELETE = 4;

    private final ADEL_View<FieldEntity> view;
    private final CurrentBean bean;
    private final Context context;
    private ViewPermission permission;
    private List<FieldEntity> fields = new ArrayList<FieldEntity>();
    /**
     * The action save posts to; it stays "add" until requestFields names another.
     */
    private String type = "add";

    public ADEL_Presenter(ADEL_View view, CurrentBean bean, Context context) {
        this.view = view;
        this.bean = bean;
        this.context = context;
    }

    private String url(String action) {
        String url = Urls.getQian() + "m=" + CrmModuleUtil.getModule(bean.getType()) + "&a=" + action;
        // Only add goes without an id; for edit the URL ends in "&a=edit&id=" followed by the
        // bean's id.
        return "add".equals(action) ? url : url + "&id=" + bean.getId();
    }

    private void post(String action, Map<String, String> params, int code) {
        HttpUtils.FH_POST(url(action), params, OtherStatic.getSession_id(), code, this);
    }

    public void requestDetail() {
        post("detail", new HashMap<String, String>(), DETAIL);
    }

    /** The form of a new record ("add") or of this record with its values ("edit"). */
    public void requestFields(String type) {
        // Remembered so a later save posts to the same action the form came from.
        this.type = type;
        post(type, new HashMap<String, String>(), FIELDS);
    }

    /** What the user may do with the record, once its detail has loaded (else null). */
    public ViewPermission getPermission() {
        return permission;
    }

    public void delete() {
        post("delete", new HashMap<String, String>(), DELETE);
    }

    /** Sends the form's values: a picked record's id (tempdata), else the value shown. */
    public void save() {
        Map<String, String> params = new HashMap<String, String>();
        // submit=1 marks the post as a save, as opposed to the same action fetching the form.
        params.put("submit", "1");
        for (FieldEntity f : fields) {
            // A field with tempdata 12 that shows a picked name sends 12; a plain text field sends
            // its text. Two fields with the same key leave only the later value.
            String value = f.getTempdata() != null ? f.getTempdata() : f.getDefault_value();
            params.put(f.getField(), value == null ? "" : value);
        }
        post(type, params, SAVE);
    }

    @Override
    public void RequestSuccess(Object json, int requestCode) {
        try {
            JSONObject answer = new JSONObject(json.toString());
            // A status other than 1 only shows the server's info text; fields, permission and the
            // screen stay as they were.
            if (answer.getInt("status") != 1) {
                Toast.makeText(context, answer.optString("info"), Toast.LENGTH_SHORT).show();
                return;
            }
            Gson gson = new Gson();
            switch (requestCode) {
                case DETAIL:
                    // Permission is set only by a detail answer, so it stays null on a screen that
                    // loaded only a form.
                    permission = gson.fromJson(answer.getString("permission_list"), ViewPermission.class);
                    // fall through: the detail's rows are read as the form's
                case FIELDS:
                    // Replaces the rows save will send, so save must follow a successful detail or
                    // form load.
                    fields = gson.fromJson(answer.getString("data"), new TypeToken<List<FieldEntity>>() {
                    }.getType());
                    view.upDataAdapter(fields);
                    break;
                // Reached for SAVE and DELETE: both toast the server's text, broadcast the success
                // message and close the screen with RESULT_OK.
                default:
                    Toast.makeText(context, answer.optString("info"), Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post("CustomerContactAddActivity.success");
                    ((Activity) context).setResult(Activity.RESULT_OK);
                    ((Activity) context).finish();
                    break;
            }
        } catch (JSONException e) {
            // A malformed answer is only logged; the user gets no message.
            e.printStackTrace();
        }
    }

    @Override
    public void RequestFailure(int errorNo, String msg, int requestCode) {
        // The same message for every request code, and nothing else changes.
        Toast.makeText(context, "网络访问异常", Toast.LENGTH_SHORT).show();
    }
}
