/*
 * Connects CompactAddChoseOwnerActivity to its inflated layout through ButterKnife. bind looks up
 * twelve views by resource id in the source, casts each one to its field's declared type and
 * stores it on the target, and hooks the back row's click to the activity's onClick. unbind clears
 * the same twelve fields so the activity stops holding its views. bind must run after the layout
 * is set, because every lookup is required.
 */
package com.crm.main.newactivitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.crm.view.EmptyRecyclerView;
import com.crm.view.SwipyRefreshLayout;
import com.kkrote.crm.R;

public class CompactAddChoseOwnerActivity$$ViewBinder<T extends CompactAddChoseOwnerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step reuses the local view. findRequiredView fetches the view for the id and fails with
   * the quoted field text when it is absent, then castView converts it to the field's type. A
   * layout missing any of these ids therefore stops binding at that point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.compact_add_choseowner_back_iv, "field 'choseowner_back_iv'");
    target.choseowner_back_iv = finder.castView(view, R.id.compact_add_choseowner_back_iv, "field 'choseowner_back_iv'");
    // The back row is both stored and made clickable, so its description names both the field and
    // the method that a missing view would break.
    view = finder.findRequiredView(source, R.id.compact_add_choseowner_back_ll, "field 'choseowner_head_ll' and method 'onClick'");
    target.choseowner_head_ll = finder.castView(view, R.id.compact_add_choseowner_back_ll, "field 'choseowner_head_ll'");
    // DebouncingOnClickListener ignores clicks that follow too closely on an accepted one, so a
    // quick double tap calls target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.compact_add_choseowner_title_tv, "field 'choseowner_title_tv'");
    target.choseowner_title_tv = finder.castView(view, R.id.compact_add_choseowner_title_tv, "field 'choseowner_title_tv'");
    view = finder.findRequiredView(source, R.id.compact_add_choseowner_title_ll, "field 'compactAddChoseownerTitleLl'");
    target.compactAddChoseownerTitleLl = finder.castView(view, R.id.compact_add_choseowner_title_ll, "field 'compactAddChoseownerTitleLl'");
    view = finder.findRequiredView(source, R.id.compact_add_choseowner_search_iv, "field 'choseowner_save_iv'");
    target.choseowner_save_iv = finder.castView(view, R.id.compact_add_choseowner_search_iv, "field 'choseowner_save_iv'");
    view = finder.findRequiredView(source, R.id.compact_add_choseowner_save_ll, "field 'compactAddChoseownerSaveLl'");
    target.compactAddChoseownerSaveLl = finder.castView(view, R.id.compact_add_choseowner_save_ll, "field 'compactAddChoseownerSaveLl'");
    view = finder.findRequiredView(source, R.id.choseowner_add_head_ll, "field 'choseownerAddHeadLl'");
    target.choseownerAddHeadLl = finder.castView(view, R.id.choseowner_add_head_ll, "field 'choseownerAddHeadLl'");
    view = finder.findRequiredView(source, R.id.nomessage_t1, "field 'nomessageT1'");
    target.nomessageT1 = finder.castView(view, R.id.nomessage_t1, "field 'nomessageT1'");
    view = finder.findRequiredView(source, R.id.nomessage_t2, "field 'nomessageT2'");
    target.nomessageT2 = finder.castView(view, R.id.nomessage_t2, "field 'nomessageT2'");
    view = finder.findRequiredView(source, R.id.nomessage_view, "field 'nomessageView'");
    target.nomessageView = finder.castView(view, R.id.nomessage_view, "field 'nomessageView'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.swr_layout, "field 'swrLayout'");
    target.swrLayout = finder.castView(view, R.id.swr_layout, "field 'swrLayout'");
  }

  /**
   * Sets the same twelve fields back to null; the click listener set on the back row is left in
   * place.
   */
  @Override public void unbind(T target) {
    target.choseowner_back_iv = null;
    target.choseowner_head_ll = null;
    target.choseowner_title_tv = null;
    target.compactAddChoseownerTitleLl = null;
    target.choseowner_save_iv = null;
    target.compactAddChoseownerSaveLl = null;
    target.choseownerAddHeadLl = null;
    target.nomessageT1 = null;
    target.nomessageT2 = null;
    target.nomessageView = null;
    target.recycle = null;
    target.swrLayout = null;
  }
}
