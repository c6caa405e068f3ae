/*
 * Generated ButterKnife binder that finds the required empty-state layout in the source view,
 * stores it in the activity's emptyview field on bind, and clears that field on unbind.
 */
package com.crm.versionupdateactivitys;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.kkrote.crm.R;

public class AchiveReviewerListActivity$$ViewBinder<T extends AchiveReviewerListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyview'");
    target.emptyview = finder.castView(view, R.id.empty_layout, "field 'emptyview'");
  }

  @Override public void unbind(T target) {
    target.emptyview = null;
  }
}
