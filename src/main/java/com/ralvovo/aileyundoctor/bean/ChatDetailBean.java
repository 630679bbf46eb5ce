/*
 * Holds one chat's data as plain mutable fields: a MainInfo with the consultation's own details, a
 * MemberInfo for the person, and the list of ChatItem messages. Nothing here validates or converts
 * values. Dates, ages and durations stay as whatever text was set, and every boxed number or list
 * is null until a setter supplies it. Getters hand back the stored references, so editing a
 * returned list edits the bean's own.
 */
package com.ralvovo.aileyundoctor.bean;

import java.util.List;

public class ChatDetailBean {
    /**
     * Null until set, so callers reading nested fields must check it first.
     */
    private MainInfo mainInfo;
    private MemberInfo memberInfo;
    /**
     * The order is whatever the list set here holds; nothing in this class sorts the messages.
     */
    private List<ChatItem> chatList;

    public MainInfo getMainInfo() {
        return mainInfo;
    }

    public void setMainInfo(MainInfo mainInfo) {
        this.mainInfo = mainInfo;
    }

    public MemberInfo getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(MemberInfo memberInfo) {
        this.memberInfo = memberInfo;
    }

    public List<ChatItem> getChatList() {
        return chatList;
    }

    public void setChatList(List<ChatItem> chatList) {
        this.chatList = chatList;
    }

    /**
     * Numbers are boxed, so an unset status, unit or consultType reads as null rather than 0, and
     * unboxing it into an int throws NullPointerException.
     */
    public static class MainInfo {
        private Integer status;
        private String orderSn;
        /**
         * A Long here, while ConsultDetailItem holds consultId as a String, so matching the two
         * needs a conversion.
         */
        private Long consultId;
        private String createDate;
        private Integer unit;
        private String content;
        /**
         * Independent of content, so a record can carry files with no text, or text with no files.
         */
        private List<String> fileList;
        private Integer consultType;
        /**
         * startDate, endDate, date, week and createDate are separate strings. Nothing here derives
         * one from another, so changing one leaves the rest as they were.
         */
        private String startDate;
        private String endDate;
        private String withDrawReason;
        private String apm;
        private String appointTimeDesc;
        private String date;
        private String week;

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public Long getConsultId() {
            return consultId;
        }

        public void setConsultId(Long consultId) {
            this.consultId = consultId;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public Integer getUnit() {
            return unit;
        }

        public void setUnit(Integer unit) {
            this.unit = unit;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getFileList() {
            return fileList;
        }

        public void setFileList(List<String> fileList) {
            this.fileList = fileList;
        }

        public Integer getConsultType() {
            return consultType;
        }

        public void setConsultType(Integer consultType) {
            this.consultType = consultType;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getWithDrawReason() {
            return withDrawReason;
        }

        public void setWithDrawReason(String withDrawReason) {
            this.withDrawReason = withDrawReason;
        }

        public String getApm() {
            return apm;
        }

        public void setApm(String apm) {
            this.apm = apm;
        }

        public String getAppointTimeDesc() {
            return appointTimeDesc;
        }

        public void setAppointTimeDesc(String appointTimeDesc) {
            this.appointTimeDesc = appointTimeDesc;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }
    }

    public static class MemberInfo {
        private String memberName;
        /**
         * sex is an Integer here, in ConsultBean and in TagMember, but a String in
         * ConsultPatientBean, so copying between them needs a conversion.
         */
        private Integer sex;
        /**
         * age is text, not a number, so any comparison on it is textual.
         */
        private String age;

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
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

    /**
     * One message. content and contentType are separate fields, and nothing here ties one to the
     * other.
     */
    public static class ChatItem {
        /**
         * Boxed Long: a message built without an id returns null.
         */
        private Long replyId;
        private String content;
        private String createDate;
        /**
         * timeLen is a String, so any arithmetic on it needs parsing by the caller.
         */
        private String timeLen;
        /**
         * userType and name sit on each message, so two messages from one sender each hold their
         * own value.
         */
        private String userType;
        private String headPath;
        private Integer contentType;
        private String name;

        public Long getReplyId() {
            return replyId;
        }

        public void setReplyId(Long replyId) {
            this.replyId = replyId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getTimeLen() {
            return timeLen;
        }

        public void setTimeLen(String timeLen) {
            this.timeLen = timeLen;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getHeadPath() {
            return headPath;
        }

        public void setHeadPath(String headPath) {
            this.headPath = headPath;
        }

        public Integer getContentType() {
            return contentType;
        }

        public void setContentType(Integer contentType) {
            this.contentType = contentType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
