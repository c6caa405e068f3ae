/*
 * Holds one row of a chooser list: a name label and a check box bound to a ReviewerFieldsEnity,
 * reporting taps to an OnItemChooseListener along with the row's position.
 */
package com.crm.mvp.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.crm.entity.ReviewerFieldsEnity;
import com.crm.interfaces.OnItemChooseListener;
import com.kkrote.crm.R;

public class ChooseItemView extends RecyclerView.ViewHolder{
    TextView tv_name;
    CheckBox check_img;
    OnItemChooseListener listener;
    ReviewerFieldsEnity itemmodle;
    int position=0;
    public ChooseItemView(View itemView, final OnItemChooseListener listener) {
        super(itemView);
        this.listener=listener;
        tv_name=(TextView)itemView.findViewById(R.id.box_name);
        check_img=(CheckBox)itemView.findViewById(R.id.box_img);
        check_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap always sets both the box and the entity to chosen rather than toggling,
                // then passes the last bound position and entity to the listener.
                check_img.setChecked(true);
                itemmodle.setChoosed(true);
                listener.onItemChoose(position,itemmodle);
            }
        });
    }

    /**
     * Must run before any tap, because the click handler reads the entity and position stored
     * here.
     */
    public void onBindView(ReviewerFieldsEnity itemmodle,int position){
        this.itemmodle=itemmodle;
        tv_name.setText(itemmodle.getUser_name());
        check_img.setChecked(itemmodle.isChoosed());
        this.position=position;
    }
}
