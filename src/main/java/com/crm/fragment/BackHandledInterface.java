/*
 * Its single callback is called from BackHandledFragment.onStart with the fragment being shown.
 */
package com.crm.fragment;

/** Host of BackHandledFragments: told which one is shown, so that Back can close it. */
public interface BackHandledInterface {
    void setSelectedFragment(BackHandledFragment selectedFragment);
}
