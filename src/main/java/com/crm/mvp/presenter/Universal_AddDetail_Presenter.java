/*
 * Loads a module's add form and posts it back, both to the same m=<module>&a=add address with the
 * session id. requestFields sends no parameters, and save sends submit=1 plus one entry per field.
 * Both answers come back to RequestSuccess or RequestFailure on this object. There the request
 * code chooses between showFields and saved, while a status other than 1 or any parse failure ends
 * in showError.
 */
package com.crm.mvp.presenter;

import com.crm.entity.Data;
import com.crm.util.HttpUtils;
import com.crm.util.OtherStatic;
import com.crm.util.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The network side of the add screens of a module (customer, contacts, business, ...): the form's
 * fields from m=module&a=add, and the save, which posts submit=1 and each field's value (the id a
 * picker chose, else the text shown).
 */
public class Universal_AddDetail_Presenter implements HttpUtils.RequestCallback {

    /** The add screen. */
    public interface AddView {
        void showFields(List<Data> fields);

        void saved();

        void showError(String info);
    }

    /**
     * Request codes passed to FH_POST and handed back in the callbacks; they tell the form load
     * apart from the save.
     */
    private static final int FIELDS = 1;
    private static final int SAVE = 2;

    private final AddView view;
    private final String module;

    public Universal_AddDetail_Presenter(AddView view, String module) {
        this.view = view;
        this.module = module;
    }

    public void requestFields() {
        HttpUtils.FH_POST(Urls.getQian() + "m=" + module + "&a=add", new HashMap<String, String>(),
                OtherStatic.getSession_id(), FIELDS, this);
    }

    public void save(List<Data> fields) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("submit", "1");
        for (Data d : fields) {
            String id = d.getTempdata();
            // A picker's id wins over the shown text: tempdata "12" with default_value "Acme"
            // sends "12", while empty tempdata with a null default_value sends an empty string.
            // Fields sharing a field name overwrite each other, and the last one is kept.
            String value = id != null && id.length() > 0 ? id : d.getDefault_value();
            params.put(d.getField(), value == null ? "" : value);
        }
        HttpUtils.FH_POST(Urls.getQian() + "m=" + module + "&a=add", params, OtherStatic.getSession_id(), SAVE, this);
    }

    @Override
    public void RequestSuccess(Object response, int requestCode) {
        try {
            JSONObject json = new JSONObject(response.toString());
            // The status is checked first for both request codes, so a save the server refuses
            // reports its info text instead of calling saved().
            if (json.getInt("status") != 1) {
                view.showError(json.optString("info"));
            } else if (requestCode == FIELDS) {
                // data must be a JSON array; otherwise getJSONArray throws and the catch below
                // reports the parse error.
                List<Data> fields = new Gson().fromJson(json.getJSONArray("data").toString(),
                        new TypeToken<List<Data>>() {
                        }.getType());
                view.showFields(fields);
            } else {
                view.saved();
            }
        } catch (Exception e) {
            view.showError("数据解析异常");
        }
    }

    @Override
    public void RequestFailure(int errorNo, String msg, int requestCode) {
        // Every failure shows the same fixed text, whatever errorNo and msg carry.
        view.showError("网络访问异常");
    }
}
