/*
 * Contract rows reuse DongtaiViewItem_VH unchanged; only the holder type differs.
 */
package com.crm.fragment.dummy;

import android.view.ViewGroup;

/** A contract record of the feed; shown as the other records are. */
public class HeTongViewItem_VH extends DongtaiViewItem_VH {

    public HeTongViewItem_VH(ViewGroup parent) {
        super(parent);
    }
}
