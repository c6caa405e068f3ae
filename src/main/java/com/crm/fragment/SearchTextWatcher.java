/*
 * Keeps AnnouncementFragment's keyword in step with the search field and relabels the fragment's
 * search button after every edit.
 */
package com.crm.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.kkrote.crm.R;

/** Keeps the search dialog's text as the keyword; the button offers 搜索 for a text, else 取消. */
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
        // The text is trimmed, so a field holding only spaces gives an empty keyword and the
        // button reads 取消.
        fragment.keyword = s.toString().trim();
        fragment.searchButton.setText(fragment.keyword.length() > 0 ? R.string.search : R.string.cancel);
    }
}
