/*
 * Draws staff directory rows from the list held by ListItemAdapter. That list must already be
 * sorted so each letter's rows sit together. A row shows its letter header only when it is the
 * first row of its letter, found by comparing its position with getPositionForSection of its own
 * section.
 */
package com.crm.sortlistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crm.adapter.ListItemAdapter;
import com.kkrote.crm.R;

import java.util.List;

/**
 * Rows of the staff directory, sorted by letter: the first row of each letter shows the letter
 * above it. A section is a letter's character.
 */
public class ContactSortAdapter extends ListItemAdapter<ContactItem> {
    public ContactSortAdapter(Context context, List<ContactItem> list) {
        super(context, list);
    }

    /** The letter's character of the row at position. */
    public int getSectionForPosition(int position) {
        // The character's code is the section: sortLetters "B" gives 66.
        return list.get(position).getSortLetters().charAt(0);
    }

    /** The first row under the letter's character, or -1 when no name has that letter. */
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            // A linear scan on every call, so getView makes one pass over the list for each row
            // drawn.
            if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : inflater.inflate(R.layout.contact_sort_item, parent, false);
        ContactItem item = list.get(position);
        TextView letter = (TextView) v.findViewById(R.id.contact_item_catalog);
        // With rows B, B, C, position 1 maps to section 66, whose first row is 0, so its header is
        // hidden.
        boolean first = position == getPositionForSection(getSectionForPosition(position));
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        letter.setText(item.getSortLetters());
        ((TextView) v.findViewById(R.id.contact_item_name)).setText(item.getName());
        ((TextView) v.findViewById(R.id.contact_item_role)).setText(item.getDepartmentName() + " " + item.getRoleName());
        ((TextView) v.findViewById(R.id.contact_item_phone)).setText(item.getTelephone());
        return v;
    }
}
