/*
 * Maps a page of logs through public fields that are read directly rather than through getters.
 * Each row extends the older DiaryGsonBean row, keeping its fields and adding author, body,
 * category and counts. Only the praise count and the praised flag are writable, so those two can
 * change on a loaded row while everything else stays as read.
 */
package com.crm.entity;

import java.util.List;

/** A page of logs as the newer screens read it: status, info, page and the rows. */
public class DiaryGsonBeans {
    public int status;
    public String info;
    public int page;
    public List<LogBeanLists> list;

    /** One log row: the older row's fields plus author, body, category and the counts. */
    public static class LogBeanLists extends DiaryGsonBean.LogBeanList {
        private String img;
        private String department_name;
        private String role_name;
        private String content;
        private String category_id;
        private int comment_count;
        private int praise_count;
        /**
         * An int flag rather than a boolean; its setter is separate from setPraise_count, so
         * changing one leaves the other untouched.
         */
        private int is_praised;

        public String getImg() {
            return img;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public String getRole_name() {
            return role_name;
        }

        public String getContent() {
            return content;
        }

        public String getCategory_id() {
            return category_id;
        }

        public int getComment_count() {
            return comment_count;
        }

        public int getPraise_count() {
            return praise_count;
        }

        public void setPraise_count(int praise_count) {
            this.praise_count = praise_count;
        }

        public int getIs_praised() {
            return is_praised;
        }

        public void setIs_praised(int is_praised) {
            this.is_praised = is_praised;
        }
    }
}
