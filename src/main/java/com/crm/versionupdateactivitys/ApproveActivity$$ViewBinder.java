/*
 * Generated ButterKnife binder for ApproveActivity. bind finds eight required views in the source
 * and casts each into its field. On four of them it attaches debounced click listeners that call
 * back, ivBack, toApproveMyselfActivity and toApproveMyActivity. unbind clears all eight fields.
 * Every lookup is required, so binding only works once the layout containing these ids is set.
 */
package com.crm.versionupdateactivitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kkrote.crm.R;

public class ApproveActivity$$ViewBinder<T extends ApproveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so an error about a missing view points
    // to both uses.
    view = finder.findRequiredView(source, R.id.about_back_iv, "field 'backIV' and method 'ivBack'");
    target.backIV = finder.castView(view, R.id.about_back_iv, "field 'backIV'");
    // DebouncingOnClickListener drops repeat clicks until the re-enable posted by the first click
    // has run. A quick double tap therefore calls the target method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivBack();
      }
    });
    view = finder.findRequiredView(source, R.id.about_back_ll, "field 'backLL' and method 'back'");
    target.backLL = finder.castView(view, R.id.about_back_ll, "field 'backLL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The title text and header background get no listeners. ApproveActivity recolors them in
    // changeColor.
    view = finder.findRequiredView(source, R.id.about_title_tv, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.about_title_tv, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.about_head_ll, "field 'titlebgLL'");
    target.titlebgLL = finder.castView(view, R.id.about_head_ll, "field 'titlebgLL'");
    view = finder.findRequiredView(source, R.id.ll_myself_approve, "field 'myselfApproveLL' and method 'toApproveMyselfActivity'");
    target.myselfApproveLL = finder.castView(view, R.id.ll_myself_approve, "field 'myselfApproveLL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toApproveMyselfActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_approve, "field 'myApproveLL' and method 'toApproveMyActivity'");
    target.myApproveLL = finder.castView(view, R.id.ll_my_approve, "field 'myApproveLL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toApproveMyActivity();
      }
    });
    // The two count views receive their text from the server reply in
    // ApproveActivity.RequestSuccess.
    view = finder.findRequiredView(source, R.id.tv_approve_myself_count, "field 'myselfApproveCount'");
    target.myselfApproveCount = finder.castView(view, R.id.tv_approve_myself_count, "field 'myselfApproveCount'");
    view = finder.findRequiredView(source, R.id.tv_approve_my_count, "field 'myApproveCount'");
    target.myApproveCount = finder.castView(view, R.id.tv_approve_my_count, "field 'myApproveCount'");
  }

  /**
   * Nulling every field releases the activity's references to the old view hierarchy after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.backIV = null;
    target.backLL = null;
    target.titleTV = null;
    target.titlebgLL = null;
    target.myselfApproveLL = null;
    target.myApproveLL = null;
    target.myselfApproveCount = null;
    target.myApproveCount = null;
  }
}
