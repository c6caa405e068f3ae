/*
 * Lists a filter tab's drop-down choices as one text row each.
 */
package com.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kkrote.crm.R;

import java.util.List;

/** The choices of a filter tab's drop-down, one text row each. */
public class SelectPopAdapter extends ListItemAdapter<String> {
    public SelectPopAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, because every row has the same layout; only the
        // text is reset for the new position.
        View v = convertView != null ? convertView : inflater.inflate(R.layout.select_pop_item, parent, false);
        ((TextView) v.findViewById(R.id.select_pop_item_tv)).setText(list.get(position));
        return v;
    }
}
