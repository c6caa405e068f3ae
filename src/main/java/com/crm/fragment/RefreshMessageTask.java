/*
 * Differs from a received load only in the by value send and the SENT reply code.
 */
package com.crm.fragment;

/** Loads a page of sent messages on its own thread. */
class RefreshMessageTask extends LoadMessageTask {

    RefreshMessageTask(MessageFragment fragment, int page, int mode) {
        super(fragment, page, mode, "send", MessageHandler.SENT);
    }
}
