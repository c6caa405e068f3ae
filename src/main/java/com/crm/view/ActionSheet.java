/*
 * A DialogFragment that builds its dialog in code: one vertical panel with a white button for each
 * other title and a grey cancel button last. The panel sits at the bottom edge at full width.
 * Builder writes the settings straight into one ActionSheet before show adds it to the fragment
 * manager. A tap on an other button clears isCancel, reports the index and dismisses. Every way of
 * closing ends in onDismiss, which tells the listener whether the close was a cancel.
 */
package com.crm.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Sheet of buttons at the bottom of the screen: the other buttons (reported by index) above a
 * cancel button. Built with createBuilder(...).set...().show().
 */
public class ActionSheet extends DialogFragment {

    public interface ActionSheetListener {
        /**
         * isCancel is true unless an other button closed the sheet.
         */
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        /**
         * index is the title's position, from 0, in the array given to setOtherButtonTitles.
         */
        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private String cancelTitle = "取消";
    private String[] otherTitles = new String[0];
    private boolean cancelableOnTouchOutside;
    private ActionSheetListener listener;
    /**
     * Starts true, so the cancel button, back and taps outside all report a cancel.
     */
    private boolean isCancel = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        // context is not kept; the sheet uses its activity when the dialog is made.
        return new Builder(fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // Buttons are added in title order, so the first title is on top.
        for (int i = 0; i < otherTitles.length; i++) {
            // A final copy of i for the listener, which runs after the loop has ended.
            final int index = i;
            panel.addView(button(context, otherTitles[i], Color.parseColor("#FFFFFF"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared before dismiss so that onDismiss reports false for this close.
                    isCancel = false;
                    if (listener != null) {
                        listener.onOtherButtonClick(ActionSheet.this, index);
                    }
                    dismiss();
                }
            }));
        }
        // Cancel only dismisses, and isCancel stays true.
        panel.addView(button(context, cancelTitle, Color.parseColor("#DDDDDD"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        dialog.setContentView(panel);
        // Back still closes the dialog; this setting only decides what taps outside it do.
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity and full width make the panel sit along the screen's bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private static Button button(Context context, String text, int background, View.OnClickListener l) {
        Button b = new Button(context);
        b.setText(text);
        b.setTextColor(Color.BLACK);
        b.setBackgroundColor(background);
        b.setOnClickListener(l);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 2 px gap lets the panel colour show as a line between buttons.
        lp.topMargin = 2;
        b.setLayoutParams(lp);
        return b;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Called for every close, after any button callback has run.
        if (listener != null) {
            listener.onDismiss(this, isCancel);
        }
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        /**
         * Created together with the builder; the setters write its fields before show is called.
         */
        private final ActionSheet sheet = new ActionSheet();

        Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            sheet.cancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            // The array is stored as given.
            sheet.otherTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            sheet.cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            sheet.listener = listener;
            return this;
        }

        public ActionSheet show() {
            // "actionSheet" is the tag the fragment manager records the sheet under.
            sheet.show(fragmentManager, "actionSheet");
            return sheet;
        }
    }
}
