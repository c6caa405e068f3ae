/*
 * Binds the seven view fields of TaskAddActivity to views looked up by resource id in the given
 * source, and clears them again on unbind. Each lookup goes through the ButterKnife Finder, which
 * finds the view as required and then casts it to the field's declared type.
 */
package com.crm.versionupdateactivitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kkrote.crm.R;

public class TaskAddActivity$$ViewBinder<T extends com.crm.versionupdateactivitys.TaskAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each id, findRequiredView fetches the view and castView assigns it to the field of
   * matching type. The quoted field name is the text ButterKnife reports when a view is absent or
   * has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.task_add_back_iv, "field 'taskAddBackIv'");
    target.taskAddBackIv = finder.castView(view, R.id.task_add_back_iv, "field 'taskAddBackIv'");
    view = finder.findRequiredView(source, R.id.task_add_back_ll, "field 'taskAddBackLl'");
    target.taskAddBackLl = finder.castView(view, R.id.task_add_back_ll, "field 'taskAddBackLl'");
    view = finder.findRequiredView(source, R.id.task_add_title_tv, "field 'taskAddTitleTv'");
    target.taskAddTitleTv = finder.castView(view, R.id.task_add_title_tv, "field 'taskAddTitleTv'");
    view = finder.findRequiredView(source, R.id.task_add_sure_tv, "field 'taskAddSureTv'");
    target.taskAddSureTv = finder.castView(view, R.id.task_add_sure_tv, "field 'taskAddSureTv'");
    view = finder.findRequiredView(source, R.id.task_add_ll, "field 'taskAddAddLl'");
    target.taskAddAddLl = finder.castView(view, R.id.task_add_ll, "field 'taskAddAddLl'");
    view = finder.findRequiredView(source, R.id.task_add_head_ll, "field 'taskAddHeadLl'");
    target.taskAddHeadLl = finder.castView(view, R.id.task_add_head_ll, "field 'taskAddHeadLl'");
    view = finder.findRequiredView(source, R.id.task_add_listview, "field 'taskAddListview'");
    target.taskAddListview = finder.castView(view, R.id.task_add_listview, "field 'taskAddListview'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the activity keeps no view references
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.taskAddBackIv = null;
    target.taskAddBackLl = null;
    target.taskAddTitleTv = null;
    target.taskAddSureTv = null;
    target.taskAddAddLl = null;
    target.taskAddHeadLl = null;
    target.taskAddListview = null;
  }
}
