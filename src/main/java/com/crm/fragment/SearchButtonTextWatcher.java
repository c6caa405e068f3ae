/*
 * Switches the search dialog's button label as the user types: any text at all makes it 搜索, and an
 * empty field makes it 取消.
 */
package com.crm.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.kkrote.crm.R;

/** The search dialog's button reads 搜索 while there is text, else 取消. */
class SearchButtonTextWatcher implements TextWatcher {

    private final TextView searchButton;

    SearchButtonTextWatcher(TextView searchButton) {
        this.searchButton = searchButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The untrimmed length is used, so even a lone space counts as text and gives 搜索;
        // SearchTextWatcher trims first.
        searchButton.setText(s.length() > 0 ? R.string.search : R.string.cancel);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
