/*
 * Connects CustomerPoolNew1's annotated view fields to the views in a layout and wires up its
 * click handler. bind looks up each id in source through the Finder, casts the view to the field's
 * type and stores it on target. The left button and the search icon also get a
 * DebouncingOnClickListener that forwards to target.onClick. unbind sets the same eleven fields
 * back to null, so the fragment holds no views after onDestroyView.
 */
package com.crm.main.newactivitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.kkrote.crm.R;

public class CustomerPoolNew1$$ViewBinder<T extends com.crm.main.newactivitys.CustomerPoolNew1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description if an id is missing from source, so
    // every one of these ids must be present in the inflated layout.
    View view;
    view = finder.findRequiredView(source, R.id.custom_pool_iv, "field 'customPoolIv'");
    target.customPoolIv = finder.castView(view, R.id.custom_pool_iv, "field 'customPoolIv'");
    view = finder.findRequiredView(source, R.id.custompool_content_left_button, "field 'custompoolContentLeftButton' and method 'onClick'");
    target.custompoolContentLeftButton = finder.castView(view, R.id.custompool_content_left_button, "field 'custompoolContentLeftButton'");
    // The debouncing listener ignores clicks that follow too closely on one already handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.custompool_content_titletv, "field 'custompoolContentTitletv'");
    target.custompoolContentTitletv = finder.castView(view, R.id.custompool_content_titletv, "field 'custompoolContentTitletv'");
    view = finder.findRequiredView(source, R.id.custompool_title_xiala, "field 'custompoolTitleXiala'");
    target.custompoolTitleXiala = finder.castView(view, R.id.custompool_title_xiala, "field 'custompoolTitleXiala'");
    view = finder.findRequiredView(source, R.id.custom_titletv_lay, "field 'customTitletvLay'");
    target.customTitletvLay = finder.castView(view, R.id.custom_titletv_lay, "field 'customTitletvLay'");
    view = finder.findRequiredView(source, R.id.custompool_content_search_iv, "field 'custompoolContentSearchIv' and method 'onClick'");
    target.custompoolContentSearchIv = finder.castView(view, R.id.custompool_content_search_iv, "field 'custompoolContentSearchIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.custom_conent_title_relay, "field 'customConentTitleRelay'");
    target.customConentTitleRelay = finder.castView(view, R.id.custom_conent_title_relay, "field 'customConentTitleRelay'");
    view = finder.findRequiredView(source, R.id.custompool_content_title, "field 'custompoolContentTitle'");
    target.custompoolContentTitle = finder.castView(view, R.id.custompool_content_title, "field 'custompoolContentTitle'");
    view = finder.findRequiredView(source, R.id.custompool_greeanview, "field 'custompoolGreeanview'");
    // No cast is needed here because the field is declared as a plain View.
    target.custompoolGreeanview = view;
    view = finder.findRequiredView(source, R.id.nopermission_view, "field 'nopermissionView'");
    target.nopermissionView = finder.castView(view, R.id.nopermission_view, "field 'nopermissionView'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  /**
   * This must mirror bind: any field added there needs to be cleared here too.
   */
  @Override
  public void unbind(T target) {
    target.customPoolIv = null;
    target.custompoolContentLeftButton = null;
    target.custompoolContentTitletv = null;
    target.custompoolTitleXiala = null;
    target.customTitletvLay = null;
    target.custompoolContentSearchIv = null;
    target.customConentTitleRelay = null;
    target.custompoolContentTitle = null;
    target.custompoolGreeanview = null;
    target.nopermissionView = null;
    target.recyclerView = null;
  }
}
