/*
 * Draws older news rows from ListItemAdapter's list. It also offers openAuthor, a static helper
 * that a click handler can pass its clicked object to. The place line shows only for sign-in items
 * and is hidden for the rest.
 */
package com.crm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crm.entity.CurrentBean_old;
import com.crm.main.PersonalNewsActivity;
import com.kkrote.crm.R;

import java.util.List;

/** Rows of the older news feed: who, role, when, what (and where, for a sign-in). */
public class CurrentNewsAdapter extends ListItemAdapter<CurrentBean_old> {
    public CurrentNewsAdapter(Context context, List<CurrentBean_old> list) {
        super(context, list);
    }

    /** Opens the news of the item's author; anything but a news item is passed over. */
    public static void openAuthor(Context context, Object item) {
        // The instanceof check lets a caller pass any object from a list; an object that is not a
        // news item starts nothing.
        if (item instanceof CurrentBean_old) {
            CurrentBean_old news = (CurrentBean_old) item;
            // The author's role id and user name go to PersonalNewsActivity as the "role_id" and
            // "name" extras.
            Intent intent = new Intent(context, PersonalNewsActivity.class);
            intent.putExtra("role_id", news.getRole_id());
            intent.putExtra("name", news.getUser_name());
            context.startActivity(intent);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(R.layout.news_item, parent, false);
        CurrentBean_old item = list.get(position);
        ((TextView) row.findViewById(R.id.news_item_name)).setText(item.getUser_name());
        ((TextView) row.findViewById(R.id.news_item_role)).setText(item.getRole_name());
        ((TextView) row.findViewById(R.id.news_item_time)).setText(item.getCreate_time());
        ((TextView) row.findViewById(R.id.news_item_content)).setText(item.getContent());
        TextView place = (TextView) row.findViewById(R.id.news_item_place);
        // Only type "sign" counts; a null type compares false.
        boolean sign = "sign".equals(item.getType());
        place.setVisibility(sign ? View.VISIBLE : View.GONE);
        // The text is cleared when the line is hidden, so a recycled sign-in row passes no address
        // on to the next item.
        place.setText(sign ? item.getTitle() + " " + item.getAddress() : "");
        return row;
    }
}
