/*
 * Data holder of five strings (title, content, name, role and headPath), each with a plain getter
 * and setter; every field stays null until its setter runs.
 */
package com.ralvovo.ileyunlibrary.bean;

public class ClassEntity {
    private String title;
    private String content;
    private String name;
    private String role;
    private String headPath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }
}
