/*
 * Binds a list of FieldEntity rows to a name-and-value layout for the record screen. initData
 * swaps in the list and the editable flag; onBindViewHolder picks per row between an in-place
 * EditText (editable text or textarea fields) and a plain TextView, and gives editable box fields
 * a click that opens an options dialog. Every edit is written straight into the bound FieldEntity,
 * so the caller's list holds the current values with no separate save step.
 */
package com.crm.mvp.adel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.kkrote.crm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the record screen: each field's name and value. When editable, text fields are
 * edited in place and a box field's value is picked from its options; other fields (a picked
 * record) stay as they are. Edits are written into the FieldEntity.
 */
public class ADEL_Adapter extends RecyclerView.Adapter<ADEL_Adapter.Holder> {

    /**
     * Never null: initData replaces null with an empty list.
     */
    private List<FieldEntity> list = new ArrayList<FieldEntity>();
    private boolean editable;

    /**
     * Does not notify the adapter; the caller must call notifyDataSetChanged after it. The list is
     * kept by reference, so edits land in the caller's own entries.
     */
    public void initData(List<FieldEntity> list, boolean editable) {
        this.list = list == null ? new ArrayList<FieldEntity>() : list;
        this.editable = editable;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adel_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final FieldEntity field = list.get(position);
        // Null value and null type are treated as empty strings so the comparisons below cannot
        // throw.
        String value = field.getDefault_value() == null ? "" : field.getDefault_value();
        String type = field.getForm_type() == null ? "" : field.getForm_type();
        // Only editable text and textarea fields get the EditText; every other case shows the
        // value read-only or with a picker.
        boolean text = editable && (type.equals("text") || type.equals("textarea"));
        holder.name.setText(field.getName());
        // Holders are recycled, and the watcher writes into holder.field; clearing it first keeps
        // the setText below from copying this row's value into the previous row's field.
        holder.field = null;
        holder.edit.setText(value);
        // Set only after the text is in place, so from now on typing goes into this row's field.
        holder.field = field;
        // Exactly one of the two views is visible for each row.
        holder.edit.setVisibility(text ? View.VISIBLE : View.GONE);
        holder.value.setVisibility(text ? View.GONE : View.VISIBLE);
        holder.value.setText(value);
        // A recycled holder may still carry a box row's click listener, so it is removed before
        // deciding again.
        holder.value.setOnClickListener(null);
        // A box field without options falls through to a plain read-only value.
        if (editable && type.equals("box") && field.getOptions() != null) {
            holder.value.setHint("请选择");
            holder.value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The options are copied when the dialog opens, so changes to the list after
                    // binding are picked up.
                    final String[] options = field.getOptions().toArray(new String[0]);
                    new AlertDialog.Builder(v.getContext()).setTitle(field.getName())
                            .setItems(options, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The pick is stored in the field and shown at once without
                                    // rebinding the row.
                                    field.setDefault_value(options[which]);
                                    holder.value.setText(options[which]);
                                }
                            }).show();
                }
            });
        }
    }

    /**
     * Holds the row views and the entity currently bound, so the single text watcher knows where
     * to write.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView value;
        final EditText edit;
        /**
         * Changes on every bind; null while the bound text is being set.
         */
        FieldEntity field;

        Holder(View row) {
            super(row);
            name = (TextView) row.findViewById(R.id.adel_item_name);
            value = (TextView) row.findViewById(R.id.adel_item_value);
            edit = (EditText) row.findViewById(R.id.adel_item_edit);
            // Added once per holder in the constructor rather than per bind, so watchers never
            // pile up on a recycled view.
            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Skips writes while no field is bound, which is what the clearing in
                    // onBindViewHolder relies on.
                    if (field != null) {
                        field.setDefault_value(s.toString());
                    }
                }
            });
        }
    }
}
