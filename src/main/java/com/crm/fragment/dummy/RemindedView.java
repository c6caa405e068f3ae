/*
 * Shows one reminder row with the same wake_time_item layout and binding as RemindView, but marked
 * with the ic_have_remind bell icon. The constructors inflate the layout and find its views.
 * bindView fills the title, the formatted reminder time, the date and the time of day from the
 * model's Reminder.
 */
package com.crm.fragment.dummy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.crm.remind.Reminder;
import com.crm.util.TimeUtils;
import com.kkrote.crm.R;

import github.chenupt.multiplemodel.BaseItemView;

public class RemindedView extends BaseItemView<Reminder> {
    private TextView date_str;
    private TextView hour_min;
    private TextView wake_content;
    private TextView wake_time;
    private ImageView iv_bell;
    public RemindedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onFinishInflate();
    }

    public RemindedView(Context context) {
        super(context);
        // Built in code, the row inflates its layout only through this explicit call.
        onFinishInflate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.wake_time_item, this, true);

        date_str = (TextView) findViewById(R.id.date_str);
        hour_min = (TextView) findViewById(R.id.hour_minu);
        wake_content = (TextView) findViewById(R.id.wake_content);
        wake_time = (TextView) findViewById(R.id.wake_time);
        iv_bell = (ImageView) findViewById(R.id.iv_bell);
        // Here lies the only difference from RemindView: the icon is fixed at inflation, not
        // chosen per record.
        iv_bell.setImageResource(R.drawable.ic_have_remind);


    }

    @Override
    public void bindView() {
        Reminder entity = model.getContent();
        wake_time.setText(TimeUtils.getTime(entity.getRemindtime(), TimeUtils.REMIND_DATE_FORMAT));
        wake_content.setText(entity.getTitle());
        // Any active value other than the string "false" hides the date with INVISIBLE, which
        // keeps its space.
        if (entity.getActive().equals("false")) {
            //未提醒
            date_str.setVisibility(View.VISIBLE);
        } else {
            //已提醒
            date_str.setVisibility(View.INVISIBLE);
        }
        date_str.setText(entity.getDate());
        hour_min.setText(entity.getTime());
    }


}
