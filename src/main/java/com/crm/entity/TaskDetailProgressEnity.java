/*
 * Read-only model of the task detail answer. It has no setters and no constructors, so its private
 * fields can only be filled by reflective parsing whose keys match the field names, for example
 * owner_role_name. The nested static classes mirror the answer's nesting: data holds the task,
 * module_info holds its related record and about_person holds the list of people. Any key missing
 * from the answer leaves its field null, or 0 for the outer status, so callers must check before
 * use.
 */
package com.crm.entity;

import java.util.List;

/** The task detail answer (m=task&a=detail): the task and the people related to it. */
public class TaskDetailProgressEnity {
    /**
     * An int at this level; data.status is a separate String value.
     */
    private int status;
    private String info;
    private ProgressData data;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public ProgressData getData() {
        return data;
    }

    /**
     * Static nested, so it can be created without an outer instance.
     */
    public static class ProgressData {
        private String subject;
        private String description;
        private String owner_role_name;
        private String creator_role_name;
        /**
         * Kept as the raw string from the answer; nothing here converts it.
         */
        private String due_date;
        private String status;
        private String priority;
        private ModuleInfo module_info;
        /**
         * Null when the answer has no about_person key, and empty when the key lists nobody.
         */
        private List<AboutPerson> about_person;

        public String getSubject() {
            return subject;
        }

        public String getDescription() {
            return description;
        }

        public String getOwner_role_name() {
            return owner_role_name;
        }

        public String getCreator_role_name() {
            return creator_role_name;
        }

        public String getDue_date() {
            return due_date;
        }

        public String getStatus() {
            return status;
        }

        public String getPriority() {
            return priority;
        }

        public ModuleInfo getModule_info() {
            return module_info;
        }

        public List<AboutPerson> getAbout_person() {
            return about_person;
        }

        /** The related record: its name, id and module code. */
        public static class ModuleInfo {
            private String name;

            public String getName() {
                return name;
            }
        }

        public static class AboutPerson {
            private String user_name;
            private String img;

            public String getUser_name() {
                return user_name;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
