/*
 * Copies the field's text into searchKeyword on every change. The search button reads it only when
 * pressed, so typing alone starts no request.
 */
package com.crm.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the typed search keyword. */
class LogSearchTextWatcher implements TextWatcher {
    private final LogFragment fragment;

    LogSearchTextWatcher(LogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.searchKeyword = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
