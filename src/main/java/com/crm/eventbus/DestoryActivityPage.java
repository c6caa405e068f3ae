/*
 * Immutable event whose only payload is msg; each listener compares msg with its own string to
 * decide whether to act.
 */
package com.crm.eventbus;

/** Asks the screens listening for msg (e.g. "FinishPage") to close or reload. */
public class DestoryActivityPage {

    private final String msg;

    public DestoryActivityPage(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
