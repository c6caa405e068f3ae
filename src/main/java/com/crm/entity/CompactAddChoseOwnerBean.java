/*
 * Nests the row type of the owner picker answer. Unlike the shorter owner row, it also carries
 * department and picture, and it is Serializable, so a picked row can be stored or passed as one
 * object.
 */
package com.crm.entity;

import java.io.Serializable;

/** Answer of m=user&a=listdialog (the owner pickers): data{page, list[]}; the callers read its rows. */
public class CompactAddChoseOwnerBean {

    /**
     * Holds no fields of its own and only scopes the row class.
     */
    public static class CompactChoseOwner {

        /** One user: name, role id, department and picture path (after the host). */
        public static class ChoseOwnerList implements Serializable {

            private String user_name;
            private String role_id;
            private String department_name;
            private String img;

            public String getUser_name() {
                return user_name;
            }

            public String getRole_id() {
                return role_id;
            }

            public String getDepartment_name() {
                return department_name;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
