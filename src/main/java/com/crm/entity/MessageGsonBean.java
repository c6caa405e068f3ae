package com.crm.entity;

/** One page of 站内信 (in-site messages): status, info, page (total pages) and the messages. */
public class MessageGsonBean extends PageAnswer<MessageGsonBean.MessageList> {

    /** A message; status1 is true for a received one, false for a sent one. */
    public static class MessageList {
        private String message_id;
        private String from_name;
        private String to_name;
        private String content;
        private String send_time;
        private transient Boolean status1;

        public String getFrom_name() {
            return from_name;
        }

        public String getTo_name() {
            return to_name;
        }

        public String getContent() {
            return content;
        }

        public String getSend_time() {
            return send_time;
        }

        public Boolean getStatus1() {
            return status1;
        }

        public void setStatus1(Boolean status1) {
            this.status1 = status1;
        }
    }
}
