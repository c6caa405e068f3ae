/*
 * Immutable event carrying one string; each receiver decides from umsg whether its list must
 * reload.
 */
package com.crm.eventbus;

/** Tells the lists that their data changed (umsg names what changed). */
public class UpdateDataEvent {

    private final String umsg;

    public UpdateDataEvent(String umsg) {
        this.umsg = umsg;
    }

    public String getUmsg() {
        return umsg;
    }
}
