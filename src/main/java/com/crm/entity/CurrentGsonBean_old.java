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

    public static class user {
        private String user_name;
        private String department_name;
        private String role_name;

        public String getUser_name() {
            return user_name;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public String getRole_name() {
            return role_name;
        }
    }

    public static class Count {
        private String customer;
        private String business;
        private String log;

        public String getCustomer() {
            return customer;
        }

        public String getBusiness() {
            return business;
        }

        public String getLog() {
            return log;
        }
    }
}
