/*
 * Binds the owner-list screen's views into the fields of a ChoseOwnerListActivity instance and
 * clears them again. bind looks up each view by its resource id in the given source, casts it to
 * the field's type and stores it on the target. unbind sets the same nine fields back to null. The
 * activity's init and listener setup rely on these fields being filled first.
 */
package com.crm.versionupdateactivitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.crm.listview.PullToRefreshLayout;
import com.crm.listview.XListView2;
import com.kkrote.crm.R;

public class ChoseOwnerListActivity$$ViewBinder<T extends ChoseOwnerListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a required view by id, then casts it to the field's declared type.
   * The quoted field description is what ButterKnife reports if a view is missing or has the wrong
   * type. Every binding is required, so the layout must contain all nine ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.choseowner_back_iv, "field 'choseOwnerBackIv'");
    target.choseOwnerBackIv = finder.castView(view, R.id.choseowner_back_iv, "field 'choseOwnerBackIv'");
    view = finder.findRequiredView(source, R.id.choseowner_back_ll, "field 'choseownerBackLl'");
    target.choseownerBackLl = finder.castView(view, R.id.choseowner_back_ll, "field 'choseownerBackLl'");
    view = finder.findRequiredView(source, R.id.choseowner_title_tv, "field 'choseownerTitleTv'");
    target.choseownerTitleTv = finder.castView(view, R.id.choseowner_title_tv, "field 'choseownerTitleTv'");
    view = finder.findRequiredView(source, R.id.choseowner_sure_tv, "field 'choseownerSureTv'");
    target.choseownerSureTv = finder.castView(view, R.id.choseowner_sure_tv, "field 'choseownerSureTv'");
    view = finder.findRequiredView(source, R.id.choseowner_sure_ll, "field 'choseownerSureLl'");
    target.choseownerSureLl = finder.castView(view, R.id.choseowner_sure_ll, "field 'choseownerSureLl'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.nomessage_view, "field 'nomessageView'");
    target.nomessageView = finder.castView(view, R.id.nomessage_view, "field 'nomessageView'");
    view = finder.findRequiredView(source, R.id.refreshlistview, "field 'refreshlistview'");
    target.refreshlistview = finder.castView(view, R.id.refreshlistview, "field 'refreshlistview'");
    view = finder.findRequiredView(source, R.id.choseowner_head_ll, "field 'choseownerHeadLl'");
    target.choseownerHeadLl = finder.castView(view, R.id.choseowner_head_ll, "field 'choseownerHeadLl'");
  }

  /**
   * Nulls exactly the fields that bind assigned, so the target no longer holds the views once it
   * is unbound.
   */
  @Override public void unbind(T target) {
    target.choseOwnerBackIv = null;
    target.choseownerBackLl = null;
    target.choseownerTitleTv = null;
    target.choseownerSureTv = null;
    target.choseownerSureLl = null;
    target.refreshLayout = null;
    target.nomessageView = null;
    target.refreshlistview = null;
    target.choseownerHeadLl = null;
  }
}
