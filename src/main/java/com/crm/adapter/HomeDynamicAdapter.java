/*
 * Shows a mixed feed of CurrentBean items in an EasyRecyclerView list and picks a view holder
 * class from each item's integer type. getViewType passes the type through. OnCreateViewHolder
 * then maps it: types 0–7, 10 and 11 go to DongtaiViewItem_VH, 8 to HeTongViewItem_VH, 9 to
 * SignViewItem_VH and 12 to LogViewItem_VH, which receives the click listener. A click on a log
 * item gathers the ids of every loaded type-12 item and opens DiaryActivity at the clicked one.
 */
package com.crm.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.crm.entity.CurrentBean;
import com.crm.fragment.dummy.DongtaiViewItem_VH;
import com.crm.fragment.dummy.HeTongViewItem_VH;
import com.crm.fragment.dummy.LogViewItem_VH;
import com.crm.fragment.dummy.SignViewItem_VH;
import com.crm.main.DiaryActivity;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

public class HomeDynamicAdapter extends RecyclerArrayAdapter<CurrentBean> {
    /**
     * Used both to build the Intent and, cast to Activity, to start DiaryActivity, so it must be
     * an Activity.
     */
    Context context;
    public HomeDynamicAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public int getViewType(int position) {
        // The item's type code is the view type, so an item whose type is outside 0–12 reaches the
        // default branch below and fails during view creation.
        return getItem(position).getType();
    }
    public static final int TYPE_AD = 1;
    public static final int TYPE_PERSON = 2;
    public static final int TYPE_INVALID = 0;
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<CurrentBean> holder;

            // view type is the item's dynamic type code
            switch (viewType) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:

                    holder = new DongtaiViewItem_VH(parent);
                    break;
                case 8:
                    holder = new HeTongViewItem_VH(parent);
                    break;
                case 9:
                    holder = new SignViewItem_VH(parent);

                    break;
                case 10:
                case 11:
                    holder = new DongtaiViewItem_VH(parent);
                    break;
                case 12:
                    // Only type-12 holders receive onItemClickListener; no other holder class here
                    // is given it.
                    holder = new LogViewItem_VH(parent, onItemClickListener);

                    break;
                default:
                    // Any other code, for example 13 or -1, throws InvalidParameterException.
                    throw new InvalidParameterException();
            }


        return holder;
    }
    /**
     * Passes the ids of the loaded logs, with the clicked log's place among them as the starting
     * index. The cast requires the context to be an Activity. The result returns with request
     * code 1.
     */
    RecyclerArrayAdapter.OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            List<CurrentBean> list = getAllData();
            ArrayList<String> ids = new ArrayList<>();
            for (CurrentBean c : list) {
                // Example: items with types [12, 3, 12] and ids a, b, c give ids [a, c], and a
                // click on adapter position 2 gives intoPosition 1.
                if (c.getType() == 12) ids.add(c.getId());
            }
            Intent it = new Intent(context, DiaryActivity.class);
            it.putStringArrayListExtra("log_ids", ids);
            // If the clicked item's id is not among the collected ids, indexOf yields -1.
            it.putExtra("intoPosition", ids.indexOf(getItem(position).getId()));
            ((Activity) context).startActivityForResult(it, 1);
        }
    };

}
