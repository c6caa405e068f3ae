/*
 * Binds the dispatch-list screen's views to fields of DispatchListActivity and wires five of them
 * to its click handlers. bind looks up each id in source through the Finder, which fails with the
 * given description when a required view is absent, casts the view to the field's type and stores
 * it on the target. The confirm bar, back bar, add button, reviewer head image and delete icon
 * also get listeners calling submitData, onBack, addApply, choosePerson and deletPerson. unbind
 * nulls the same fields, so bind must run before any of them is read.
 */
package com.crm.versionupdateactivitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.crm.view.EmptyRecyclerView;
import com.kkrote.crm.R;

/**
 * T is bounded by DispatchListActivity, so the field writes and handler calls below compile
 * against that activity's package-private members.
 */
public class DispatchListActivity$$ViewBinder<T extends DispatchListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener is attached to the view just found,
    // before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.review_head_ll, "field 'review_head_ll'");
    target.review_head_ll = finder.castView(view, R.id.review_head_ll, "field 'review_head_ll'");
    // The description names both the field and the handler; it is used only in the error raised
    // when the view is missing.
    view = finder.findRequiredView(source, R.id.review_confer_ll, "field 'review_confer_ll' and method 'submitData'");
    target.review_confer_ll = finder.castView(view, R.id.review_confer_ll, "field 'review_confer_ll'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a fast double tap on the
    // confirm bar does not call submitData twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitData();
      }
    });
    view = finder.findRequiredView(source, R.id.review_back_ll, "field 'review_back_ll' and method 'onBack'");
    target.review_back_ll = finder.castView(view, R.id.review_back_ll, "field 'review_back_ll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = finder.findRequiredView(source, R.id.review_back_iv, "field 'review_back_iv'");
    target.review_back_iv = finder.castView(view, R.id.review_back_iv, "field 'review_back_iv'");
    // The field is named revie_confer_tv while its id is review_confer_tv; the description strings
    // use the field name.
    view = finder.findRequiredView(source, R.id.review_confer_tv, "field 'revie_confer_tv'");
    target.revie_confer_tv = finder.castView(view, R.id.review_confer_tv, "field 'revie_confer_tv'");
    view = finder.findRequiredView(source, R.id.review_title_tv, "field 'review_title_tv'");
    target.review_title_tv = finder.castView(view, R.id.review_title_tv, "field 'review_title_tv'");
    // The layout id recycleview is stored in the field lv.
    view = finder.findRequiredView(source, R.id.recycleview, "field 'lv'");
    target.lv = finder.castView(view, R.id.recycleview, "field 'lv'");
    view = finder.findRequiredView(source, R.id.addbtn, "field 'addTv' and method 'addApply'");
    target.addTv = finder.castView(view, R.id.addbtn, "field 'addTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addApply();
      }
    });
    view = finder.findRequiredView(source, R.id.reviewer_title, "field 'applyperson'");
    target.applyperson = finder.castView(view, R.id.reviewer_title, "field 'applyperson'");
    // The head image itself is the click target for picking a reviewer.
    view = finder.findRequiredView(source, R.id.round_head_img, "field 'spheadImg' and method 'choosePerson'");
    target.spheadImg = finder.castView(view, R.id.round_head_img, "field 'spheadImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePerson();
      }
    });
    view = finder.findRequiredView(source, R.id.delete_reviewer_iv, "field 'deleteImg' and method 'deletPerson'");
    target.deleteImg = finder.castView(view, R.id.delete_reviewer_iv, "field 'deleteImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deletPerson();
      }
    });
    view = finder.findRequiredView(source, R.id.reviewerman_tv, "field 'spname'");
    target.spname = finder.castView(view, R.id.reviewerman_tv, "field 'spname'");
    view = finder.findRequiredView(source, R.id.cun_price, "field 'cptv'");
    target.cptv = finder.castView(view, R.id.cun_price, "field 'cptv'");
    view = finder.findRequiredView(source, R.id.content, "field 'contenttv'");
    target.contenttv = finder.castView(view, R.id.content, "field 'contenttv'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields assigned in bind; the click listeners stay attached to the views.
    target.review_head_ll = null;
    target.review_confer_ll = null;
    target.review_back_ll = null;
    target.review_back_iv = null;
    target.revie_confer_tv = null;
    target.review_title_tv = null;
    target.lv = null;
    target.addTv = null;
    target.applyperson = null;
    target.spheadImg = null;
    target.deleteImg = null;
    target.spname = null;
    target.cptv = null;
    target.contenttv = null;
  }
}
