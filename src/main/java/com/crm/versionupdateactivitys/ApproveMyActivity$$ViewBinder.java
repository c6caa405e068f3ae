/*
 * Connects the view fields of ApproveMyActivity to the inflated layout and clears them again. bind
 * looks up each required view by id and casts it into the matching field. It then wires the back
 * row to call target.back(). unbind nulls the three view fields. findRequiredView throws when an
 * id is missing from source, and the quoted field or method name goes into its message.
 */
package com.crm.versionupdateactivitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kkrote.crm.R;

public class ApproveMyActivity$$ViewBinder<T extends com.crm.versionupdateactivitys.ApproveMyActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.about_back_iv, "field 'backIV'");
        target.backIV = finder.castView(view, R.id.about_back_iv, "field 'backIV'");
        view = finder.findRequiredView(source, R.id.about_title_tv, "field 'titleTV'");
        target.titleTV = finder.castView(view, R.id.about_title_tv, "field 'titleTV'");
        view = finder.findRequiredView(source, R.id.about_head_ll, "field 'titlebgLL'");
        target.titlebgLL = finder.castView(view, R.id.about_head_ll, "field 'titlebgLL'");
        // The back row is looked up only to attach the click, so no field keeps it. The debouncing
        // listener keeps rapid repeat taps from calling back() more than once.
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
     * Only the fields are cleared; the click listener stays on the back row.
     */
    @Override public void unbind(T target) {
        target.backIV = null;
        target.titleTV = null;
        target.titlebgLL = null;
    }
}
