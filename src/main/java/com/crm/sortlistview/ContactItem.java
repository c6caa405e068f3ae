/*
 * Plain bean for one staff directory entry, filled through its setters. ContactSortAdapter shows
 * the name, department, role and phone, and PinyinComparator orders entries by sortLetters, then
 * by the name's pinyin.
 */
package com.crm.sortlistview;

/** One colleague of the staff directory, with the letter it is sorted under. */
public class ContactItem {
    /**
     * Its pinyin breaks ties between entries under the same letter.
     */
    private String name;
    private String departmentId;
    /**
     * Shown joined with roleName by a space in the directory row.
     */
    private String departmentName;
    private String imageUrl;
    private String telephone;
    private String roleId;
    private String roleName;
    /**
     * The section key: "#" sorts after every letter, and the adapter reads its first character, so
     * it must not be empty.
     */
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
