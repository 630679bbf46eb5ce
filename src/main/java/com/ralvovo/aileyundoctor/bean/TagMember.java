/*
 * Holds one member entry of a tag group as mutable fields with no logic; GroupMemberBean keeps a
 * list of these.
 */
package com.ralvovo.aileyundoctor.bean;

public class TagMember {
    /**
     * memberId, userId and consultId are Long, which matches ConsultBean but not
     * ConsultDetailItem, whose ids are Strings.
     */
    private Long memberId;
    private Long userId;
    private Long consultId;
    private String memberName;
    private String tagName;
    private String headPath;
    /**
     * sex is an Integer and age a String, the same types as in ConsultBean, so values copy across
     * without conversion.
     */
    private Integer sex;
    private String age;

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getConsultId() {
        return consultId;
    }

    public void setConsultId(Long consultId) {
        this.consultId = consultId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
