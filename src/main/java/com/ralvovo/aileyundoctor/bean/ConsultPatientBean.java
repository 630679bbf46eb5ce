/*
 * Holds a patient's profile fields. It can go through Java serialization because every field type
 * is String or Boolean.
 */
package com.ralvovo.aileyundoctor.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * a field changes it, and older serialized forms then stop reading back.
 */
public class ConsultPatientBean implements Serializable {
    private String memberName;
    private String bak;
    private String headPath;
    private String tagName;
    private String note;
    /**
     * Boxed: null when never set, so unboxing it to boolean throws.
     */
    private Boolean black;
    private String age;
    /**
     * sex is a String here, unlike the Integer sex in ConsultBean and TagMember.
     */
    private String sex;

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getBak() {
        return bak;
    }

    public void setBak(String bak) {
        this.bak = bak;
    }

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Boolean getBlack() {
        return black;
    }

    public void setBlack(Boolean black) {
        this.black = black;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
