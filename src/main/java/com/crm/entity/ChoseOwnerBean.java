/*
 * Nests the row type of the owner picker's user list, where each row gives only a user's name and
 * role id, both read-only.
 */
package com.crm.entity;

/** The user list answer of the owner picker (m=user&a=listdialog): data{page, list[]}. */
public class ChoseOwnerBean {

    public static class OwnerBean {

        public static class OwnerList {
            private String user_name;
            private String role_id;

            public String getUser_name() {
                return user_name;
            }

            public String getRole_id() {
                return role_id;
            }
        }
    }
}
