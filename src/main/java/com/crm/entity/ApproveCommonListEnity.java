/*
 * Holds one approval as Gson reads it from the examine list, with every scalar kept as a string.
 * It nests the creator, the reviewers with their name, image and role id, and the expense rows.
 * Every nested type implements Serializable along with the outer class, because Java serialization
 * of the whole approval fails on any member that does not.
 */
package com.crm.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One approval as the examine list answers it: its id, kind (type: 1 普通, 2 请假, 3 报销, 4 差旅,
 * 5 借款), status (1 审批中, 2 审批完成), content, total money, creator, reviewers and expense rows.
 */
public class ApproveCommonListEnity implements Serializable {
    private String examine_id;
    /**
     * Compared as a string, for example "3" for 报销, since it is kept as text.
     */
    private String type;
    private String status;
    private String content;
    /**
     * Kept as the server's text, not parsed to a number.
     */
    private String money_sum;
    private String create_time;
    private CreateRole create_role_info;
    /**
     * Each entry wraps its reviewer in role_info.
     */
    private List<OpinionList> opinion_list;
    private List<ExpenseList> expense_list;

    public String getExamine_id() {
        return examine_id;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public String getMoney_sum() {
        return money_sum;
    }

    public String getCreate_time() {
        return create_time;
    }

    public CreateRole getCreate_role_info() {
        return create_role_info;
    }

    public List<OpinionList> getOpinion_list() {
        return opinion_list;
    }

    public List<ExpenseList> getExpense_list() {
        return expense_list;
    }

    /**
     * Only the creator's name is read from create_role_info.
     */
    public static class CreateRole implements Serializable {
        private String user_name;

        public String getUser_name() {
            return user_name;
        }
    }

    /** A reviewer of the approval. */
    public static class OpinionList implements Serializable {
        private OpData role_info;

        public OpData getRole_info() {
            return role_info;
        }

        public static class OpData implements Serializable {
            private String user_name;
            private String img;
            private String role_id;

            public String getUser_name() {
                return user_name;
            }

            public String getImg() {
                return img;
            }

            public String getRole_id() {
                return role_id;
            }
        }
    }

    /** One row of an expense claim; expense_time is in seconds. */
    public static class ExpenseList implements Serializable {
        private String cate;
        /**
         * Seconds, as text; it must be converted to milliseconds before use as a Java time.
         */
        private String expense_time;
        private String money;
        private String id;

        public String getCate() {
            return cate;
        }

        public String getExpense_time() {
            return expense_time;
        }

        public String getMoney() {
            return money;
        }

        public String getId() {
            return id;
        }
    }
}
