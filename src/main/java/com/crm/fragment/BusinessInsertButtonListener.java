/*
 * Fixes the screen and the type for the shared add-screen handler; the click work itself is done
 * in AddScreenClickListener.
 */
package com.crm.fragment;

import com.crm.main.newactivitys.CustomerContactAddActivity_newBusiness;

/** Opens the add-business screen (a CurrentBean of type 4 as "b"). */
final class BusinessInsertButtonListener extends AddScreenClickListener {

    BusinessInsertButtonListener(BusinessFragment fragment) {
        super(fragment.context, CustomerContactAddActivity_newBusiness.class, 4);
    }
}
