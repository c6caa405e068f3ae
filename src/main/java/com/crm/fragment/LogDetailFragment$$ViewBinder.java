/*
 * Connects LogDetailFragment's four bound fields to views of its inflated layout and routes the
 * reply button's clicks to the fragment's onClick; bind runs once the layout exists, and unbind
 * clears the same four fields.
 */
package com.crm.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kkrote.crm.R;

public class LogDetailFragment$$ViewBinder<T extends com.crm.fragment.LogDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking one of these ids fails here, with the quoted
    // field text in the error message.
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'");
    target.recycleView = finder.castView(view, R.id.recycle_view, "field 'recycleView'");
    view = finder.findRequiredView(source, R.id.log_spage_reply_edit, "field 'logSpageReplyEdit'");
    target.logSpageReplyEdit = finder.castView(view, R.id.log_spage_reply_edit, "field 'logSpageReplyEdit'");
    view = finder.findRequiredView(source, R.id.log_spage_reply_bt, "field 'logSpageReplyBt' and method 'onClick'");
    target.logSpageReplyBt = finder.castView(view, R.id.log_spage_reply_bt, "field 'logSpageReplyBt'");
    // The debouncing listener drops clicks that come right after another one, so a quick double
    // tap calls onClick once.
    view.setOnClickListener(
            new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.log_spage_reply_ll, "field 'logSpageReplyLl'");
    target.logSpageReplyLl = finder.castView(view, R.id.log_spage_reply_ll, "field 'logSpageReplyLl'");
  }

  @Override
  public void unbind(T target) {
    target.recycleView = null;
    target.logSpageReplyEdit = null;
    target.logSpageReplyBt = null;
    target.logSpageReplyLl = null;
  }
}
