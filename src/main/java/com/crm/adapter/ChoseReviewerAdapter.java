/*
 * Binds reviewers to ChooseItemView holders and keeps the chosen state in the reviewer objects
 * themselves. Every holder gets the same chooseListener. In single mode, choosing a row clears
 * every other reviewer and rebinds all rows. getChoosedItem then scans the list for the one left
 * marked.
 */
package com.crm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.crm.entity.ReviewerFieldsEnity;
import com.crm.interfaces.OnItemChooseListener;
import com.crm.mvp.view.ChooseItemView;
import com.kkrote.crm.R;

import java.util.List;

/** The reviewers to choose from, one ChooseItemView row each; SINGLE_TYPE keeps one chosen at a time. */
public class ChoseReviewerAdapter extends RecyclerView.Adapter<ChooseItemView> {

    public enum CModle {
        SINGLE_TYPE
    }

    private final Context context;
    private final List<ReviewerFieldsEnity> list;
    private final CModle modle;

    /**
     * One listener is shared by all holders, so a choice on any row reaches the whole list.
     */
    private final OnItemChooseListener<ReviewerFieldsEnity> chooseListener = new OnItemChooseListener<ReviewerFieldsEnity>() {
        @Override
        public void onItemChoose(int position, ReviewerFieldsEnity item) {
            if (modle == CModle.SINGLE_TYPE) {
                for (ReviewerFieldsEnity other : list) {
                    // Compared by identity: only the chosen object is marked, and every other one
                    // is cleared, even one with equal fields.
                    other.setChoosed(other == item);
                }
                // All rows are rebound so the cleared ones stop showing as chosen.
                notifyDataSetChanged();
            }
        }
    };

    public ChoseReviewerAdapter(Context context, List<ReviewerFieldsEnity> list, CModle modle) {
        this.context = context;
        this.list = list;
        this.modle = modle;
    }

    /** The chosen reviewer, or null when none is chosen. */
    public ReviewerFieldsEnity getChoosedItem() {
        // Returns the first marked reviewer; after a choice in single mode, only one is marked.
        for (ReviewerFieldsEnity item : list) {
            if (item.isChoosed()) {
                return item;
            }
        }
        return null;
    }

    @Override
    public ChooseItemView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChooseItemView(LayoutInflater.from(context).inflate(R.layout.chose_reviewer_item, parent, false), chooseListener);
    }

    @Override
    public void onBindViewHolder(ChooseItemView holder, int position) {
        holder.onBindView(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
