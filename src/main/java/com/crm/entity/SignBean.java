/*
 * Holds a sign-in place as a read-write name, location text and map coordinates. signbean is a
 * single static slot shared across the process: setting it replaces the earlier place, and it
 * stays null until something sets it.
 */
package com.crm.entity;

import com.amap.api.services.core.LatLonPoint;

/**
 * A place to sign in at: name, location text and coordinates. The static signbean holds the place
 * last fixed or chosen, read when the sign-in is sent.
 */
public class SignBean {

    private static SignBean signbean;

    private String name;
    private String location;
    private LatLonPoint latLon;

    public static SignBean getSignbean() {
        return signbean;
    }

    public static void setSignbean(SignBean signbean) {
        SignBean.signbean = signbean;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public LatLonPoint getLatLon() {
        return latLon;
    }

    public void setLatLon(LatLonPoint latLon) {
        this.latLon = latLon;
    }
}
