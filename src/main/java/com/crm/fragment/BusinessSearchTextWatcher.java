package com.crm.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.kkrote.crm.R;

/** The button reads 搜索 while there is text, else 取消. */
final class BusinessSearchTextWatcher implements TextWatcher {

    private final BusinessFragment fragment;

    BusinessSearchTextWatcher(BusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.searchButton.setText(s.length() > 0 ? R.string.search : R.string.cancel);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
