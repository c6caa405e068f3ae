/*
 * Binds and releases the six view fields of LianxirenAdapterView for ButterKnife. bind finds each
 * id in the source through the Finder, which fails when a required view is absent, and casts it to
 * the field's type. unbind sets the same six fields back to null.
 */
package com.crm.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kkrote.crm.R;

public class LianxirenAdapterView$$ViewBinder<T extends com.crm.adapter.LianxirenAdapterView> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field in the error raised when the id is missing or
    // the cast fails.
    view = finder.findRequiredView(source, R.id.owner_image, "field 'ownerImage'");
    target.ownerImage = (ImageView) finder.castView(view, R.id.owner_image, "field 'ownerImage'");
    view = finder.findRequiredView(source, R.id.owner_item_name, "field 'ownerItemName'");
    target.ownerItemName = (TextView) finder.castView(view, R.id.owner_item_name, "field 'ownerItemName'");
    view = finder.findRequiredView(source, R.id.owner_item_role, "field 'ownerItemRole'");
    target.ownerItemRole = (TextView) finder.castView(view, R.id.owner_item_role, "field 'ownerItemRole'");
    view = finder.findRequiredView(source, R.id.checkBox_ss, "field 'checkBoxSs'");
    target.checkBoxSs = (CheckBox) finder.castView(view, R.id.checkBox_ss, "field 'checkBoxSs'");
    view = finder.findRequiredView(source, R.id.owner_qha_ly, "field 'ownerQhaLy'");
    target.ownerQhaLy = (LinearLayout) finder.castView(view, R.id.owner_qha_ly, "field 'ownerQhaLy'");
    view = finder.findRequiredView(source, R.id.owner_lay, "field 'ownerLay'");
    target.ownerLay = (LinearLayout) finder.castView(view, R.id.owner_lay, "field 'ownerLay'");
  }

  @Override public void unbind(T target) {
    // Clears every field that bind set, in the same order.
    target.ownerImage = null;
    target.ownerItemName = null;
    target.ownerItemRole = null;
    target.checkBoxSs = null;
    target.ownerQhaLy = null;
    target.ownerLay = null;
  }
}
