/*
 * Binds a page of articles to the shared page answer and adds the category list that comes with
 * it. Articles and categories are separate lists, and nothing here links an article to its
 * category.
 */
package com.crm.entity;

import java.util.List;

/** The knowledge list answer: status, info, page (the page count), the articles and the categories. */
public class KnowledgeGsonBean extends PageAnswer<KnowledgeGsonBean.UserkonwList> {

    private List<DepartmentList> category_list;

    public List<DepartmentList> getCategory_list() {
        return category_list;
    }

    /** One article; update_time is in seconds, as text. */
    public static class UserkonwList {
        private String title;
        private String role_name;
        /**
         * To build a millisecond date, parse this to a long and multiply by 1000; for example,
         * "1000" becomes 1,000,000 ms.
         */
        private String update_time;
        private String hits;

        public String getTitle() {
            return title;
        }

        public String getRole_name() {
            return role_name;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getHits() {
            return hits;
        }
    }

    /** One category of articles. */
    public static class DepartmentList {
        private String category_id;
        private String name;

        public String getCategory_id() {
            return category_id;
        }

        public String getName() {
            return name;
        }
    }
}
