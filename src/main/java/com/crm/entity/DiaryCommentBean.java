/*
 * Holds one log comment as read-write text: its text, author name, department, picture, id and
 * time. The field name is the key, so the text is read only under conten, while the comment rows
 * of DiaryDetailResult keep theirs under content.
 */
package com.crm.entity;

/** One comment on a log ("comment_list"); conten holds its text. */
public class DiaryCommentBean {

    private String conten;
    private String department_name;
    private String user_name;
    private String comment_id;
    private String create_time;
    private String img;

    public String getConten() {
        return conten;
    }

    public void setConten(String conten) {
        this.conten = conten;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
