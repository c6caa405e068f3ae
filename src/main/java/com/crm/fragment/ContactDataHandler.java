/*
 * Main-thread receiver for contact search answers. The JSON is parsed, grouped and sorted, and
 * then a new adapter replaces the search list's adapter; the directory list is left untouched.
 */
package com.crm.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.crm.sortlistview.ContactSortAdapter;

import org.json.JSONObject;

import java.util.Collections;

/** Shows the colleagues found by a search in the search dialog's list, sorted by pinyin. */
class ContactDataHandler extends Handler {
    private final ContactFragment fragment;

    ContactDataHandler(ContactFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // A null answer becomes an empty object, so the parsing below still receives an object.
        fragment.searchJson = msg.obj == null ? new JSONObject() : (JSONObject) msg.obj;
        fragment.filteredContacts = fragment.sortContacts(fragment.parseContacts(fragment.searchJson));
        Collections.sort(fragment.filteredContacts, fragment.pinyinComparator);
        fragment.filteredAdapter = new ContactSortAdapter(fragment.context, fragment.filteredContacts);
        fragment.searchListView.setAdapter(fragment.filteredAdapter);
        // Dismissed last, once the list has been filled.
        fragment.loadingDialog.dismiss();
    }
}
