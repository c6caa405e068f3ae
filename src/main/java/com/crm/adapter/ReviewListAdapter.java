/*
 * Builds the rows of an approval form, each a label over either an editor or a read-only value. An
 * "edittext" row writes every change back into its entity, so the screen reads typed values from
 * the entities rather than from the views. A row for a typed entity is reused only when the
 * ListView hands back the view already tagged with that same entity. Otherwise a fresh row is
 * inflated.
 */
package com.crm.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.crm.entity.ReviewListEnity;
import com.kkrote.crm.R;

import java.util.List;

/**
 * The rows of an approval form: a label and the value. "edittext" rows are typed into and keep
 * what is typed in their entity; other rows show their value, set by the screen.
 */
public class ReviewListAdapter extends ListItemAdapter<ReviewListEnity> {
    public ReviewListAdapter(Context context, List<ReviewListEnity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ReviewListEnity enity = list.get(position);
        boolean typed = "edittext".equals(enity.getType());
        // A row made for this entity keeps its editor (and its focus) while it is typed in.
        if (typed && convertView != null && convertView.getTag() == enity) {
            return convertView;
        }
        // Every other case gets a new view, so an editor never carries a watcher bound to a
        // different entity; the tag records which entity this row belongs to.
        View v = inflater.inflate(R.layout.review_list_item, parent, false);
        v.setTag(enity);
        ((TextView) v.findViewById(R.id.review_item_name)).setText(enity.getName());
        EditText edit = (EditText) v.findViewById(R.id.review_item_edit);
        TextView value = (TextView) v.findViewById(R.id.review_item_value);
        // A null value is shown as empty text.
        String data = enity.getData() == null ? "" : enity.getData();
        if (typed) {
            value.setVisibility(View.GONE);
            edit.setText(data);
            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Copies each edit into the entity, so the typed value survives scrolling and
                    // row rebuilding.
                    enity.setData(s.toString());
                }
            });
        } else {
            edit.setVisibility(View.GONE);
            value.setText(data);
        }
        return v;
    }
}
