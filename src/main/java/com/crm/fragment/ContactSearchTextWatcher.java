/*
 * Copies every change in the search field to the fragment, so the search button reads the latest
 * text without touching the field.
 */
package com.crm.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the typed search keyword. */
class ContactSearchTextWatcher implements TextWatcher {
    private final ContactFragment fragment;

    ContactSearchTextWatcher(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Deletions are copied too, so clearing the field leaves an empty string.
        fragment.searchKeyword = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
