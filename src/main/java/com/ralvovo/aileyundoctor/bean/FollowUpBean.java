/*
 * Holds an id, title and content with no logic. FollowUpRecordBean repeats these three fields and
 * adds count and createDate, but neither class extends the other.
 */
package com.ralvovo.aileyundoctor.bean;

public class FollowUpBean {
    private Long id;
    private String title;
    private String content;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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
}
