/*
 * Holds the same id, title and content as FollowUpBean plus count and createDate. The two share no
 * superclass, so a field added to one is not in the other.
 */
package com.ralvovo.aileyundoctor.bean;

public class FollowUpRecordBean {
    private Long id;
    private String title;
    private String content;
    /**
     * Boxed: an unset count reads as null, not 0.
     */
    private Integer count;
    private String createDate;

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

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
