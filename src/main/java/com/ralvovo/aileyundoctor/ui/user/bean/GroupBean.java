/*
 * Plain holder of a group's id and tag name; the boxed Long id stays null until set.
 */
package com.ralvovo.aileyundoctor.ui.user.bean;

public class GroupBean {
    private Long id;
    private String tagName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
