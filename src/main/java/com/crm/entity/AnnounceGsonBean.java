/*
 * Holds the announcement list answer as Gson fills it: status, info and the announcements under
 * data. Each announcement carries its id, title, content, author name and creation time, all as
 * strings. Only getters are provided; the fields are set by reflection.
 */
package com.crm.entity;

import java.util.List;

/** Answer of the announcement list: status, info ("success") and the announcements in data. */
public class AnnounceGsonBean {

    private int status;
    private String info;
    private List<AnnounceList> data;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Null when the answer has no data field.
     */
    public List<AnnounceList> getData() {
        return data;
    }

    /** One announcement. */
    public static class AnnounceList {
        private String announcement_id;
        private String title;
        private String content;
        private String user_name;
        private String create_time;

        public String getAnnouncement_id() {
            return announcement_id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
