/*
 * Main-thread receiver for the directory load. The answer, or an empty object when it is null, is
 * parsed, grouped, sorted and shown through a new adapter. The adapter kept on the fragment is the
 * one the side bar uses for letter jumps.
 */
package com.crm.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.crm.sortlistview.ContactSortAdapter;

import org.json.JSONObject;

import java.util.Collections;

/** Shows the loaded staff directory, sorted by pinyin. */
class ContactLoadHandler extends Handler {
    private final ContactFragment fragment;

    ContactLoadHandler(ContactFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.contactJson = msg.obj == null ? new JSONObject() : (JSONObject) msg.obj;
        fragment.sourceList = fragment.sortContacts(fragment.parseContacts(fragment.contactJson));
        Collections.sort(fragment.sourceList, fragment.pinyinComparator);
        fragment.contactAdapter = new ContactSortAdapter(fragment.context, fragment.sourceList);
        fragment.contactListView.setAdapter(fragment.contactAdapter);
        // Dismissed only after the adapter has been set.
        fragment.loadingDialog.dismiss();
    }
}
