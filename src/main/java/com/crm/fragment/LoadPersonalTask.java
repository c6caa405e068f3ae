/*
 * Posts the profile request with no parameters; fragment.handler receives the answer as what 1.
 */
package com.crm.fragment;

import com.crm.util.CrmHelper;

/** Asks for the signed-in user's profile (m=User&a=index). */
final class LoadPersonalTask implements Runnable {

    private final PersonalFragment fragment;

    LoadPersonalTask(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CrmHelper.getInstance(fragment.context).post("m=User&a=index", null, fragment.handler, 1);
    }
}
