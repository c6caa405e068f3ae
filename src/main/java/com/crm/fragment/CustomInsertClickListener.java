/*
 * Sets up AddScreenClickListener to start CustomerContactAddActivity from the fragment's context,
 * with type 3.
 */
package com.crm.fragment;

import com.crm.main.newactivitys.CustomerContactAddActivity;

/** Opens the add-customer screen (a CurrentBean of type 3 as "b"). */
final class CustomInsertClickListener extends AddScreenClickListener {

    CustomInsertClickListener(CustomFragment fragment) {
        super(fragment.context, CustomerContactAddActivity.class, 3);
    }
}
