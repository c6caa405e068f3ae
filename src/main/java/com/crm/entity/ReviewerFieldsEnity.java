/*
 * Holds one possible examiner as a read-only name, picture and role id, plus choosed, the only
 * writable value, which starts false until setChoosed changes it.
 */
package com.crm.entity;

import java.io.Serializable;

/** A user who may examine an approval (m=message&a=select&type=examine); choosed is the pick on screen. */
public class ReviewerFieldsEnity implements Serializable {
    private String user_name;
    private String img;
    private String role_id;
    private boolean choosed;

    public String getUser_name() {
        return user_name;
    }

    public String getImg() {
        return img;
    }

    public String getRole_id() {
        return role_id;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
