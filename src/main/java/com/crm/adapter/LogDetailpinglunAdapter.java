/*
 * Shows the comments of a diary detail in a RecyclerView. Position 0 is always a header bound to
 * the whole DiaryDetailResult and the comment count. After it comes one row per comment, or a
 * single empty-state row when there are none. setData replaces the comments and refreshes. The
 * addList and clearList methods change logs without notifying, so callers must notify the adapter
 * themselves.
 */
package com.crm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.crm.entity.DiaryDetailResult;
import com.crm.fragment.viewholder.BaseVH;
import com.crm.fragment.viewholder.DiaryItemVH;
import com.crm.fragment.viewholder.DiaryItem_empty_VH;
import com.crm.fragment.viewholder.DiaryItem_header_VH;
import com.kkrote.crm.R;

import java.util.ArrayList;
import java.util.List;

public class LogDetailpinglunAdapter extends RecyclerView.Adapter<BaseVH> {

    Context context;
    private DiaryDetailResult data;
    /**
     * Holds comment items only. The header is not stored here, so adapter position p maps to logs
     * index p-1.
     */
    List<DiaryDetailResult.DiaryEntity.CommentItem> logs = new ArrayList<>();
    public LogDetailpinglunAdapter(Context context) {
        this.context = context;
    }

    public void setData(DiaryDetailResult data) {
        this.data = data;
        // If data is null or has no comment list, the old comments stay. data is still replaced
        // and the whole list refreshed.
        if (data != null && data.getList().getComment_list() != null) {
            logs.clear();
            logs.addAll(data.getList().getComment_list());
        }
        notifyDataSetChanged();
    }

    public void addList(List<DiaryDetailResult.DiaryEntity.CommentItem> logs) {
        this.logs.addAll(logs);
    }

    public void addList(List<DiaryDetailResult.DiaryEntity.CommentItem> logs, int position) {
        // position is an index into logs, which is one less than the adapter position of that
        // comment.
        this.logs.addAll(position, logs);
    }

    public void clearList() {
        logs.clear();
    }


    @Override
    public BaseVH onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseVH vh = null;
        View view;
        // Type 0 is the header, 1 a comment and 2 the empty state. Any other type leaves vh null.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.pinglun_item_header, parent, false);
Log.d("position=","\n"+"createtype1+"+logs.size());
                vh = new DiaryItem_header_VH(view);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.pinglun_item, parent, false);
                 vh = new DiaryItemVH(view);
               Log.d("position=","\n"+"createtype2+"+logs.size());
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.pinglun_item_empty, parent, false);
              vh=new DiaryItem_empty_VH(view);
                Log.d("position=","\n"+"createtype3+"+logs.size());
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(BaseVH holder, int position) {
        if (holder instanceof DiaryItem_header_VH) {
            // The header gets the full result plus the number of comments.
            holder.onBindData(data, logs.size());
        } else if (holder instanceof DiaryItemVH) {
            // Subtract one to skip the header, so adapter position 1 shows logs[0]. The
            // empty-state holder is not bound at all.
            DiaryDetailResult.DiaryEntity.CommentItem commentItem = logs.get(position - 1);
            holder.onBindData(commentItem, position);
        }
    }




    @Override
    public int getItemCount() {
        // With no comments there are 2 rows (header and empty state); with three comments there
        // are 4 rows.
        return logs.size() == 0 ? 2 : logs.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if (logs.size() == 0) {
            // With no comments, position 1 is the empty-state row.
            type = position == 0 ? 0 : 2;

        } else {
            type = position == 0 ? 0 : 1;

        }
        return type;
    }
}
