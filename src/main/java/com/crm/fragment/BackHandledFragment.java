/*
 * Subclasses supply BackPressed. Registration repeats on every onStart, so the host always holds
 * the fragment that started most recently.
 */
package com.crm.fragment;

import android.support.v4.app.Fragment;

/**
 * Fragment that registers itself with its host (when the host is a BackHandledInterface) once it
 * is shown, so that the host's Back can close it.
 */
public abstract class BackHandledFragment extends Fragment {

    /** @return true when the fragment consumed the Back press itself. */
    public abstract boolean BackPressed();

    @Override
    public void onStart() {
        super.onStart();
        // Hosts that do not implement the interface are simply skipped, so the fragment works in
        // any activity.
        if (getActivity() instanceof BackHandledInterface) {
            ((BackHandledInterface) getActivity()).setSelectedFragment(this);
        }
    }
}
