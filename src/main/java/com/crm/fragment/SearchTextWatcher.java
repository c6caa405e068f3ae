package com.crm.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the search dialog's text as the keyword. */
final class SearchTextWatcher implements TextWatcher {

    private final AnnouncementFragment fragment;

    SearchTextWatcher(AnnouncementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.keyword = s.toString().trim();
    }
}
