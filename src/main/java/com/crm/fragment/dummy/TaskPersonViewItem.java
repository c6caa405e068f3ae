/*
 * Shows one person related to a task as a round avatar and a name. The person is passed to the
 * constructor rather than taken from the model. onFinishInflate binds it right after inflating, so
 * the row is complete as soon as it is built.
 */
package com.crm.fragment.dummy;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.crm.entity.TaskDetailProgressEnity;
import com.crm.util.GlideCircleTransform;
import com.crm.util.Urls;
import com.kkrote.crm.R;

import github.chenupt.multiplemodel.BaseItemView;

public class TaskPersonViewItem extends BaseItemView<TaskDetailProgressEnity.ProgressData.AboutPerson> {
    private ImageView icon;
    private TextView title;
    TaskDetailProgressEnity.ProgressData.AboutPerson entity;
    private Context c;

    public TaskPersonViewItem(Context context, TaskDetailProgressEnity.ProgressData.AboutPerson entity) {
        super(context);
        // Both fields must be set before onFinishInflate runs, because that method calls bindView,
        // which reads them.
        this.entity = entity;
        this.c = context;
        onFinishInflate();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.task_detail_about_person_item, this, true);
        icon = (ImageView) findViewById(R.id.tditem_about_person);
        title = (TextView) findViewById(R.id.tditem_name);
        bindView();
    }


    @Override
    public void bindView() {
        // Exceptions thrown here are printed and swallowed, so a bad record leaves the row partly
        // filled instead of crashing.
        try {
            String imgurl = entity.getImg();
            // The log logo shows while loading. The loaded image is center-cropped and then cut
            // into a circle by GlideCircleTransform.
            Glide.with(getContext()).load(Urls.getHost() + imgurl)
                    .placeholder(R.drawable.log_logo)
                    .error(R.drawable.head_error) // will be displayed if the image cannot be loaded
                    .centerCrop()
                    .transform(new GlideCircleTransform(c))
                    .into(icon);
            title.setText(entity.getUser_name());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
