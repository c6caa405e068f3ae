/*
 * Binds one editable expense row, with category, amount and date, to a DispatchModle.
 * onUpdateViews stores the row index and model that the click handlers and text watchers use
 * later. Delete and date taps go to the DispatchListener set through setListener. Edits write
 * straight into the model, and amount edits also call onDataChange.
 */
package com.crm.mvp.view;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.crm.interfaces.DispatchListener;
import com.crm.mvp.modle.DispatchModle;
import com.crm.util.TimeUtils;
import com.kkrote.crm.R;

public class DispatchItemView extends RecyclerView.ViewHolder {
    TextView indexTv;
    TextView date_tv;
    TextView del;
    EditText price;
    EditText title;
    DispatchModle modle;
    private DispatchListener listener;

    /**
     * Row position from the last bind, shared by every listener below so that each event names the
     * current row.
     */
    private int index = 0;
    public DispatchItemView(View view) {
        super(view);
        del = (TextView) view.findViewById(R.id.del_tv);
        indexTv = (TextView) view.findViewById(R.id.index_tv);
        title = (EditText) view.findViewById(R.id.title);
        price = (EditText) view.findViewById(R.id.price);
        date_tv = (TextView) view.findViewById(R.id.date_str);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete(index);
            }
        });
        date_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChooseDate(index);
            }
        });
        price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box throws on parsing, so clearing the amount keeps the old value.
                String str = s.toString();
                // input that is not a number leaves the model unchanged
                try {
                    double d = Double.valueOf(str);
                    modle.setMoney(d);
                    listener.onDataChange(index,modle);
                }catch (Exception e){

                }
            }
        });

        title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text, including empty text, is stored without telling the listener.
                modle.setCate(s.toString());
            }
        });
    }

    public void onUpdateViews(DispatchModle dispatchModle, int i) {
        // Index and model are set before the setText calls below, because those calls fire the
        // watchers, which then write into the model just stored.
        index = i;
        modle = dispatchModle;
        // The first row has no delete button and no number; row i = 2 shows "(3)".
        if(i == 0){
            del.setVisibility(View.GONE);
            indexTv.setVisibility(View.GONE);
        }else {
            del.setVisibility(View.VISIBLE);
            indexTv.setVisibility(View.VISIBLE);
            indexTv.setText("("+(i+1)+")");
        }
        String content = dispatchModle.getCate();

        double prices = dispatchModle.getMoney();
        // Zero or below shows as an empty box, so 0.0 gives "" while 12.5 gives "12.5".
        if(prices > 0){
            price.setText(""+prices);
        }else {
            price.setText("");
        }
        title.setText(content==null?"":content);
        long time = dispatchModle.getExpense_time();
        // An expense time of 0 counts as unset and leaves the date blank.
        if(time != 0){
            String times = String.valueOf(time);
            date_tv.setText(TimeUtils.getTimeMillis(times,TimeUtils.DATE_FORMAT_DATE));
        }else {
            date_tv.setText("");
        }
    }

    public void setListener(DispatchListener listener) {
        this.listener = listener;
    }
}
