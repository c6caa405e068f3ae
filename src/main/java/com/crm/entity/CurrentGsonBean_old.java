/*
 * Maps the older feed's header answer, which carries no record list. Its nested user and Count
 * extend the newer classes without changes, so either answer's header exposes the same getters and
 * can be passed wherever the newer types are expected.
 */
package com.crm.entity;

/** Answer of m=Index&a=home for the older feed: status, page (total pages), user and count. */
public class CurrentGsonBean_old {

    private int status;
    private int page;
    private user user;
    private Count count;

    public int getStatus() {
        return status;
    }

    public int getPage() {
        return page;
    }

    public user getUser() {
        return user;
    }

    public Count getCount() {
        return count;
    }

    /** The header's user, as in the newer feed's answer. */
    public static class user extends CurrentGsonBean.user {
    }

    /** The header's counts, as in the newer feed's answer. */
    public static class Count extends CurrentGsonBean.Count {
    }
}
