/*
 * Connects the nine view fields of ApproveMyselfActivity to its layout and clears them on unbind.
 * bind looks up each required view by id and casts it into the field of the same name. This covers
 * the title bar views and the two filter rows, each with its arrow icon and label. Only the back
 * row gets a click listener here, which calls target.back() through a debouncing listener. The
 * activity wires the two filter rows in its own code. A missing id makes findRequiredView throw,
 * and the quoted field name goes into its message.
 */
package com.crm.versionupdateactivitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kkrote.crm.R;

public class ApproveMyselfActivity$$ViewBinder<T extends com.crm.versionupdateactivitys.ApproveMyselfActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.about_back_iv, "field 'backIV'");
        target.backIV = finder.castView(view, R.id.about_back_iv, "field 'backIV'");
        view = finder.findRequiredView(source, R.id.about_title_tv, "field 'titleTV'");
        target.titleTV = finder.castView(view, R.id.about_title_tv, "field 'titleTV'");
        view = finder.findRequiredView(source, R.id.about_head_ll, "field 'titlebgLL'");
        target.titlebgLL = finder.castView(view, R.id.about_head_ll, "field 'titlebgLL'");
        // Views of the type and status filter rows. The activity attaches its own listeners to the
        // two rows after binding, so only the references are set here.
        view = finder.findRequiredView(source, R.id.ll_approve_type, "field 'll_approve_type'");
        target.ll_approve_type = finder.castView(view, R.id.ll_approve_type, "field 'll_approve_type'");
        view = finder.findRequiredView(source, R.id.ll_approve_status, "field 'll_approve_status'");
        target.ll_approve_status = finder.castView(view, R.id.ll_approve_status, "field 'll_approve_status'");
        view = finder.findRequiredView(source, R.id.iv_kind, "field 'iv_kind'");
        target.iv_kind = finder.castView(view, R.id.iv_kind, "field 'iv_kind'");
        view = finder.findRequiredView(source, R.id.iv_status, "field 'iv_status'");
        target.iv_status = finder.castView(view, R.id.iv_status, "field 'iv_status'");
        view = finder.findRequiredView(source, R.id.tv_approve_kind, "field 'tv_approve_kind'");
        target.tv_approve_kind = finder.castView(view, R.id.tv_approve_kind, "field 'tv_approve_kind'");
        view = finder.findRequiredView(source, R.id.tv_approve_status, "field 'tv_approve_status'");
        target.tv_approve_status = finder.castView(view, R.id.tv_approve_status, "field 'tv_approve_status'");
        // about_back_ll is found only to receive the click. Debouncing keeps a quick double tap
        // from calling back() twice.
        view = finder.findRequiredView(source, R.id.about_back_ll, "method 'back'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(

                            View p0
                    ) {
                        target.back();
                    }
                });
    }

    /**
     * Nulls all nine fields that bind filled, and no others. The activity must not touch these
     * views after this runs.
     */
    @Override public void unbind(T target) {
        target.backIV = null;
        target.titleTV = null;
        target.titlebgLL = null;
        target.ll_approve_type = null;
        target.ll_approve_status = null;
        target.iv_kind = null;
        target.iv_status = null;
        target.tv_approve_kind = null;
        target.tv_approve_status = null;
    }
}
