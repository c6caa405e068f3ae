/*
 * Searches contacts by name and lists each match as its name and customer name. Tapping a match
 * opens its contact detail with the item passed under "b".
 */
package com.crm.dialog;

import android.content.Intent;

import com.crm.entity.CustomerContactsBean.CcontactsBean.CcontactsItem;
import com.crm.main.newactivitys.CustomerContactDetailActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

/** Search of the contact list (CustomerContactsActivity): a found contact opens its detail. */
public class ContactsS_Dialog extends SearchDialog {

    @Override
    protected String getUrl() {
        return "m=contacts&a=index";
    }

    @Override
    protected List<?> parse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        if (json.getInt("status") != 1) {
            throw new IllegalStateException(json.optString("info"));
        }
        return new Gson().fromJson(json.getJSONObject("data").getJSONArray("list").toString(),
                new TypeToken<List<CcontactsItem>>() {
                }.getType());
    }

    @Override
    protected String getLabel(Object row) {
        CcontactsItem item = (CcontactsItem) row;
        // For example, name "A" and customer "B" show as "A  B", with two spaces between.
        return item.getName() + "  " + item.getCustomer_name();
    }

    @Override
    protected void onPick(Object row) {
        Intent intent = new Intent(getActivity(), CustomerContactDetailActivity.class);
        intent.putExtra("b", (CcontactsItem) row);
        startActivity(intent);
    }
}
