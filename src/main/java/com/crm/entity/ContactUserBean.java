/*
 * Holds a picked user's name and role id as read-only text; it is Serializable, so the pick can be
 * stored or passed as one object.
 */
package com.crm.entity;

import java.io.Serializable;

/** A user picked in the people picker (BusinessTravelChoseTravelerActivity). */
public class ContactUserBean implements Serializable {
    private String user_name;
    private String role_id;

    public String getUser_name() {
        return user_name;
    }

    public String getRole_id() {
        return role_id;
    }
}
