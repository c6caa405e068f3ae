/*
 * Maps the answer for a single log, where list holds one DiaryEntity rather than a collection, and
 * that entity nests its comments as CommentItem rows. Every value is read-only.
 */
package com.crm.entity;

import java.util.List;

/** The answer of m=User&a=mylog_view: status and the log with its comments. */
public class DiaryDetailResult {
    private int status;
    /**
     * Named list but typed as one object, so the answer's list key must hold a single log object;
     * an array in that place would not fit this field.
     */
    private DiaryEntity list;

    public int getStatus() {
        return status;
    }

    public DiaryEntity getList() {
        return list;
    }

    public static class DiaryEntity {
        private String log_id;
        private String role_id;
        private String content;
        private String img;
        private String category_id;
        private String subject;
        private String create_date;
        private String user_name;
        private String department_name;
        /**
         * The one numeric value of the log; its ids and dates are all text.
         */
        private int praise_count;
        /**
         * Each comment is a CommentItem; the list stays null if nothing fills it.
         */
        private List<CommentItem> comment_list;

        public String getLog_id() {
            return log_id;
        }

        public String getRole_id() {
            return role_id;
        }

        public String getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getSubject() {
            return subject;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public int getPraise_count() {
            return praise_count;
        }

        public List<CommentItem> getComment_list() {
            return comment_list;
        }

        /**
         * Unlike DiaryCommentBean, it keeps its text under content and has no comment id, so a row
         * cannot point back at one particular comment.
         */
        public static class CommentItem {
            private String content;
            private String user_name;
            private String department_name;
            private String create_time;
            private String img;

            public String getContent() {
                return content;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getDepartment_name() {
                return department_name;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
