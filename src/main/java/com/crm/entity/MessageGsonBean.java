/*
 * Binds a page of messages to the shared page answer. Each message gives its sender, recipient,
 * text and time, while received is set afterwards through its setter rather than read from the
 * answer.
 */
package com.crm.entity;

/** One page of 站内信 (in-site messages): status, info, page (total pages) and the messages. */
public class MessageGsonBean extends PageAnswer<MessageGsonBean.MessageList> {

    /** A message; received is true for a received one, false for a sent one. */
    public static class MessageList {
        private String message_id;
        private String from_name;
        private String to_name;
        private String content;
        private String send_time;
        /**
         * Marked transient, so serialization skips it; as a Boolean it stays null until
         * setReceived runs.
         */
        private transient Boolean received;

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

        public Boolean getReceived() {
            return received;
        }

        public void setReceived(Boolean received) {
            this.received = received;
        }
    }
}
