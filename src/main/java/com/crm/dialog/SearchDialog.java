/*
 * Provides the base for the module search dialogs. Subclasses supply the list call, the form field
 * that carries the text, how an answer is turned into rows, each row's label and what a tap opens.
 * The button reads 搜索 while the box holds text and 取消 while it is empty. An empty box closes the
 * dialog on tap; otherwise page 1 is requested with the trimmed text. Each answer replaces all
 * rows, and tapping a row hands the parsed object to onPick.
 */
package com.crm.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.crm.util.HttpUtils;
import com.crm.util.OtherStatic;
import com.crm.util.Urls;
import com.kkrote.crm.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Search of a list screen, shown over it: a text box and its button (搜索, or 取消 while the box is
 * empty, which closes the dialog), and the rows the module's list answers for the text. A tapped
 * row opens what the list screen opens for it. Subclasses name the list call and read its rows.
 */
public abstract class SearchDialog extends DialogFragment implements HttpUtils.RequestCallback {

    private EditText edit;
    private TextView empty;
    /**
     * rows and labels are filled together, so a list position indexes both; the adapter shows
     * labels, and taps use rows.
     */
    private final List<Object> rows = new ArrayList<Object>();
    private final List<String> labels = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    /** The list call, e.g. "m=Customer&a=index". */
    protected abstract String getUrl();

    /** The form field that carries the text. */
    protected String getKey() {
        return "name";
    }

    /** The rows of a status-1 answer. */
    protected abstract List<?> parse(String response) throws Exception;

    protected abstract String getLabel(Object row);

    protected abstract void onPick(Object row);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.search_dialog, container, false);
        edit = (EditText) v.findViewById(R.id.search_dialog_et);
        empty = (TextView) v.findViewById(R.id.search_dialog_empty);
        final TextView button = (TextView) v.findViewById(R.id.search_dialog_bt);
        ListView listView = (ListView) v.findViewById(R.id.search_dialog_list);
        adapter = new ArrayAdapter<String>(getActivity(), R.layout.select_pop_item, R.id.select_pop_item_tv, labels);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position matches rows because labels is what the adapter displays.
                onPick(rows.get(position));
            }
        });
        edit.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty, so the button shows cancel.
                button.setText(s.toString().trim().length() > 0 ? R.string.search : R.string.cancel);
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = edit.getText().toString().trim();
                // The same trimmed test as the button label, so a button showing 取消 closes the
                // dialog.
                if (text.length() == 0) {
                    dismiss();
                    return;
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put(getKey(), text);
                // Only the first page is ever requested.
                params.put("p", "1");
                HttpUtils.FH_POST(Urls.getQian() + getUrl(), params, OtherStatic.getSession_id(), 1, SearchDialog.this);
            }
        });
        return v;
    }

    @Override
    public void RequestSuccess(Object response, int requestCode) {
        if (getActivity() == null) {
            return;
        }
        // Any failure in parse or getLabel (including a status other than 1) shows one generic
        // toast and leaves the current rows unchanged, because the lists are cleared only after
        // parse returns.
        try {
            List<?> found = parse(response.toString());
            // Each answer replaces the previous results.
            rows.clear();
            labels.clear();
            for (Object row : found) {
                rows.add(row);
                labels.add(getLabel(row));
            }
            adapter.notifyDataSetChanged();
            // The empty label appears when the answer has no rows.
            empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "查询失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void RequestFailure(int errorNo, String msg, int requestCode) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "网络访问异常", Toast.LENGTH_SHORT).show();
        }
    }
}
