/*
 * Builds a compose dialog in code, with a recipient spinner above a text box, and shows it at
 * once. The spinner starts empty. A second request for the user list fills the shared names and
 * roleIds lists, which keep the same order, and then notifies the adapter. Sending posts the
 * chosen role id with the text, and a successful answer refreshes the fragment's lists when the
 * right list exists.
 */
package com.crm.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The write button: pick a colleague, type the message and send it; the sent list then shows it. */
class InsertClickListener implements View.OnClickListener {

    private final MessageFragment fragment;

    InsertClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // names feeds the spinner and roleIds holds the role id at the same index, so a picked
        // position maps straight to its id.
        final List<String> names = new ArrayList<String>();
        final List<String> roleIds = new ArrayList<String>();
        final ArrayAdapter<String> users = new ArrayAdapter<String>(fragment.context,
                android.R.layout.simple_spinner_item, names);
        final Spinner to = new Spinner(fragment.context);
        to.setAdapter(users);
        final EditText content = new EditText(fragment.context);
        content.setHint("内容");
        LinearLayout form = new LinearLayout(fragment.context);
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(to);
        form.addView(content);
        // The dialog is shown before the user list is requested, so the spinner has no items until
        // that answer arrives.
        new AlertDialog.Builder(fragment.context).setTitle("写信").setView(form)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = content.getText().toString();
                        int pick = to.getSelectedItemPosition();
                        // Empty text or no selection, for example when the user list never loaded,
                        // shows the empty-content toast and sends nothing.
                        if (text.length() == 0 || pick < 0) {
                            Toast.makeText(fragment.context, "内容不能为空！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("to_role_id", roleIds.get(pick));
                        params.put("content", text);
                        fragment.crmHelper.post("m=message&a=send", params, new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                JSONObject json = (JSONObject) msg.obj;
                                // A null answer or a status other than 1 counts as a failed send.
                                boolean sent = json != null && json.optInt("status") == 1;
                                Toast.makeText(fragment.context, sent ? "发送成功" : "发送失败", Toast.LENGTH_SHORT).show();
                                // refreshAll runs only after a successful send and only once the
                                // right list view exists.
                                if (sent && fragment.rightListView != null) {
                                    fragment.refreshAll();
                                }
                            }
                        }, 0);
                    }
                }).setNegativeButton("取消", null).show();
        Map<String, String> params = new HashMap<String, String>();
        // Only the first page of the user list is requested.
        params.put("p", "1");
        fragment.crmHelper.post("m=user&a=listdialog", params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A null answer or a missing data or list field leaves both lists empty, but the
                // adapter is still notified.
                JSONObject data = msg.obj == null ? null : ((JSONObject) msg.obj).optJSONObject("data");
                JSONArray list = data == null ? null : data.optJSONArray("list");
                for (int i = 0; list != null && i < list.length(); i++) {
                    names.add(list.optJSONObject(i).optString("user_name"));
                    roleIds.add(list.optJSONObject(i).optString("role_id"));
                }
                users.notifyDataSetChanged();
            }
        }, 0);
    }
}
