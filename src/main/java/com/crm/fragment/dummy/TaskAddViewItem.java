/*
 * Shows a single text row for a TaskChoseAboutEntiy. The item layout is inflated once, and each
 * bind writes the model's title into its TextView.
 */
package com.crm.fragment.dummy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.crm.entity.TaskChoseAboutEntiy;
import com.kkrote.crm.R;

import github.chenupt.multiplemodel.BaseItemView;

public class TaskAddViewItem extends BaseItemView<TaskChoseAboutEntiy> {
    private TextView tv;
    TaskChoseAboutEntiy entiy = null;

    public TaskAddViewItem(Context context) {
        super(context);
        // Built in code, the row inflates its layout here, and the guard in onFinishInflate stops
        // a second call from adding it again.
        onFinishInflate();
    }

    public TaskAddViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        onFinishInflate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated from XML, the row gets this call from its constructor and again from the
        // inflater; its layout is added once.
        if (tv != null) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.item, this, true);

        tv = (TextView) findViewById(R.id.itemTv);
    }

    @Override
    public void bindView() {

        entiy = model.getContent();
        // Concatenating with an empty string turns a null title into the text "null" instead of
        // failing.
        tv.setText("" + entiy.getTitle());
    }


}
