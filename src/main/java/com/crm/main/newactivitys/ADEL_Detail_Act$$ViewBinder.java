/*
 * Binds the detail screen's views into the activity's fields and wires three of them to the
 * activity's single onClick handler. bind runs once against the inflated layout, and unbind clears
 * the same eleven fields afterwards. Each lookup uses a layout id; the description string only
 * appears in the error ButterKnife raises when a required view is absent.
 */
package com.crm.main.newactivitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.crm.view.EmptyRecyclerView;
import com.kkrote.crm.R;

/**
 * The type parameter lets this binder serve ADEL_Detail_Act or any subclass, because it only
 * touches fields and the onClick method that the base class declares.
 */
public class ADEL_Detail_Act$$ViewBinder<T extends ADEL_Detail_Act> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field if the id is not found in source,
    // so every view here must exist in the layout; castView then casts the view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.native_detail_back_iv, "field 'nativeDetailBackIv'");
    target.nativeDetailBackIv = finder.castView(view, R.id.native_detail_back_iv, "field 'nativeDetailBackIv'");
    view = finder.findRequiredView(source, R.id.native_detail_back_ll, "field 'nativeDetailBackLl' and method 'onClick'");
    target.nativeDetailBackLl = finder.castView(view, R.id.native_detail_back_ll, "field 'nativeDetailBackLl'");
    // The debouncing listener drops further clicks until the main thread has handled the first
    // one, so a double tap on back, menu or save reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.native_detail_alter_iv, "field 'nativeDetailAlterIv'");
    target.nativeDetailAlterIv = finder.castView(view, R.id.native_detail_alter_iv, "field 'nativeDetailAlterIv'");
    view = finder.findRequiredView(source, R.id.menu_rel, "field 'menuRel' and method 'onClick'");
    target.menuRel = finder.castView(view, R.id.menu_rel, "field 'menuRel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onClick'");
    target.saveTv = finder.castView(view, R.id.save_tv, "field 'saveTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.native_detail_head_ll, "field 'nativeDetailHeadLl'");
    target.nativeDetailHeadLl = finder.castView(view, R.id.native_detail_head_ll, "field 'nativeDetailHeadLl'");
    view = finder.findRequiredView(source, R.id.nomessage_t1, "field 'nomessageT1'");
    target.nomessageT1 = finder.castView(view, R.id.nomessage_t1, "field 'nomessageT1'");
    view = finder.findRequiredView(source, R.id.nomessage_t2, "field 'nomessageT2'");
    target.nomessageT2 = finder.castView(view, R.id.nomessage_t2, "field 'nomessageT2'");
    view = finder.findRequiredView(source, R.id.nomessage_view, "field 'nomessageView'");
    target.nomessageView = finder.castView(view, R.id.nomessage_view, "field 'nomessageView'");
    view = finder.findRequiredView(source, R.id.recycleview, "field 'recycleview'");
    target.recycleview = finder.castView(view, R.id.recycleview, "field 'recycleview'");
  }

  /**
   * Nulls the same eleven fields that bind set, so the activity holds no view references after
   * unbinding; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.nativeDetailBackIv = null;
    target.nativeDetailBackLl = null;
    target.titleTv = null;
    target.nativeDetailAlterIv = null;
    target.menuRel = null;
    target.saveTv = null;
    target.nativeDetailHeadLl = null;
    target.nomessageT1 = null;
    target.nomessageT2 = null;
    target.nomessageView = null;
    target.recycleview = null;
  }
}
