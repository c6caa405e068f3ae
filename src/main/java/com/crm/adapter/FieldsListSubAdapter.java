/*
 * Builds the condition JSON for one field. With options, each option is a row, and
 * getSubSelectedPosition(position) maps that option to {field: option}. Without options, getCount
 * reports one row, and getView inflates a text box and remembers it in input. getItem then reads
 * that box's trimmed text, so the search button builds {field: text} through the same
 * getSubSelectedPosition path and passes it to OnSearch.
 */
package com.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.crm.entity.FieldsListS;
import com.kkrote.crm.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The right column of the filter pop for one field: its options, a tap on which is the condition
 * {field: option}; a field without options gets one row with a text box whose search button hands
 * {field: text} to the OnSearch.
 */
public class FieldsListSubAdapter extends BaseAdapter {

    public interface OnSearch {
        void onSearchCallback(JSONObject searchJSON);
    }

    private final FieldsListS field;
    private final List<String> options;
    private final OnSearch onSearch;
    private final LayoutInflater inflater;
    /**
     * The input row's text box, which is null until getView first draws it; until then getItem
     * gives "".
     */
    private EditText input;

    public FieldsListSubAdapter(Context context, FieldsListS field, OnSearch onSearch) {
        this.field = field;
        this.options = field.getOptions();
        this.onSearch = onSearch;
        inflater = LayoutInflater.from(context);
    }

    private boolean hasOptions() {
        // A null list and an empty one both mean the field is searched by typed text.
        return options != null && !options.isEmpty();
    }

    /** The condition of the row at position. */
    public JSONObject getSubSelectedPosition(int position) {
        // Holds a single pair, the field's key and the value at position; e.g. option "A" of field
        // "status" gives {"status":"A"}.
        JSONObject json = new JSONObject();
        try {
            json.put(field.getField(), getItem(position));
        } catch (JSONException e) {
            // A failed put is printed, and the object is returned as it stands, possibly empty.
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public int getCount() {
        // Without options, there is one row, which holds the text box.
        return hasOptions() ? options.size() : 1;
    }

    @Override
    public Object getItem(int position) {
        // With options the value comes from the list; otherwise the position is ignored and the
        // box's text is read, with spaces trimmed.
        return hasOptions() ? options.get(position) : input == null ? "" : input.getText().toString().trim();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!hasOptions()) {
            View v = convertView != null ? convertView : inflater.inflate(R.layout.fields_list_sub_input, parent, false);
            // Refreshed on every call, so input follows the box drawn most recently.
            input = (EditText) v.findViewById(R.id.sub_input_et);
            input.setHint(field.getName());
            v.findViewById(R.id.sub_input_bt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read again from the button's parent before searching, so the text taken is
                    // the one in the same row as the pressed button.
                    input = (EditText) ((View) view.getParent()).findViewById(R.id.sub_input_et); // this row's box
                    // Position 0 is enough, because without options getItem ignores the position
                    // and reads the box.
                    onSearch.onSearchCallback(getSubSelectedPosition(0));
                }
            });
            return v;
        }
        View v = convertView != null ? convertView : inflater.inflate(R.layout.select_pop_item, parent, false);
        ((TextView) v.findViewById(R.id.select_pop_item_tv)).setText(options.get(position));
        return v;
    }
}
